/*
 * Sends a feed's weiboId and one of its comment ids to m_feed/feed_comment_delete.json. The
 * constructor stores the two ids and execute() sends them. The reply is parsed as
 * ZHResponse<Object>, so the callback gets no typed result.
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
 * m_feed/feed_comment_delete.json
 */
public class DeleteFeedCommentTask extends BaseTask<Object, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;
    /**
     * 评论ID
     */
    private long commentId;

    public DeleteFeedCommentTask(Object posterTag, long weiboId, long commentId, TaskCallback<Object, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
        this.commentId = commentId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        // Both ids are primitive longs taken straight from the constructor, so they are always
        // sent, even when zero; nothing here checks their range.
        params = addParam(params, "weibo_id", weiboId);
        params = addParam(params, "comment_id", commentId);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_comment_delete.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps the generic argument despite erasure.
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
