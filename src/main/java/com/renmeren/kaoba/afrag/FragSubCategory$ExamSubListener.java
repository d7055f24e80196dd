/*
 * Describes a source of sub-categories; being Serializable lets an implementation travel to
 * FragSubCategory as an Intent extra.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.dto.ExamSubCategory;

import java.io.Serializable;
import java.util.List;

public interface FragSubCategory$ExamSubListener extends Serializable {
	String headerTxt();

	void onRecycleClicked();

	List<ExamSubCategory> getDatas();
}
