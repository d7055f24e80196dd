/*
 * Fetches one question bank's details by qbankid from m_exam/qbankinfo.json and decodes the reply
 * as a ZHResponse wrapping ExamLib for the callback.
 */
package com.renmeren.kaoba.engine.task.exam;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetLibInfoTask extends BaseTask<ExamLib, Failture, Object> {
    private long qbankId;
    public GetLibInfoTask(Object source, long qbankId, TaskCallback<ExamLib, Failture, Object> task) {
        super(source, task);
        this.qbankId = qbankId;
    }

    @Override
    protected String getPath() {
        return "m_exam/qbankinfo.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<ExamLib>>() {}.getType();
    }

    @Override
    public void execute() {
        // qbankid is the only request parameter.
        sendRequest(addParam(null, "qbankid", qbankId), null);
    }
}
