/*
 * Relays a tap on the alert fragment's Cancel button to the hosting activity's doNegativeClick.
 */
package com.renmeren.kaoba.dialog;

import android.content.DialogInterface;

class AlertDialogNegativeListener implements DialogInterface.OnClickListener {

    final AlertDialogFragment fragment;

	AlertDialogNegativeListener(AlertDialogFragment f) {
		fragment = f;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast throws ClassCastException if the activity does not implement
        // AlertDialogFragmentListener.
        AlertDialogFragment.AlertDialogFragmentListener host = (AlertDialogFragment.AlertDialogFragmentListener) fragment.getActivity();
        host.doNegativeClick(fragment);
    }
}
