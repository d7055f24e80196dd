/*
 * Posts user feedback, an opinion text plus a contact string, to the m_other/opinion.json path.
 * Unlike BaseTask's default, it targets the Capi base URL. The reply is read as a ZHResponse
 * wrapping a plain Object.
 */
package com.renmeren.kaoba.engine.task;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.app.Configuration;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SendFeedbackTask extends BaseTask<Object, Failture, Object> {

    private final String opinion;
    private final String contact;

    public SendFeedbackTask(Object priority, String opinion, String contact, TaskCallback<Object, Failture, Object> callback) {
        super(priority, callback);

        this.opinion = opinion;
        this.contact = contact;
    }

    @Override
    public void execute() {
        RequestParams params = null;

        // Both values go through addParam as given, including when they are empty.
        params = addParam(params, "opinion", opinion);
        params = addParam(params, "contact", contact);

        sendRequest(params, null);
    }

    @Override
    protected String getBaseUrl() {
        return Configuration.getCapiBaseUrl();
    }

    @Override
    protected String getPath() {
        return "m_other/opinion.json";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
