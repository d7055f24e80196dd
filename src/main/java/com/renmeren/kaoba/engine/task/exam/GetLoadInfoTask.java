/*
 * Asks m_exam/qbankdown.json for download details of a question bank for a given user and type,
 * and decodes the reply as a ZHResponse wrapping ExamLib.DownInfo for the callback.
 */
package com.renmeren.kaoba.engine.task.exam;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class GetLoadInfoTask extends BaseTask<ExamLib.DownInfo, Failture, Object> {
    private long qbankId;
    private long userId;
    private int type;
    public GetLoadInfoTask(Object source, long qbankId, long userId, int type, TaskCallback<ExamLib.DownInfo, Failture, Object> task) {
        super(source, task);
        this.qbankId = qbankId;
        this.userId = userId;
        this.type = type;
    }

    @Override
    protected String getPath() {
        return "m_exam/qbankdown.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<ExamLib.DownInfo>>() {}.getType();
    }

    @Override
    public void execute() {
        // Parameters are added in the order qbankid, userid, type, all taken unchanged from the
        // constructor; the null second argument matches the other tasks in this package.
        sendRequest(addParam(addParam(addParam(null, "qbankid", qbankId), "userid", userId), "type", type), null);
    }
}
