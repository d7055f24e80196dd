/*
 * Fetches one page of GroupFeed entries for a qbankId from m_feed/feed_list.json. The constructor
 * stores qbankId and a String maxId. execute() sends both with a fixed count. The reply is parsed
 * as a KBPageData keyed by String.
 */
package com.renmeren.kaoba.engine.task.feed;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * m_feed/feed_list.json
 */
public class GetFeedsTask extends
        BaseTask<KBPageData<String, GroupFeed>, Failure, Object> {

    /**
     * 题库ID
     */
    private long qbankId;
    /**
     * 最大微博ID
     */
    private String maxId;

    public GetFeedsTask(Object posterTag, long qbankId, String maxId,
                        TaskCallback<KBPageData<String, GroupFeed>, Failure, Object> callback) {
        super(posterTag, callback);
        this.qbankId = qbankId;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "qbankid", qbankId);
        // maxId is forwarded unchanged as max_id.
        params = addParam(params, "max_id", maxId);
        // The page size is fixed at 10, half the 20 used by SearchQbankLibTask, and the
        // constructor gives no way to change it.
        params = addParam(params, "count", 10);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_feed/feed_list.json";
    }

    @Override
    protected Type getResponseType() {
        // A TypeToken subclass keeps the nested generic type at runtime.
        return new TypeToken<ZHResponse<KBPageData<String, GroupFeed>>>() {
        }.getType();
    }
}
