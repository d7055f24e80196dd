package com.renmeren.kaoba.activities.main;

import android.content.DialogInterface;

class MoreActivity$3 implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	MoreActivity$3(MoreActivity morecativity) {
		super();
		activity = morecativity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before logout finishes the parent activity.
		dialog.dismiss();
		activity.logout();
	}
}
