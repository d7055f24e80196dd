/*
 * Fetches one page of GroupComment entries for a feed from m_feed/feed_comment_list.json. The
 * constructor takes the feed's weiboId and a String maxId, and execute() sends both. The reply is
 * parsed as a KBPageData keyed by String.
 */
package com.renmeren.kaoba.engine.task.feed;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.group.GroupComment;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * m_feed/feed_comment_list.json
 */
public class GetFeedCommentTask extends
        BaseTask<KBPageData<String, GroupComment>, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;
    /**
     * 最大评论ID
     */
    private String maxId;

    public GetFeedCommentTask(
            Object posterTag, long weiboId, String maxId,
            TaskCallback<KBPageData<String, GroupComment>, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "weibo_id", weiboId);
        // maxId is passed through unchanged. Unlike GetFeedsTask, no count is sent, so the page
        // size is left to the server.
        params = addParam(params, "max_id", maxId);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_comment_list.json";
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the nested generic type
        // ZHResponse<KBPageData<String, GroupComment>> at runtime.
        return new TypeToken<ZHResponse<KBPageData<String, GroupComment>>>() {
        }.getType();
    }
}
