/*
 * Sends one feed's weiboId to m_feed/feed_delete.json. execute() builds a single-parameter request
 * and calls sendRequest. The reply is parsed as ZHResponse<Object>, and the callback is handed to
 * BaseTask by the constructor.
 */
package com.renmeren.kaoba.engine.task.feed;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * m_feed/feed_delete.json
 */
public class DeleteFeedTask extends BaseTask<Object, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;

    public DeleteFeedTask(Object posterTag, long weiboId, TaskCallback<Object, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // The chain starts from null and keeps the returned params, as in the other tasks here.
        params = addParam(params, "weibo_id", weiboId);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_delete.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps the generic argument at runtime.
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
