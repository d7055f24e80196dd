package com.renmeren.kaoba.activities.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

/**
 * Hosts AgencyFrag as the only content of this screen.
 */
public class AgencyActivity extends KBBaseActivity {
	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		setTitle("机构");
		if (savedInstanceState != null) {
			// The fragment manager restores the existing AgencyFrag itself.
			return;
		}
		Fragment fragAgency = new AgencyFrag();
	    FragmentManager fragment=getSupportFragmentManager();
	    FragmentTransaction transaction=fragment.beginTransaction();
	    // The agency list fills R.id.content_layout, the root KBBaseActivity builds for a page with
	    // no layout of its own.
	    transaction.add(R.id.content_layout, fragAgency);
	    transaction.commit();

	}

	@Override
	public void onBackPressed() {
		// When embedded in a parent activity, back is passed to the parent so the container
		// handles it; standalone, the activity finishes normally.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

}
