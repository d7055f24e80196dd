/*
 * Hosts a MessageFrag in main_coarse_frame under a title-type-1 bar. The fragment is added only on
 * first creation, because after recreation the fragment manager restores the earlier one. Back is
 * passed to the parent activity when this one is hosted inside another.
 */
package com.renmeren.kaoba.activities.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

public class MessageActivity extends KBBaseActivity {
	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		this.setTitle("我是MessageFrag");
		MessageFrag f = new MessageFrag();
		FragmentManager fm = getSupportFragmentManager();
		if (savedInstanceState == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.main_coarse_frame, f);
			ft.commit();
		}

	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onBackPressed() {
		// When embedded in a parent activity, Back is handled by that parent instead of closing
		// this screen.
		if (getParent() != null) {
			getParent().onBackPressed();
			return;
		}
		super.onBackPressed();
	}
	
}
