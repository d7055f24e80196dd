/*
 * Relays a tap on the alert fragment's OK button to the hosting activity's doPositiveClick.
 */
package com.renmeren.kaoba.dialog;

import android.content.DialogInterface;

class AlertDialogPositiveListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment fragment;

	AlertDialogPositiveListener(AlertDialogFragment f) {
		fragment = f;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast fails with ClassCastException unless the host activity implements
        // AlertDialogFragmentListener.
        AlertDialogFragment.AlertDialogFragmentListener host = (AlertDialogFragment.AlertDialogFragmentListener) fragment.getActivity();
        host.doPositiveClick(fragment);
    }
}
