/*
 * Serves the sub-categories from getWrongSubCategories for one library id, and its clear action
 * calls clearWrongTimes for that id through ExamSubjectDao. The non-null header makes
 * FragSubCategory show a clear button.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;

import java.util.List;

public class FragSubCategory$WrongExamSubListener implements FragSubCategory$ExamSubListener {

	private static final long serialVersionUID = 1L;

	private long libId;

	public FragSubCategory$WrongExamSubListener(long libId) {
		this.libId = libId;
	}

	@Override
	public String headerTxt() {
		return "清空我的错题";
	}

	@Override
	public void onRecycleClicked() {
		ExamDbHelper.getInstance().getExamSubjectDao().clearWrongTimes(libId);
	}

	@Override
	public List<ExamSubCategory> getDatas() {
		return ExamDbHelper.getInstance().getExamSubjectDao().getWrongSubCategories(libId);
	}

}
