package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;

import java.io.Serializable;

/**
 * Hosts one fragment under a title bar. What to show comes in the CommonFragParams extra; other
 * extras of the intent are left for the fragment to read.
 */
public class CommonFragActivity extends FragBaseActivity {

	private static final String EXTRA_PARAMS = "common_frag_params";

	private Fragment fragment;

	public static Intent createIntent(Context context, CommonFragParams params) {
		Intent intent = new Intent(context, CommonFragActivity.class);
		intent.putExtra(EXTRA_PARAMS, params);
		return intent;
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		CommonFragParams params = (CommonFragParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
		setTitle(params.title);
		if (params.enableBack) {
			enableBackButton();
		}
		if (savedInstanceState != null) {
			fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		}
		if (fragment == null) {
			try {
				fragment = (Fragment) params.clsFrag.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	/**
	 * Results of activities this activity started for its fragment (e.g. the answer card) are
	 * handed on to the fragment; those the fragment started itself reach it through super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null && (requestCode >> 16) == 0) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static class CommonFragParams implements Serializable {

		private static final long serialVersionUID = 1L;

		public String title;
		public Class<?> clsFrag;
		public boolean enableBack;
	}
}
