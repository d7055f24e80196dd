/*
 * Requests one page of public accounts of a given type, paged by a string cursor. execute builds
 * type_id, count and max_id into a parameter set and sends it, and getResponseType tells the base
 * task to parse the reply as a KBPageData keyed by String ids. The caller supplies the cursor, so
 * fetching the next page means building a new task with the next cursor.
 */
package com.renmeren.kaoba.engine.task.pub;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.pub.PublicData;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 得到官网
 * 
 */
public class GetPublicTask extends
        BaseTask<KBPageData<String, PublicData>, Failure, Object> {

    private int typeId;
    /**
     * Cursor sent as max_id, kept exactly as the caller passed it, including null.
     */
    private String maxId;

    public GetPublicTask(Object owner, int typeId, String id,
            TaskCallback<KBPageData<String, PublicData>, Failure, Object> taskResultHandler) {
        super(owner, taskResultHandler);
        this.typeId = typeId;
        maxId = id;

    }

    @Override
    public void execute() {
        RequestParams param = addParam(null, "type_id", typeId);
        // Page size is fixed at 10 items per request.
        param = addParam(param, "count", 10);
        param = addParam(param, "max_id", maxId);
        sendRequest(param, null);
    }

    @Override
    protected String getUrl() {
        return "m_org/get_om_list.json";
    }

    @Override
    protected Type getResponseType() {
        // The String type argument is the cursor type, which PageVideoDataDeserializer reads as
        // the first generic argument when it parses prev_id and next_id.
        return new TypeToken<ZHResponse<KBPageData<String, PublicData>>>() {
        }.getType();
    }

}
