/*
 * Cancel handler that ProgressDialogFragment attaches to its dialog. It hands the cancel to the
 * host activity when that activity implements ProgressDialogFragmentListener, and otherwise treats
 * the host as a KBBaseActivity.
 */
package com.renmeren.kaoba.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.renmeren.kaoba.activities.KBBaseActivity;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	
	final ProgressDialogFragment fragment;

    ProgressCancelListener(ProgressDialogFragment f) {
    	fragment = f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FragmentActivity fa = fragment.getActivity();
        // In the listener branch, dismissal is left to the host. In the other branch, the host's
        // task is cancelled and the dialog is dismissed here. A host that is neither type throws
        // ClassCastException.
        if (fa instanceof ProgressDialogFragment.ProgressDialogFragmentListener) {
            ProgressDialogFragment.ProgressDialogFragmentListener listener = (ProgressDialogFragment.ProgressDialogFragmentListener) fa;
            listener.onProgressCancelled(fragment);
        } else {
            KBBaseActivity dActivity = (KBBaseActivity) fa;
            dActivity.cancelTask();
            dialog.dismiss();
        }
    }
    
};
