/*
 * Hosts a SystemUserSettingsFragment in fragment_container and gives the screen the
 * user-favorites-settings title and a back button. When the activity is recreated, the fragment
 * manager already holds the fragment. It is looked up first and only added when absent, so no
 * second copy is stacked. Title clicks with DIALOG_MENU_ID show the dialog field.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.contacts.SystemUserSettingsFragment;

public class SystemUserSettingsFragActivity extends FragBaseActivity {

	private Dialog dialog;

	private SystemUserSettingsFragment settingsFragment;
	private static final int DIALOG_MENU_ID = 102;

	public static final String BACK_KEY = "back";

	private static final int MENU_ID_EXTRA = 201;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		settingsFragment = (SystemUserSettingsFragment) fm.findFragmentById(R.id.fragment_container);
		if (settingsFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();

			settingsFragment = new SystemUserSettingsFragment();
			ft.add(R.id.fragment_container, settingsFragment);
			ft.commit();
		}
		setTitle(getString(R.string.im_user_favorites_setting));
		enableBackButton();
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onTitleClicked(View v, int id) {
		switch (id) {
		case DIALOG_MENU_ID:
			dialog.show();
			break;
		default:
			break;
		}
		// The parent handler still runs for every id, including DIALOG_MENU_ID, after the dialog
		// is shown.
		super.onTitleClicked(v, id);
	}

}
