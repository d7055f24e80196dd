/*
 * Hosts the section-list fragment, reusing the one the fragment manager already holds after a
 * recreate so no second copy is added, then puts it into select mode.
 */
package com.renmeren.kaoba.afrag;

import android.os.Bundle;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;

/**
 * Manages the downloaded banks: FragLibSectionList in select mode (tap opens the detail, long
 * press deletes).
 */
public class ActLibManage extends NonSplashBaseActivity {

	@Override
	public int titleType() {
		return 1;
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		setTitle("题库管理");
		enableBackButton();
		FragLibSectionList frag = (FragLibSectionList) getSupportFragmentManager().findFragmentById(R.id.content_layout);
		if (frag == null) {
			frag = new FragLibSectionList();
			getSupportFragmentManager().beginTransaction().add(R.id.content_layout, frag).commit();
		}
		// Runs for a new and a reused fragment alike.
		frag.enableSelectMode();
	}
}
