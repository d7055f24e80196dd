/*
 * Hosts StudyStuffFrag in the generated content layout under a normal title bar with a back
 * button.
 */
package com.renmeren.kaoba.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.StudyStuffFrag;

public class StudyStuffActivity extends KBBaseActivity {

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		setTitle(getString(R.string.study_table));
		enableBackButton();
		FragmentManager fm = getSupportFragmentManager();
		// Looks for an existing fragment first, because after recreation the fragment manager
		// restores the old one and adding another would give two copies.
		StudyStuffFrag stuff = (StudyStuffFrag) fm.findFragmentById(R.id.content_layout);
		if (stuff == null) {
			stuff = new StudyStuffFrag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.content_layout, stuff);
			ft.commit();
		}
	}

	@Override
	public int titleType() {
		return 1;
	}

	@Override
	public void onBackPressed() {
		// When embedded in a parent activity, back is passed to the parent instead of finishing
		// this page.
		if (getParent() != null)
			getParent().onBackPressed();
		else
			super.onBackPressed();
	}
}
