package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.Intent;

import com.renmeren.kaoba.datacache.dto.ExamLib;

/**
 * A simulated exam: the lib's subjects in FragSubjectList, timed by the lib's duration (seconds).
 */
public class ExamFragActivity extends CommonFragActivity {

	public static void start(Context context, ExamLib lib, FragSubjectList.SubDataListener listener) {
		CommonFragParams params = new CommonFragParams();
		params.title = lib.name;
		params.enableBack = true;
		params.clsFrag = FragSubjectList.class;
		Intent intent = FragSubjectList.buildIntent(listener, lib.duration);
		intent.putExtras(createIntent(context, params));
		intent.setClass(context, ExamFragActivity.class);
		context.startActivity(intent);
	}
}
