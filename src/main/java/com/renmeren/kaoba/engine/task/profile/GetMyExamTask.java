/*
 * Fetches a page of the user's question banks and, before delivering it, overlays local state from
 * the exam database onto each fetched library. parseResponse is overridden to go through
 * mergeLocalExams. That method calls the base parser, then looks up each library by lib_id among
 * the locally stored ones. The class extends the raw BaseTask, so the casts here supply the
 * generic page type.
 */
package com.renmeren.kaoba.engine.task.profile;

import android.support.v4.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.task.BaseTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.lang.reflect.Type;

import org.apache.http.HttpResponse;

public class GetMyExamTask extends BaseTask  {
	private String maxId;

	@SuppressWarnings("unchecked")
	@Override
	protected Object parseResponse(HttpResponse resp) {
		return mergeLocalExams(resp);
	}

	public GetMyExamTask(Object tag, String maxId,
			TaskCallback<KBPageData<String, ExamLib>, Failure, Object> pageCallback) {
		super(tag, pageCallback);
		this.maxId = maxId;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = addParam(params, "count", 10);
		params = addParam(params, "max_id", maxId);
		sendRequest(params, null);
	}

	@Override
	protected String getPath() {
		return "m_my/myqbank.json";
	}

	// Copies the local fields of exam libraries cached in the database onto the fetched ones.
	@SuppressWarnings("unchecked")
	protected KBPageData<String, ExamLib> mergeLocalExams(HttpResponse resp) {
		// super.parseResponse is used so the base parsing, driven by getResponseType, runs before
		// the merge; calling this.parseResponse would recurse back into this method.
		KBPageData<String, ExamLib> netExamData = (KBPageData<String, ExamLib>) super
				.parseResponse(resp);
		// A null page or null list is returned unchanged, and the database is not queried.
		if (netExamData != null && netExamData.data != null) {
			LongSparseArray<ExamLib> localExams = ExamDbHelper.getInstance().getExamLibDao().getLocalLibs();
			for (ExamLib netExam : netExamData.data) {
				ExamLib localExam = localExams.get(netExam.lib_id);
				if (localExam != null) {
					// refreshLoadInfo runs before the copy so the copied fields reflect it;
					// fetched libraries with no local entry are left as the server sent them.
					localExam.refreshLoadInfo();
					netExam.copyLocalFieldFrom(localExam);
				}
			}
		}
		return netExamData;
	}

	@Override
	protected Type getResponseType() {
		return new TypeToken<ZHResponse<KBPageData<String, ExamLib>>>() {
		}.getType();
	}
}
