/*
 * Publishes a feed for a qbankId through m_feed/feed_publish.json. execute() picks a numeric type
 * from whether source is present, adds the optional source, a constant from value and localId, and
 * sends everything in one request. The reply is parsed as ZHResponse<GroupFeed>, so the callback
 * receives the feed as the server returns it.
 */
package com.renmeren.kaoba.engine.task.feed;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

/**
 * m_feed/feed_publish.json
 */
public class PostFeedTask extends BaseTask<GroupFeed, Failure, Object> {

    /**
     * 题库ID
     */
    private long qbankId;
    /**
     * 内容
     */
    private String content;
    /**
     * 资源
     */
    private String source;
    /**
     * 本地ID
     */
    private String localId;

    public PostFeedTask(Object posterTag, long qbankId, String content, String source, String localId, TaskCallback<GroupFeed, Failure, Object> callback) {
        super(posterTag, callback);
        this.qbankId = qbankId;
        this.content = content;
        this.source = source;
        this.localId = localId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "qbankid", qbankId);
        params = addParam(params, "content", content);
        // type 1 without a source, type 3 with one
        if (StringUtil.isNullOrEmpty(source)) {
            params = addParam(params, "type", 1);
        } else {
            params = addParam(params, "type", 3);
            params = addParam(params, "source", source);
        }
        // from is always 2, as in PostFeedCommentTask.
        params = addParam(params, "from", 2);
        // localId is sent even when null; what addParam does with a null value is decided there.
        params = addParam(params, "local_id", localId); // 本地ID

        sendRequest(params,null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_publish.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps GroupFeed as the generic argument at runtime.
        return new TypeToken<ZHResponse<GroupFeed>>() {
        }.getType();
    }
}
