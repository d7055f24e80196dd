/*
 * Fetches a single GroupFeed by weiboId from m_feed/feed_detail.json. execute() sends only that
 * id. getResponseType() tells BaseTask to parse the reply as ZHResponse<GroupFeed>, so the
 * callback receives a typed feed.
 */
package com.renmeren.kaoba.engine.task.feed;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * m_feed/feed_detail.json
 */
public class GetFeedDetailTask extends BaseTask<GroupFeed, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;

    public GetFeedDetailTask(Object posterTag, long weiboId, TaskCallback<GroupFeed, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // weiboId is a primitive long and is always sent, including a value of zero.
        params = addParam(params, "weibo_id", weiboId);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_detail.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps GroupFeed as the generic argument at runtime.
        return new TypeToken<ZHResponse<GroupFeed>>() {
        }.getType();
    }
}
