/*
 * Shows a static contact page from activity_lianxi with a back button, a title from
 * title_phone_num and the lx_top strip recoloured to lianxi_bg.
 */
package com.renmeren.kaoba.activities.main;

import android.os.Bundle;
import android.view.View;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

public class LianXiActivity extends KBBaseActivity {
	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected int layoutResId() {
		return R.layout.activity_lianxi;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		enableBackButton();
		setTitle(getString(R.string.title_phone_num));
		initView();

	}

	private void initView() {
		View top = findViewById(R.id.lx_top);
		top.setBackgroundResource(R.color.lianxi_bg);

	}

}
