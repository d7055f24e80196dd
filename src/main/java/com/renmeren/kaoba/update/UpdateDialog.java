package com.renmeren.kaoba.update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.renmeren.kaoba.R;

/**
 * The update prompt: title, change log, progress and the update / ignore / cancel buttons.
 */
public class UpdateDialog extends AlertDialog {

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		setView(LayoutInflater.from(context).inflate(R.layout.update_dialog, null));
	}
}
