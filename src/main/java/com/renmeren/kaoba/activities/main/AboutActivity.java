/*
 * Shows the about page with a back button and the app icon. It also shows a version line made of
 * the app name, " V" and ZHGlobalString's version name.
 */
package com.renmeren.kaoba.activities.main;

import android.os.Bundle;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;

public class AboutActivity extends KBBaseActivity {

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected int layoutResId() {
		return R.layout.page_about;
	}
	
	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		enableBackButton();
		setTitle(getString(R.string.about_title));
		
		initView();
	}
	
	private void initView() {
		// The icon is set as the view's background rather than as an image source.
		findViewById(R.id.about_iv).setBackgroundResource(R.drawable.kaoba_icon);

		((TextView)findViewById(R.id.version_tv)).setText(getString(R.string.app_name) + " V" + ZHGlobalString.getVersionName());
	}
}
