/*
 * Requests the banner of one question bank through BaseTask: execute sends qbankid and type to the
 * path below, and the reply is parsed as a ZHResponse wrapping a KBBanner for the callback.
 */
package com.renmeren.kaoba.banner;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

/**
 * Fetches the home banner of a question bank: sends qbankid and type, reads a KBBanner.
 */
public class GetBannerTask extends BaseTask<KBBanner, Failture, Object> {

	private long qbankId;
	private int type;

	public GetBannerTask(Object owner, TaskCallback<KBBanner, Failture, Object> callback, long qbankId, int type) {
		super(owner, callback);
		this.qbankId = qbankId;
		this.type = type;
	}

	@Override
	public void execute() {
		// The nested addParam calls build the parameters starting from null, adding qbankid and
		// then type.
		sendRequest(addParam(addParam(null, "qbankid", qbankId), "type", type), null);
	}

	@Override
	protected String getPath() {
		return "m_other/banner.json";
	}

	@Override
	protected Type getResponseType() {
		// The anonymous TypeToken subclass keeps the generic arguments, which Gson needs to parse
		// the wrapped KBBanner.
		return new TypeToken<ZHResponse<KBBanner>>() {
		}.getType();
	}
}
