package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;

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

	/**
	 * Back asks whether to hand in: yes hands in as the time-out does, no stays in the exam.
	 */
	@Override
	public void onBackPressed() {
		DialogUtil.createConfirmDialog(this, "确定交卷吗？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					((FragSubjectList) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).submitExam();
				}
			}
		}).show();
	}
}
