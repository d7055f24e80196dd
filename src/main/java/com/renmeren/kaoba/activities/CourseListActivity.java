/*
 * Shows a course list screen and reloads it when the user picks another entry from the title's
 * drop-down list. The title comes from the stored selected name when the IS_SHIPIN extra is absent
 * or 0, and from a fixed string resource otherwise. A single CourseListFragment is placed in
 * content_layout and kept in the frag field. onDropItemClick uses that field after saving the
 * picked item's id and text through PreferenceUtil.
 */
package com.renmeren.kaoba.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.CourseListFragment;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.dratera.lib.view.PopupList;

import java.util.ArrayList;

public class CourseListActivity extends KBBaseActivity {
	private static final String TAG = "CourseListActivity";
	private static final boolean DEBUG = true;

	public static final String PUBLIC_ID = "public_id";
	public static final String IS_SHIPIN = "is_shipin";

	CourseListFragment frag;

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		// A missing IS_SHIPIN extra reads as 0, so a plain launch takes the branch that titles the
		// screen with the stored selected name.
		if (getIntent().getIntExtra(IS_SHIPIN, 0) == 0) {
			setTitle(PreferenceUtil.getSelectedName(), R.color.sel_color_bule_white);// 设置主标题
		} else {
			setTitle(getResources().getString(R.string.kemu_vod_title),
					R.color.sel_color_bule_white);// 设置主标题
		}

		enableBackButton();

		// After recreation the FragmentManager has already restored the fragment into
		// content_layout, so it is reused. Adding a new one every time would stack a second
		// CourseListFragment in the same container.
		frag = (CourseListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.content_layout);
		if (frag == null) {
			frag = new CourseListFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.content_layout, frag);
			transaction.commit();
		}
	}

	@Override
	protected int titleType() {
		return 4;// 标题为选择列表
	}

	@Override
	public void onBackPressed() {
		// When this screen is hosted inside a parent activity, back is forwarded so the parent
		// decides what it closes.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onTitleClicked(View v, int id) {

		Log.d(TAG,
				"view instanceof TextView: " + (v instanceof TextView) + " msg: ");

		super.onTitleClicked(v, id);
	}

	@Override
	public void onDropItemClick(View v, PopupList.PopItem item) {
		// The id and name are stored before reloading, so the next continueCreate titles the
		// screen with the same selection.
		PreferenceUtil.setSelectedId(item.id);
		PreferenceUtil.setSelectedName(item.text);
		setTitle(item.text, R.color.sel_color_bule_white);// 设置主标题
		// Relies on frag having been set in continueCreate; true asks for a reload of the courses
		// for the picked id.
		frag.loadCourses(true, item.id);
	}

	@Override
	public void updateTitleItems(ArrayList<PopupList.PopItem> items) {
		super.updateTitleItems(items);
	}

}
