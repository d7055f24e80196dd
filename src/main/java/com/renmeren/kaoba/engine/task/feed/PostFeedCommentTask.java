/*
 * Adds a comment to a feed through m_feed/feed_comment_add.json. The constructor stores the feed's
 * weiboId, the text and replyCommentId. execute() sends them with a constant from value. The reply
 * is parsed as ZHResponse<Object>, so the callback gets no typed payload.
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
 * m_feed/feed_comment_add.json
 */
public class PostFeedCommentTask extends BaseTask<Object, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;
    /**
     * 内容
     */
    private String content;
    /**
     * 回复评论ID
     */
    private long replyCommentId;

    public PostFeedCommentTask(Object posterTag, long weiboId, String content, long replyCommentId, TaskCallback<Object, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
        this.content = content;
        this.replyCommentId = replyCommentId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "weibo_id", weiboId);
        // content is sent as given; nothing here checks for null or empty text.
        params = addParam(params, "content", content);
        // replyCommentId is a primitive long, so this parameter is on every request, with whatever
        // value the caller chose, including zero.
        params = addParam(params, "reply_comment_id", replyCommentId);
        // from is always the constant 2 for this request, whatever the constructor received.
        params = addParam(params, "from", 2);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_comment_add.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps the generic argument at runtime.
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
