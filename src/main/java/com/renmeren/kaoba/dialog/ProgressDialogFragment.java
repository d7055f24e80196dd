/*
 * DialogFragment showing a spinner ProgressDialog built by DialogUtil.createProgressDialog, with
 * its title and message taken from the argument bundle. newInstance writes those arguments,
 * onCreateDialog reads them and attaches a ProgressCancelListener, and setMessage3 updates the
 * text while the dialog exists.
 */
package com.renmeren.kaoba.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

	public int dialogCode;

	public static ProgressDialogFragment newInstance(String title, String message) {
		ProgressDialogFragment frag = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(FragmentType.TITLE, title);
		args.putString(FragmentType.MESSAGE, message);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * getDialog() is null until onCreateDialog has run, so call this only while the dialog exists.
	 */
	public void setMessage3(String message) {
		ProgressDialog dlg = (ProgressDialog) getDialog();
		dlg.setMessage(message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString(FragmentType.TITLE);
		String message = getArguments().getString(FragmentType.MESSAGE);
		ProgressDialog dialog = DialogUtil.createProgressDialog(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        // A back press may cancel the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new ProgressCancelListener(this));
		return dialog;
	}

	/**
	 * Implemented by a host activity that handles the cancel itself, instead of
	 * ProgressCancelListener cancelling a KBBaseActivity task.
	 */
	public interface ProgressDialogFragmentListener {

		public void onProgressCancelled(ProgressDialogFragment dlg);
		
	}

}
