/*
 * Fetches one page of GroupGood entries for a feed from m_feed/users_praised_onefeed.json. The
 * constructor stores the feed's weiboId and a String maxId, and execute() sends both. The reply is
 * parsed as a KBPageData keyed by String.
 */
package com.renmeren.kaoba.engine.task.feed;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.group.GroupGood;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * m_feed/users_praised_onefeed.json
 */
public class GetFeedPraiseTask extends
        BaseTask<KBPageData<String, GroupGood>, Failure, Object> {

    /**
     * 微博ID
     */
    private long weiboId;
    /**
     * 最大点赞ID
     */
    private String maxId;

    public GetFeedPraiseTask(Object posterTag, long weiboId, String maxId,
                             TaskCallback<KBPageData<String, GroupGood>, Failure, Object> callback) {
        super(posterTag, callback);
        this.weiboId = weiboId;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "weibo_id", weiboId);
        // maxId is forwarded unchanged. No count is sent, so the page size is set on the server
        // side.
        params = addParam(params, "max_id", maxId);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/users_praised_onefeed.json";
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the nested generic type
        // ZHResponse<KBPageData<String, GroupGood>> at runtime, which a class literal cannot
        // express.
        return new TypeToken<ZHResponse<KBPageData<String, GroupGood>>>() {
        }.getType();
    }
}
