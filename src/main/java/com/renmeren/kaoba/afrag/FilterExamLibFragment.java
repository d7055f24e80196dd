/*
 * Shows a filter screen for question banks with four tappable rows, hosted by CommonFragActivity
 * through open(). Of the four rows given this fragment as click listener, only the library-type
 * row has a case in onClick, and it opens a single-choice dialog of bank types.
 */
package com.renmeren.kaoba.afrag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.CommonFragActivity.CommonFragParams;
import com.dratera.lib.frag.FragBase;

public class FilterExamLibFragment extends FragBase implements View.OnClickListener {

	/**
	 * Builds the host parameters (title, fragment class, back button) and starts
	 * CommonFragActivity, which shows this fragment.
	 */
	public static void open(Context context) {
		CommonFragParams param = new CommonFragParams();
		param.title = "题库筛选";
		param.clsFrag = FilterExamLibFragment.class;
		param.enableBack = true;
		Intent intent = CommonFragActivity.createIntent(context, param);
		context.startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.filter_exam_lib_fragment, container,
				false);
		v.findViewById(R.id.layoutLibType).setOnClickListener(this);
		v.findViewById(R.id.layoutExamYear).setOnClickListener(this);
		v.findViewById(R.id.layoutAnnualPlan).setOnClickListener(this);
		v.findViewById(R.id.layoutAreaRestrict).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutLibType:
			showLibTypeDialog();
			break;

		}

	}

	private void showLibTypeDialog() {
		// The list has six fixed labels, and the initial checked index 0 preselects the first one.
		new AlertDialog.Builder(getActivity())
				.setTitle("请选择题库类型")
				.setSingleChoiceItems(new String[] { "机构题库", "真题题库", "模拟题库", "练习题库", "冲刺题库", "其他" }, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}
}
