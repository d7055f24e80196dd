/*
 * Requests one page of users for a question bank, filtered by a keyword, from
 * m_exam/qbankusers.json, and decodes the reply as a ZHResponse wrapping KBPageData keyed by
 * String.
 */
package com.renmeren.kaoba.engine.task.exam;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.dto.KBUser;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetBankUserTask extends BaseTask<KBPageData<String, KBUser>, Failture, Object> {
    private long qbankId;
    private String keyword;
    private String maxId;

    public GetBankUserTask(Object source, long qbankId, String keyword, String maxId, TaskCallback<KBPageData<String, KBUser>, Failture, Object> task) {
        super(source, task);
        this.qbankId = qbankId;
        this.keyword = keyword;
        this.maxId = maxId;
    }

    @Override
    protected String getPath() {
        return "m_exam/qbankusers.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<KBPageData<String, KBUser>>>() {
        }.getType();
    }

    @Override
    public void execute() {
        // Parameters are added in the order qbankid, keyword, count, max_id; the page size is
        // fixed at 20 and maxId carries the paging position supplied by the caller.
        sendRequest(addParam(addParam(addParam(addParam(null, "qbankid", qbankId), "keyword", keyword),
                "count", 20), "max_id", maxId), null);
    }
}
