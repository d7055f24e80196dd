/*
 * Alert activity built on SuperAlertDialog. Tapping its button and cancelling it both lead to
 * returnToHome, which opens the home tab or the splash screen and finishes this activity.
 * showDisconnectAlert starts it, putting the message and an OK button id into the extras that
 * SuperAlertDialog reads.
 */
package com.renmeren.kaoba.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.app.KBApplication;

public class DisconnectAlertDialog extends SuperAlertDialog {

	/**
	 * A back press cancels the dialog and is handled the same as a button tap.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		returnToHome();		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		returnToHome();
	}

	private void returnToHome() {
		Intent i = null;
		// KBApplication.homeShown picks the target: HomeTabActivity with tab_id 5, or else SplashActivity
		// with activity_id 0. CLEAR_TOP drops activities above an existing instance.
		if (KBApplication.homeShown) {
			i = new Intent(this, HomeTabActivity.class);
			i.putExtra("tab_id", 5);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			i = new Intent(this, SplashActivity.class);
			i.putExtra("activity_id", 0);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
        startActivity(i);
        // Finishing removes this alert activity so it is not left behind the screen just started.
        finish();
	}

	public static void showDisconnectAlert(String content, Context context) {
		Intent favOptIntent = new Intent(context, DisconnectAlertDialog.class);
		if (content != null) {
			favOptIntent.putExtra(DisconnectAlertDialog.MESSAGE_KEY, content);
		} else {
			favOptIntent.putExtra(DisconnectAlertDialog.MESSAGE_ID_KEY,
					"" );
		}
		
		// Only a positive button id is supplied, so the dialog shows a single OK button.
		favOptIntent.putExtra(DisconnectAlertDialog.POSITIVE_ID_KEY,
				R.string.ok);
		
        context.startActivity(favOptIntent);
	}
}
