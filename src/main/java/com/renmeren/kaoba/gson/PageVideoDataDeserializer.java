/*
 * Gson deserializer that builds a KBPageData from a page object whose list sits under no fixed
 * key. deserializePage reads the generic arguments of the requested type, takes the first as the
 * cursor type and the last as the item type, and fills the paging flags and cursors from known
 * keys. It then takes the items from whichever member is the first array. The items are parsed
 * with BlogGsonHelper's Gson and the cursors with GsonHelper's Gson.
 */
package com.renmeren.kaoba.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义PageData对象解析器<br>
 * 
 * 本类能自动识别data的表现形式，取其array填充
 * 
 * 
 */
public class PageVideoDataDeserializer implements JsonDeserializer<Object> {

    public PageVideoDataDeserializer() {
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type typeofT,
            JsonDeserializationContext context) {
        return deserializePage(jsonElement, typeofT, context);
    }

    public KBPageData<?, ?> deserializePage(JsonElement jsonElement,
            Type typeofT, JsonDeserializationContext context) {
        JsonObject object = jsonElement.getAsJsonObject();
        Type idType = null;
        Type entityType = null;
        // For KBPageData<String, PublicData>, idType becomes String and entityType becomes
        // PublicData. A raw, non-parameterized type leaves both null, so no item list is built at
        // 170.
        if (typeofT instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) typeofT).getActualTypeArguments();
            if (types != null && types.length > 0) {
                idType = types[0];
                entityType = types[types.length - 1];
            }
        }
        KBPageData pageData = new KBPageData();
        // 最后一页标志<br>
        JsonElement elem = object.get("page_is_last");
        if (elem != null) {
            pageData.page_is_last = elem.getAsBoolean();
        } else {
            // 没有时默认为true
            pageData.page_is_last = true;
        }
        // 上一页游标
        elem = object.get("prev_id");
        if (elem != null) {
          // prev_id is stored in maxId and next_id in minId, and both are parsed as idType.
          pageData.maxId = GsonHelper.getGson().fromJson(elem, idType);
        }
        // 下一页游标<br>
        elem = object.get("next_id");
        if (elem != null) {
          pageData.minId = GsonHelper.getGson().fromJson(elem, idType);
        }
        // 总条数<br>
        elem = object.get("total");
        if (elem != null) {
            // total is read as a long, and it stays at KBPageData's own default when the key is
            // absent.
            pageData.total = elem.getAsLong();
        }
        if (entityType != null) {
            // The list is attached before the scan, so a page with no array member gets an empty
            // list, not a null one.
            List datas = new ArrayList();
            pageData.data = datas;
            // 不以key标示，而以数组的类型标示
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement arrayElement = entry.getValue();
                if (arrayElement.isJsonArray()) {
                    for (JsonElement itemElement : arrayElement.getAsJsonArray()) {
                        Object model = BlogGsonHelper
                                .getGson()
                                .fromJson(
                                        itemElement,
                                        entityType);
                        datas.add(model);
                    }
                    // Only the first array member is used, and later arrays in the same object are
                    // ignored.
                    break;
                }
            }
        }
        return pageData;
    }
}
