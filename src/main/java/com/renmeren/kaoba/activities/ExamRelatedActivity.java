package com.renmeren.kaoba.activities;

import android.os.Bundle;

import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.app.Configuration;

/**
 * Exam information pages: "origin_type" 1 opens the exam-related page of the site, 2 the study
 * material at the "url" extra.
 */
public class ExamRelatedActivity extends WebViewActivity {

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		setTitle(getIntent().getIntExtra("origin_type", 1) == 1 ? "考试相关" : "学习资料");
	}

	@Override
	protected String getUrl() {
		if (getIntent().getIntExtra("origin_type", 1) == 1) {
			return Configuration.getExamRelationUrl();
		}
		return getIntent().getStringExtra("url");
	}
}
