/*
 * Serves the favorited sub-categories of one library id from ExamSubjectDao, and its clear action
 * wipes the favorites of that id. Its non-null header text makes FragSubCategory show a clear
 * button.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;

import java.util.List;

public class FragSubCategory$FavoExamSubListener implements FragSubCategory$ExamSubListener {

	private static final long serialVersionUID = 1L;

	private long libId;

	public FragSubCategory$FavoExamSubListener(long libId) {
		this.libId = libId;
	}

	@Override
	public String headerTxt() {
		return "清空我的收藏";
	}

	@Override
	public void onRecycleClicked() {
		ExamDbHelper.getInstance().getExamSubjectDao().clearFaved(libId);
	}

	@Override
	public List<ExamSubCategory> getDatas() {
		return ExamDbHelper.getInstance().getExamSubjectDao().getFavedSubCategories(libId);
	}

}
