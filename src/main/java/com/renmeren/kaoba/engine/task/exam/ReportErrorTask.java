/*
 * Sends an error report about one question to m_exam/report_error.json. The constructor stores the
 * five values. execute() turns them into request parameters and hands them to sendRequest, which
 * BaseTask provides. getUrl() and getResponseType() supply the path and the reply type,
 * ZHResponse<Object>, so the callback gets no typed payload.
 */
package com.renmeren.kaoba.engine.task.exam;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * m_exam/report_error.json
 */
public class ReportErrorTask extends BaseTask<Object, Failure, Object> {

    /**
     * 题库ID
     */
    private long qbankId;
    /**
     * 题目ID
     */
    private int qid;
    /**
     * 报错类型
     */
    private String errorType;
    /**
     * 描述
     */
    private String desc;
    /**
     * 联系方式
     */
    private String contact;

    public ReportErrorTask(Object posterTag, long qbankId, int qid,
                           String errorType, String desc, String contact,
                           TaskCallback<Object, Failure, Object> callback) {
        super(posterTag, callback);
        this.qbankId = qbankId;
        this.qid = qid;
        this.errorType = errorType;
        this.desc = desc;
        this.contact = contact;
    }

    @Override
    public void execute() {
        // params starts as null and is reassigned from every addParam call, so each later call and
        // sendRequest receive whatever the previous call returned.
        RequestParams params = null;
        params = addParam(params, "qbankid", qbankId);
        params = addParam(params, "qid", qid);
        params = addParam(params, "errortype", errorType);
        params = addParam(params, "desc", desc);
        // desc and contact are passed as they are, with no check here for null or empty text.
        params = addParam(params, "contact", contact);
        sendRequest(params, null);
    }

    @Override
    protected String getUrl() {
        return "m_exam/report_error.json";
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic type ZHResponse<Object> at runtime,
        // which a plain class literal would lose to erasure.
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
