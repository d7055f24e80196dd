/*
 * Requests one page of the question banks owned by a user, ten per call, with max_id as the paging
 * cursor. The base class parses the reply. Each returned bank that also exists locally is then
 * merged with local state. Its local record is refreshed first, then copied onto the server
 * object, so callers see server data with local download state attached.
 */
package com.renmeren.kaoba.engine.task.exam;

import android.support.v4.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

import org.apache.http.HttpResponse;

/**
 * 获取某个用户的所有题库
 * 
 */
public class GetUserbanksTask extends BaseTask<KBPageData<String, ExamLib>, Failture, Object> {
	private long userId;
	private String maxId;

	@Override
	protected Object onParseResponse(HttpResponse response) {
		return parseLibs(response);
	}

	public GetUserbanksTask(Object listener, long userId,String maxId,
			TaskCallback<KBPageData<String, ExamLib>, Failture, Object> callback) {
		super(listener, callback);
		this.userId = userId;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "userid", userId);
		params = addParam(params, "count", 10);
		params = addParam(params, "max_id", maxId);
		sendRequest(params, null);
	}

	@Override
	protected String getUrl() {
		return "m_user/userqbanks.json";
	}

	protected KBPageData<String, ExamLib> parseLibs(HttpResponse response) {
		// The base parse yields the payload of the ZHResponse type declared by getResponseType,
		// which is why the cast holds.
		KBPageData<String, ExamLib> res = (KBPageData<String, ExamLib>) super.onParseResponse(response);
		if (res != null && res.data != null) {
				// Local banks are loaded once per response and looked up by lib_id for each server
				// entry, not queried per item.
				LongSparseArray<ExamLib> localLibMap = ExamDbHelper.getInstance().getExamLibDao().getLocalLibs();
				// 标记那些库本地已经存在
				for (ExamLib servLib : res.data) {
					// Banks with no local copy keep only the server's fields.
					ExamLib localLib = localLibMap.get(servLib.lib_id);
					if (localLib != null) {
						// 刷新本地状态字段
						localLib.refreshLoadInfo();
						// 拷贝本地状态字段
						servLib.copyLocalFieldFrom(localLib);
					}
				}
		}

		return res;
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBPageData<String, ExamLib>>>() {
		}.getType();
	}

}
