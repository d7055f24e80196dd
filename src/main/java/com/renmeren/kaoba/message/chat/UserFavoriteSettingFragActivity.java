/*
 * Hosts a UserFavoriteSettingFragment in fragment_container with the same title string and back
 * button as the system-user settings screen. The fragment is looked up before adding, so a
 * recreated activity reuses the restored instance instead of adding another.
 */
package com.renmeren.kaoba.message.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;

public class UserFavoriteSettingFragActivity extends FragBaseActivity {
	private UserFavoriteSettingFragment favoriteFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		favoriteFragment = (UserFavoriteSettingFragment) fm.findFragmentById(R.id.fragment_container);
		if (favoriteFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();

			favoriteFragment = new UserFavoriteSettingFragment();
			ft.add(R.id.fragment_container, favoriteFragment);
			ft.commit();
		}

		setTitle(getString(R.string.im_user_favorites_setting));
		enableBackButton();
	}

}
