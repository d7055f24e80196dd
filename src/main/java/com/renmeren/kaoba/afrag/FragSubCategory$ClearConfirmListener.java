/*
 * Handles the clear-confirmation dialog: it always dismisses it, and only on the positive button
 * does it clear the owner listener's data and then refresh the list.
 */
package com.renmeren.kaoba.afrag;

import android.content.DialogInterface;

class FragSubCategory$ClearConfirmListener implements DialogInterface.OnClickListener {
	final FragSubCategory owner;

	FragSubCategory$ClearConfirmListener(final FragSubCategory fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			owner.listener.onRecycleClicked();
			owner.pullProxy.refresh();
		}
	}
}
