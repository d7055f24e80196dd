/*
 * Serves the sub-categories of one section by library id. headerTxt returns null, so
 * FragSubCategory adds no clear header and no click can reach the empty onRecycleClicked.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;

import java.util.List;

public class FragSubCategory$SectionExamSubListener implements
		FragSubCategory$ExamSubListener {

	private static final long serialVersionUID = 1L;

	private long libId;

	public FragSubCategory$SectionExamSubListener(long libId) {
		this.libId = libId;
	}

	@Override
	public String headerTxt() {
		return null;
	}

	@Override
	public void onRecycleClicked() {

	}

	@Override
	public List<ExamSubCategory> getDatas() {
		return ExamDbHelper.getInstance().getExamSubjectDao().getSubCategoriesBySection(libId);
	}

}
