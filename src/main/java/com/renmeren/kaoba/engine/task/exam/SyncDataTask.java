/*
 * Exchanges sync data with the server. It sends the md5 values of the locally held area and class
 * lists and, when a version is known, the current question bank id and version. During parsing,
 * the returned class categories and city/area list are written to the category database. If the
 * reply also carries a non-empty version, that version and its size are stored for this task's
 * bank. The writes happen inside parsing, so they are done before the parsed result is returned.
 */
package com.renmeren.kaoba.engine.task.exam;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.DataExchangeRsp;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

import org.apache.http.HttpResponse;

/**
 * 同步分类数据，省市列表，题库更新情况
 * 
 */
public class SyncDataTask extends BaseTask<DataExchangeRsp, Failture, Object> {
    private final String areaMd5;
    private final String classMd5;
    /**
     * qbankId is sent only when qbankVersion is non-null, but it is still the key for any version
     * update after the response.
     */
    private final long qbankId;
    private final String qbankVersion;

    @Override
    protected Object onParseResponse(HttpResponse response) {
        return parseSyncResponse(response);
    }

    public SyncDataTask(Object listener, String areaMd5, String classMd5, long qbankId,
            String qbankVersion,
            TaskCallback<DataExchangeRsp, Failture, Object> callback) {
        super(listener, callback);
        this.areaMd5 = areaMd5;
        this.classMd5 = classMd5;
        this.qbankId = qbankId;
        this.qbankVersion = qbankVersion;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "areamd5", areaMd5);
        params = addParam(params, "classmd5", classMd5);

        // 有题库版本时，才把题库信息发送到后台
        if (qbankVersion != null) {
            // An id without a version is never sent; qbankid and qbankversion always travel
            // together.
            params = addParam(params, "qbankid", qbankId);
            params = addParam(params, "qbankversion", qbankVersion);
        }
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_other/datachange.json";
    }

    protected DataExchangeRsp parseSyncResponse(HttpResponse response) {
        // The cast matches the ZHResponse<DataExchangeRsp> type returned by getResponseType.
        DataExchangeRsp res = (DataExchangeRsp) super.onParseResponse(response);
        if (res != null) {
            // Both saves run on every non-null response, whatever the md5 values sent.
            CategoryDbHelper.getInstance().getExamCatDao().saveCategories(res.classInfo);
            CategoryDbHelper.getInstance().getCityCategoryDao().saveAreaInfo(res.cityInfos);
            //更新当前题库的版本
            if (!StringUtil.isNullOrEmpty(res.version)) {
                // The version and size are written against this task's qbankId, the library
                // that was queried.
                ExamDbHelper.getInstance().getExamLibDao()
                        .setNewVersion(qbankId, res.version, res.size);
            }
        }

        return res;
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<DataExchangeRsp>>() {
        }.getType();
    }

}
