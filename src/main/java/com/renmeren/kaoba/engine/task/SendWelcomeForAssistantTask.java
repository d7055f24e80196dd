/*
 * Sends a welcome request for a target id and key to the m_assistant/welcome path on the Capi base
 * URL. The reply is read as a ZHResponse wrapping a plain Object.
 */
package com.renmeren.kaoba.engine.task;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.app.Configuration;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

public class SendWelcomeForAssistantTask extends BaseTask<Object, Failture, Object> {

    private final long toId;
    private final String key;

    public SendWelcomeForAssistantTask(Object priority, long toId, String key, TaskCallback<Object, Failture, Object> callback) {
        super(priority, callback);

        this.toId = toId;
        this.key = key;
    }

    @Override
    public void execute() {
        RequestParams params = null;
        params = addParam(params, "to_id", toId);
        params = addParam(params, "key", key);

        sendRequest(params, null);
    }

    @Override
    protected String getBaseUrl() {
        // Replaces the default API base, and getUrl concatenates this with the path below.
        return Configuration.getCapiBaseUrl();
    }

    @Override
    protected String getPath() {
        // Unlike the other paths here, this one has no .json suffix.
        return "m_assistant/welcome";
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<ZHResponse<Object>>() {
        }.getType();
    }
}
