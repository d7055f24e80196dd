/*
 * Sends one feed's weiboId to m_feed/feed_unpraise.json. It mirrors FeedPraiseTask in parameters
 * and reply type and differs only in the path. The reply is parsed as ZHResponse<Object>.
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
 * m_feed/feed_unpraise.json
 */
public class FeedUnPraiseTask extends BaseTask<Object, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;

    public FeedUnPraiseTask(Object posterTag, long weiboId, TaskCallback<Object, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // weiboId is a primitive long, so the parameter is present on every request, even when
        // zero.
        params = addParam(params, "weibo_id", weiboId);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_unpraise.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps the generic argument at runtime.
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
