/*
 * Builds an upgrade-check request, sends it, and turns the reply into a ZHUpgrade. execute
 * collects the query parameters and passes them to sendRequest, and getPath supplies the endpoint.
 * getResponseType gives the base class the generic reply type. Parsing goes through parseResponse,
 * which also passes the reply's flag and url to ZHGlobalString.setSource.
 */
package com.renmeren.kaoba.update;

import com.renmeren.kaoba.engine.task.BaseTask;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import org.apache.http.HttpResponse;

public class UpgradeTask extends BaseTask {
	private String type = null;

	private boolean isFirst = false;

	/**
	 * The base parsing entry point is routed to parseResponse here, and parseResponse calls
	 * super.parseResponse2, so the call reaches the base implementation rather than looping back
	 * into this override.
	 */
	@Override
	protected Object parseResponse2(HttpResponse response) {
		return parseResponse(response);
	}

	public UpgradeTask(Object valueHost, String type, double version,
			boolean isFirst,
			TaskCallback<ZHUpgrade, Failture, Object> callback) {
		super(valueHost, callback);
		this.type = type;
		this.isFirst = isFirst;
	}

	@Override
	public void execute() {
		// params starts null and is reassigned from each addParam result; type and first are added
		// only when set, while uid and is_install are added on every call.
		RequestParams params = null;
		if (type != null) {
			params = addParam(params, "type", type + "");
		}
		if (isFirst) {
			params = addParam(params, "first", "first");
		}
		RequestParams finalParams = addParam(params, "uid",
				AppPreference.getInstance().getUserId());
		if (AppPreference.getInstance().isInstalled()) {
			finalParams = addParam(finalParams, "is_install", "1");
		} else {
			finalParams = addParam(finalParams, "is_install", "0");
		}

		sendRequest(finalParams, null);
	}

	@Override
	protected String getPath() {
		return "m_other/checkupgrade.json";
	}

	@Override
	protected java.lang.reflect.Type getResponseType() {
		// The anonymous TypeToken subclass keeps the full generic type ZHResponse<ZHUpgrade>,
		// which erasure would otherwise drop, so Gson can build the nested payload.
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ZHResponse<ZHUpgrade>>() {
		}.getType();
		return type;
	}

	protected ZHUpgrade parseResponse(HttpResponse response) {
		ZHUpgrade upgrade = (ZHUpgrade) super.parseResponse2(response);
		// The global source is updated only when parsing produced an object; a null result is
		// returned unchanged.
		if (upgrade != null) {
			ZHGlobalString.setSource(upgrade.flag, upgrade.url);
		}
		return upgrade;
	}

}
