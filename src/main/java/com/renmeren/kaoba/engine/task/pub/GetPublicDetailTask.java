/*
 * Requests the detail record of one public account by numeric uid. execute sends public_uid
 * through the inherited sendRequest, while getUrl and getResponseType give the relative path and
 * the Gson type, PublicDetail wrapped in ZHResponse, for the inherited request code.
 */
package com.renmeren.kaoba.engine.task.pub;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.pub.PublicDetail;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 获得官网详情
 * 
 */
public class GetPublicDetailTask extends BaseTask<PublicDetail, Failure, Object> {

    private long publicUid;

    public GetPublicDetailTask(Object owner, long publicUid,
            TaskCallback<PublicDetail, Failure, Object> taskResultHandler) {
        super(owner, taskResultHandler);
        this.publicUid = publicUid;
    }

    @Override
    public void execute() {
        // A null first argument means there are no earlier parameters; the returned set is the one
        // that gets sent.
        RequestParams param = addParam(null, "public_uid", publicUid);
        sendRequest(param, null);
    }

    @Override
    protected String getUrl() {
        return "m_org/omindex.json";
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would drop, so
        // Gson can build a PublicDetail inside the ZHResponse.
        return new TypeToken<ZHResponse<PublicDetail>>() {
        }.getType();
    }

}
