/*
 * Builds the answer card grid in code from the AnswerGroup list in the host intent and handles a
 * tap in one of two ways. When the intent also carries subjects, a tap opens the subject viewer at
 * that index; otherwise the index goes back to the caller as the activity result and the card
 * closes. Both entry points host the fragment in CommonFragActivity, so the extras are read from
 * the activity's intent, not from fragment arguments.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmeren.kaoba.datacache.dto.AnswerGroup;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer card: the subject numbers of each group, AnswerGroup.ROW_COUNT to a row.
 */
public class FragAnswerCard extends FragBase implements View.OnClickListener {

	private static final String EXTRA_GROUPS = "ink_answer_groups";
	private static final String EXTRA_SUBJECTS = "ink_answer_subjects";

	/**
	 * From a running practice or exam: a tap returns the chosen index as extra "position" to
	 * request 65281.
	 */
	public static void start(Activity activity, ArrayList<AnswerGroup> groups) {
		Intent intent = createIntent(activity);
		intent.putExtra(EXTRA_GROUPS, groups);
		// If the caller is a CommonFragActivity, 65281 shifted right by 16 is 0, so it hands the
		// result on to its fragment.
		activity.startActivityForResult(intent, 65281);
	}

	/**
	 * From an exam result: a tap reviews the subjects from the chosen one.
	 */
	public static void startWithSubjects(Activity activity, ArrayList<ExamSubject> subjects) {
		// Splits the subject indexes into rows of ROW_COUNT under one group; with a ROW_COUNT of
		// 5, 12 subjects give rows 0–4, 5–9 and 10–11. An empty list gives no rows, only the
		// title.
		ArrayList<List<Integer>> rows = new ArrayList<List<Integer>>();
		for (int i = 0; i < subjects.size(); i++) {
			if (i % AnswerGroup.ROW_COUNT == 0) {
				rows.add(new ArrayList<Integer>());
			}
			// A new row starts at index 0 and at each multiple of ROW_COUNT, so the last row is
			// always the one being filled.
			rows.get(rows.size() - 1).add(i);
		}
		ArrayList<AnswerGroup> groups = new ArrayList<AnswerGroup>();
		groups.add(new AnswerGroup("答题卡", rows));
		Intent intent = createIntent(activity);
		intent.putExtra(EXTRA_GROUPS, groups);
		intent.putExtra(EXTRA_SUBJECTS, subjects);
		// Started without a request code: in this mode a tap opens the viewer and never sets a
		// result.
		activity.startActivity(intent);
	}

	private static Intent createIntent(Context context) {
		CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
		params.title = "答题卡";
		params.enableBack = true;
		params.clsFrag = FragAnswerCard.class;
		return CommonFragActivity.createIntent(context, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both start methods put this extra; the loop below needs it non-null.
		ArrayList<AnswerGroup> groups = (ArrayList<AnswerGroup>) getActivity().getIntent()
				.getSerializableExtra(EXTRA_GROUPS);
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = DensityUtil.dip2px(10);
		for (AnswerGroup group : groups) {
			TextView title = new TextView(getActivity());
			title.setText(group.getTitle());
			title.setPadding(pad, pad, pad, pad);
			content.addView(title);
			for (List<Integer> row : group.getChildren()) {
				LinearLayout rowLayout = new LinearLayout(getActivity());
				// Every row gets ROW_COUNT cells of equal width (width 0, weight 1), so a short
				// last row keeps the columns aligned; cells past the row's end stay blank and take
				// no clicks.
				for (int i = 0; i < AnswerGroup.ROW_COUNT; i++) {
					TextView cell = new TextView(getActivity());
					cell.setGravity(Gravity.CENTER);
					cell.setPadding(0, pad, 0, pad);
					if (i < row.size()) {
						// The text is 1-based while the tag keeps the 0-based index that onClick
						// passes on.
						cell.setText(String.valueOf(row.get(i) + 1));
						cell.setTag(row.get(i));
						cell.setOnClickListener(this);
					}
					rowLayout.addView(cell, new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				content.addView(rowLayout);
			}
		}
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(content);
		return scroll;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// Only numbered cells have this listener, so the tag is always set here.
		int position = (Integer) v.getTag();
		ArrayList<ExamSubject> subjects = (ArrayList<ExamSubject>) getActivity().getIntent()
				.getSerializableExtra(EXTRA_SUBJECTS);
		// Subjects are present only when the card came from startWithSubjects.
		if (subjects != null) {
			FragSubjectList.startSubjectViewAt(getActivity(), "答题卡", subjects, position);
		} else {
			Intent data = new Intent();
			data.putExtra("position", position);
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}
}
