/*
 * Sends the user to the splash screen instead of continuing creation when the IM client has no
 * bound service yet.
 */
package com.renmeren.kaoba.activities;

import android.os.Bundle;

import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.KBUIUtils;

public class NonSplashBaseActivity extends KBBaseActivity {
	@Override
	protected boolean shouldContinueCreate(Bundle savedInstanceState) {
		if (IMClient.getInstance().getService() == null) {
			KBUIUtils.startSplashActivity(this);
			return false;
		} else {
			return true;
		}
	}
}
