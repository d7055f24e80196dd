/*
 * Shows the details of the exam library passed in the launching intent, inside a FragLibDetail
 * fragment, and offers a "more" menu for sharing it. The library's name, description and share URL
 * go into a MenuHelper when the activity is created, so the menu and result handling depend on
 * that step having run. Results coming back with RESULT_OK either open a group chat with the
 * library as news (request code 106) or are handed to the MenuHelper.
 */
package com.renmeren.kaoba.activities.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.afrag.FragLibDetail;
import com.renmeren.kaoba.contacts.MenuHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;

public class KBLibDetailActivity extends KBBaseActivity {

	public static final int REQ_SELECT_FORWARD_DEST = 301;
	private static final int TAG_MORE = 102;

	private FragLibDetail mFragDetail;
	private MenuHelper menuHelper;

	@Override
	public void continueCreate(Bundle bundle) {
		super.continueCreate(bundle);
		setTitle("题库详情");
		enableBackButton();
		addRightTitleButton(TitleCreatorFactory.getCreator().createResourceButton(this, R.drawable.v1_main_more_selector), TAG_MORE);

		// After a recreation the fragment is already attached to content_layout, so it is reused
		// here rather than a second copy being added on top.
		mFragDetail = (FragLibDetail) getSupportFragmentManager().findFragmentById(R.id.content_layout);
		if (mFragDetail == null) {
			mFragDetail = new FragLibDetail();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.content_layout, mFragDetail);
			transaction.commit();
		}

		// The launching intent must carry an ExamLib under "ink_lib"; its fields are read on the
		// next line without a null check.
		ExamLib lib = (ExamLib) getIntent().getSerializableExtra("ink_lib");
		menuHelper = new MenuHelper(this, lib.name, lib.desc, "");
		menuHelper.setShareUrl(IMUIUtils.getQBankUrl(lib.lib_id));
	}

	@Override
	public int titleType() {
		return 1;
	}

	@Override
	public void onTitleClicked(View widget, int tag) {
		switch (tag) {
		case TAG_MORE:
			menuHelper.showMenu();
			break;
		}

		// Every tag, including TAG_MORE, still reaches the base class so that its own buttons,
		// such as back, keep working.
		super.onTitleClicked(widget, tag);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 106) {
				// The -1 default together with the check below skips a result that has no
				// destination id or a non-positive one.
				long dest_id = data.getLongExtra("selected_dest_id", -1);
				if (dest_id > 0) {
					// The news is built from the fragment's current library, not from the intent
					// extra.
					IMUIUtils.openGroupVCardChat(this, dest_id, IMUIUtils.buildExamLibNews(mFragDetail.getLib()));
				}

			} else {
				// Any other successful request code is treated as belonging to the share menu.
				menuHelper.handleActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
