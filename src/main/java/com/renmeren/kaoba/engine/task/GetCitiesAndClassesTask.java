/*
 * Calls the data-exchange endpoint with the area and class md5 values. When a question-bank
 * version is known, it also sends the bank id and version. The reply is parsed as a ZHResponse
 * wrapping KBDataExchangeRsp.
 */
package com.renmeren.kaoba.engine.task;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.dto.KBDataExchangeRsp;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetCitiesAndClassesTask extends BaseTask<KBDataExchangeRsp, Failture, Object> {

    private final String areaMd5;
    private final String classMd5;
    private final long qbankId;
    private final String qbankVersion;

    public GetCitiesAndClassesTask(Object priority, String areaMd5, String classMd5, long qbankId, String qbankVersion, TaskCallback<KBDataExchangeRsp, Failture, Object> callback) {
        super(priority, callback);

        this.areaMd5 = areaMd5;
        this.classMd5 = classMd5;
        this.qbankId = qbankId;
        this.qbankVersion = qbankVersion;
    }

    @Override
    public void execute() {
        // addParam first gets null, and each call's return value is passed on to the next call and
        // finally to sendRequest.
        RequestParams params = null;
        params = addParam(params, "areamd5", areaMd5);
        params = addParam(params, "classmd5", classMd5);

        // The bank id goes only with a non-null version. For example, a null qbankVersion drops
        // both qbankid and qbankversion, even when qbankId is set.
        if (qbankVersion != null) {
            params = addParam(params, "qbankid", qbankId);
            params = addParam(params, "qbankversion", qbankVersion);
        }

        sendRequest(params, null);
    }

    @Override
    protected String getPath() {
        return "m_other/datachange.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<KBDataExchangeRsp>>() {
        }.getType();
    }
}
