/*
 * Forwards a tap on the add-friend dialog's cancel button to the dialog's listener, if set, with a
 * button code that differs from the add button's.
 */
package com.renmeren.kaoba.dialog;

import android.app.AlertDialog;
import android.view.View;

class CancelButtonClickListener implements View.OnClickListener {
	final AddFriendRequestDialog dialog;

	CancelButtonClickListener(AddFriendRequestDialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View view) {
		if (dialog.listener != null) {
			dialog.listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
		}
	}

}
