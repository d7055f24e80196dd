package com.renmeren.kaoba.message.chat;

import android.content.Intent;
import android.os.Bundle;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;

/**
 * Picks where to forward or share to; SelectForwardDestFragment returns selected_dest_id and
 * selected_dest_is_group.
 */
public class SelectForwardDestFragActivity extends FragBaseActivity {

	private SelectForwardDestFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableBackButton();
		setTitle("选择");
		fragment = (SelectForwardDestFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment == null) {
			fragment = new SelectForwardDestFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The contact picker is started from this activity; its result belongs to the fragment.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
