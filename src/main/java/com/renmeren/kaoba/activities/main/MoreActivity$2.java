package com.renmeren.kaoba.activities.main;

import android.content.DialogInterface;

/**
 * Cancel handler; the dialog closes itself, and nothing else happens.
 */
class MoreActivity$2 implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	MoreActivity$2(MoreActivity moreactivity) {
		super();
		activity = moreactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
