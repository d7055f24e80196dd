/*
 * Fetches the user's own video courses ten at a time and delivers them to the callback as a course
 * list page. execute always sends count=10, adds min_id and max_id only when each is non-empty,
 * and sends the request to the path from getPath. The reply is parsed with the same page type the
 * class-filtered course list uses.
 */
package com.renmeren.kaoba.engine.task.profile;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.engine.dto.KBCourseListInfo;
import com.renmeren.kaoba.engine.dto.KBVideoClassInfo;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBCourseListPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.Type;

public class GetMyCourseListTask
		extends
		BaseTask<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>, Failure, Object> {

	private String minId;
	private String maxId;

	public GetMyCourseListTask(
			Object tag,
			String minId,
			String maxId,
			TaskCallback<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.minId = minId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "count", 10);
		// With both bounds null or empty only count is sent; with minId "5" and maxId null,
		// count=10 and min_id=5 are sent.
		if (!StringUtil.isNullOrEmpty(minId)) {
			params = addParam(params, "min_id", minId);
		}
		if (!StringUtil.isNullOrEmpty(maxId)) {
			params = addParam(params, "max_id", maxId);
		}
		sendRequest(params, null);
	}

	@Override
	protected String getPath() {
		return "m_my/myvideo.json";
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo>>>() {
		}.getType();
	}

}
