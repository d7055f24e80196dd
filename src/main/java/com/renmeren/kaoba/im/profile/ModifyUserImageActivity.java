/*
 * Hosts a ModifyUserImageFrag for the IMUserDetail passed in the Intent and swaps two title
 * buttons between edit and save modes. Edit calls the fragment's enableEdit and shows Save; Save
 * calls saveImages and shows Edit again. Back, from the title bar or the device, first calls the
 * fragment's finishWithResult and then runs the default handling.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.fragment.FragBaseActivity;
import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;

public class ModifyUserImageActivity extends FragBaseActivity {
	public static final String EXTRA_KEY = "key", RESULT_VALUES_EXTRA = "result_vaules";
	public static final int EDIT_BUTTON_ID = 102;
	public static final int SAVE_BUTTON_ID = 103;

	private ModifyUserImageFrag frag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IMUserDetail user = (IMUserDetail) getIntent().getSerializableExtra(
				EXTRA_KEY);
		// frag with user
		FragmentManager fm = getSupportFragmentManager();
		// Reuses the fragment the manager already holds after recreation instead of adding a
		// second one to the container.
		frag = (ModifyUserImageFrag) fm.findFragmentById(R.id.fragment_container);
		if (frag == null) {
			frag = new ModifyUserImageFrag();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.fragment_container, frag);
			transaction.commit();
		}
		// Set on both new and reused fragments, so a recreated activity passes the current
		// Intent's user again.
		frag.setUserDetail(user);

		this.setTitle("我的图片");
		this.enableBackButton();
		this.addRightTitleButton(
				TitleCreatorFactory.getCreator().createTextButton(this, "编辑"), EDIT_BUTTON_ID);
		this.addRightTitleButton(
				TitleCreatorFactory.getCreator().createTextButton(this, "保存"), SAVE_BUTTON_ID);
		// Save stays hidden until editing starts, so only Edit shows at first.
		this.hideTitleButton(SAVE_BUTTON_ID);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (frag != null) {
			// Results reach the fragment first, then the base class.
			frag.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onTitleClicked(View v, int buttonId) {
		// 602: title bar back button
		if (buttonId == 602) {
			cancelEditing();
		} else if (buttonId == EDIT_BUTTON_ID) {
			frag.enableEdit();

			showSaveButton();
		} else if (buttonId == SAVE_BUTTON_ID) {
			frag.saveImages();

			showEditButton();
		}
		// Every button, including the ones handled above, still reaches the base handler
		// afterwards.
		super.onTitleClicked(v, buttonId);
	}

	public void showSaveButton() {
		this.showTitleButton(SAVE_BUTTON_ID);
		this.hideTitleButton(EDIT_BUTTON_ID);
	}

	public void showEditButton() {
		this.hideTitleButton(SAVE_BUTTON_ID);
		this.showTitleButton(EDIT_BUTTON_ID);
	}

	@Override
	public void onBackPressed() {
		cancelEditing();

		super.onBackPressed();
	}

	private void cancelEditing() {
		frag.finishWithResult();
	}
}
