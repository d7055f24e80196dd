/*
 * Searches question banks by class, province, city, year and keyword, ten results per call, paged
 * by max_id. The base class parses the reply into a page of banks. Each bank already stored
 * locally has its local record refreshed and its local fields copied onto the server object. The
 * caller can then show which search results are already on the device.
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
 * 搜索题库
 * 
 */
public class SearchLibTask extends BaseTask<KBPageData<String, ExamLib>, Failture, Object> {
	/**
	 * The four int filters are always sent, so an unset filter goes out as 0 instead of being
	 * omitted.
	 */
	private int classId;
	private int province;
	private int city;
	private int year;
	private String keyword;
	private String maxId;

	@Override
	protected Object onParseResponse(HttpResponse response) {
		return parseLibs(response);
	}

	public SearchLibTask(Object listener, int classId, int province, int city, int year,String keyword,String maxId,
			TaskCallback<KBPageData<String, ExamLib>, Failture, Object> callback) {
		super(listener, callback);
		this.classId = classId;
		this.province = province;
		this.city = city;
		this.year = year;
		this.keyword = keyword;
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		// Every filter is added on each call, including the first page, where maxId may be absent.
		params = addParam(params, "classid", classId);
		params = addParam(params, "province", province);
		params = addParam(params, "city", city);
		params = addParam(params, "year", year);
		params = addParam(params, "keyword", keyword);
		params = addParam(params, "count", 10);
		params = addParam(params, "max_id", maxId);
		sendRequest(params, null);
	}

	@Override
	protected String getUrl() {
		return "m_exam/qbanksearch.json";
	}

	protected KBPageData<String, ExamLib> parseLibs(HttpResponse response) {
		// The cast relies on getResponseType declaring a ZHResponse of KBPageData of ExamLib.
		KBPageData<String, ExamLib> res = (KBPageData<String, ExamLib>) super.onParseResponse(response);
		if (res != null && res.data != null) {
				// The local bank map is fetched once per response and reused for every result,
				// keyed by lib_id.
				LongSparseArray<ExamLib> localLibMap = ExamDbHelper.getInstance().getExamLibDao().getLocalLibs();
				// 标记那些库本地已经存在
				for (ExamLib servLib : res.data) {
					// A result that is not stored locally is returned exactly as the server sent
					// it.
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
