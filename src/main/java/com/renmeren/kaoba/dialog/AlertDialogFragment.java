/*
 * DialogFragment that shows an alert with a title, a message and OK and Cancel buttons, and passes
 * both button taps to the hosting activity. newInstance stores the texts in the argument bundle
 * and onCreateDialog reads them back. The two button listeners cast getActivity() to
 * AlertDialogFragmentListener, so the host activity must implement that interface.
 */
package com.renmeren.kaoba.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renmeren.kaoba.R;

public class AlertDialogFragment extends DialogFragment {

	public int dialogCode;

	/**
	 * The texts go in the arguments rather than in fields so they survive when the framework
	 * recreates the fragment.
	 */
	public static AlertDialogFragment newInstance(String title, String message) {
		AlertDialogFragment frag = new AlertDialogFragment();
		Bundle args = new Bundle();
		args.putString(FragmentType.TITLE, title);
		args.putString(FragmentType.MESSAGE, message);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Works only after onCreateDialog has run; before that getDialog() returns null.
	 */
	public void setMessage2(String message) {
		AlertDialog dlg = (AlertDialog) getDialog();
		dlg.setMessage(message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString(FragmentType.TITLE);
		String message = getArguments().getString(FragmentType.MESSAGE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new AlertDialogPositiveListener(this))
				.setNegativeButton(R.string.cancel, new AlertDialogNegativeListener(this));
		return builder.create();
	}

	/**
	 * Callbacks the host activity implements; each tap causes one call, and this fragment is
	 * passed along so the host knows which dialog fired.
	 */
	public interface AlertDialogFragmentListener {

		public void doNegativeClick(AlertDialogFragment dlg);
		
		public void doPositiveClick(AlertDialogFragment dlg);
	}

}
