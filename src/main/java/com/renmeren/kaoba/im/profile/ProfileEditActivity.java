/*
 * Hosts ProfileEditFrag to edit the IMUserDetail passed under EXTRA_KEY_VALUES, and finishes at
 * once if none arrives. Before handing the detail to the fragment it removes pictures whose
 * isEmpty() is true. The save title button then returns the fragment's collected detail under
 * EXTRA_RESULT_VALUES.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lib.data.ZHPicture;

import java.util.ArrayList;

public class ProfileEditActivity extends FragBaseActivity {
	public static final String EXTRA_KEY_VALUES = "key_vaules";
	public static final String EXTRA_RESULT_VALUES = "reslut_vaules";

	public static final int SAVE_BUTTON_ID = 103;

	ProfileEditFrag editFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		IMUserDetail userDetail = (IMUserDetail) intent
				.getSerializableExtra(EXTRA_KEY_VALUES);

		if (userDetail == null) {
			finish();
		} else {
			// 去掉空的占位图片
			if (userDetail.user_pics != null) {
				ArrayList<ZHPicture> lstTemp = null;
				for (ZHPicture pic : userDetail.user_pics) {
					if (pic.isEmpty()) {
						if (lstTemp == null) {
							lstTemp = new ArrayList<ZHPicture>();
						}
						lstTemp.add(pic);
					}
				}
				if (lstTemp != null && lstTemp.size() > 0) {
					for (ZHPicture pic : lstTemp) {
						userDetail.user_pics.remove(pic);
					}
				}
			}
			FragmentManager fragMgr = getSupportFragmentManager();
			// Reuses a fragment the manager restored into the container after recreation, instead
			// of adding a second one.
			editFragment = (ProfileEditFrag) fragMgr.findFragmentById(R.id.fragment_container);
			if (editFragment == null) {
				editFragment = new ProfileEditFrag();
				FragmentTransaction trans = fragMgr.beginTransaction();
				trans.add(R.id.fragment_container, editFragment);
				trans.commit();
			}
			// commit() is asynchronous, so this call may reach a newly added fragment before it
			// has created its views.
			editFragment.setUserDetail(userDetail);

			this.setTitle("我");
			this.enableBackButton();
			this.addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this,
					"保存"), SAVE_BUTTON_ID);
		}

	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onTitleClicked(View v, int index) {
		if (index == SAVE_BUTTON_ID) {
			// Pictures are uploaded and the profile is saved before the detail is collected and
			// returned, and then the activity closes.
			editFragment.uploadPictures();
			editFragment.saveProfile();
			Intent intent = new Intent();
			intent.putExtra(EXTRA_RESULT_VALUES,
					editFragment.collectUserDetail());
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (index == 602) {
			editFragment.confirmExit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded explicitly; editFragment is null when onCreate finished early
		// because no detail was passed.
		if (editFragment != null) {
			editFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
