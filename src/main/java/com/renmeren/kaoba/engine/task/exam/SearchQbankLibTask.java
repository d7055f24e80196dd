/*
 * Requests one page of ExamLib entries from m_org/qbank_list.json, filtered by publicUid, year and
 * keyword. execute() builds the parameters, calls sendRequest and then logs the URL together with
 * the parameters. The reply is parsed as a KBPageData keyed by String.
 */
package com.renmeren.kaoba.engine.task.exam;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;

import java.lang.reflect.Type;

/**
 * /m_org/qbank_list.json
 */
public class SearchQbankLibTask extends BaseTask<KBPageData<String, ExamLib>, Failure, Object> {

    private long publicUid;
    private int year;
    private String keyword;
    private String maxId;

    public SearchQbankLibTask(Object posterTag, long publicUid, int year, String keyword, String maxId, TaskCallback<KBPageData<String, ExamLib>, Failure, Object> callback) {
        super(posterTag, callback);

        this.publicUid = publicUid;
        this.year = year;
        this.keyword = keyword;
        this.maxId = maxId;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params,"public_uid", publicUid);
        params = addParam(params,"year", year);
        params = addParam(params,"keyword",keyword);
        // The page size is fixed at 20 here, and the constructor offers no way to change it.
        params = addParam(params,"count",20);
        // maxId is a String and is passed through unchanged as max_id.
        params = addParam(params,"max_id", maxId);

        sendRequest(params, null);
        // This runs after sendRequest has been called. The concatenation uses the string form of
        // params.
        MLog.debug("http","url is: "+ getUrl() + " ,params is: " + params);
    }

    @Override
    protected String getUrl() {
        return "m_org/qbank_list.json";
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime.
        return new TypeToken<ZHResponse<KBPageData<String, ExamLib>>>() {
        }.getType();
    }
}
