/*
 * Base activity whose only job is to show one AlertDialog built from intent extras. onCreate
 * resolves the title, message and button texts from the extras, then showDialog(0) makes
 * onCreateDialog build the alert with this activity as both the click and the cancel listener, so
 * subclasses supply onClick and onCancel. The title and message accept either a resource id or a
 * plain string, while the buttons accept only resource ids.
 */
package com.renmeren.kaoba.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class SuperAlertDialog extends Activity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	
	public static final String TITLE_ID_KEY = "title_id";
	
	public static final String MESSAGE_ID_KEY = "message_id";
	
	public static final String POSITIVE_ID_KEY = "positive_id";
	
	public static final String NEGATIVE_ID_KEY = "negative_id";
	
	public static final String MESSAGE_KEY = "message";
	
	public static final String TITLE_KEY = "title";
	
	private String title = null;
	private String message = null;
	private String positiveText = null;
	private String negativeText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A positive resource id wins. An absent id reads as -1 and falls back to the string
		// extra, which may itself be null.
		int titleId = getIntent().getIntExtra(TITLE_ID_KEY, -1);
		if (titleId > 0) {
			title = getString(titleId);
		} else {
			title = getIntent().getStringExtra(TITLE_KEY);
		}
		
		int messageId = getIntent().getIntExtra(MESSAGE_ID_KEY, -1);
		if (messageId > 0) {
			message = getString(messageId);
		} else {
			message = getIntent().getStringExtra(MESSAGE_KEY);
		}
		// Buttons have no string fallback: without a positive id, that button is not added.
		int positiveId = getIntent().getIntExtra(POSITIVE_ID_KEY, -1);
		if (positiveId > 0) {
			positiveText = getString(positiveId);
		}
		
		int negativeId = getIntent().getIntExtra(NEGATIVE_ID_KEY, -1);
		if (negativeId > 0) {
			negativeText = getString(negativeId);
		}
		// onCreateDialog ignores the id, so any value here builds the same alert.
		showDialog(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Each part is added only when it is present. With no button texts the alert has no
        // buttons, which leaves a back press, through onCancel, as the way out.
        if (title != null) {
        	builder = builder.setTitle(title);
        }
        
        if (message != null) {
        	builder = builder.setMessage(message);
        }
        
        if (positiveText != null) {
        	builder = builder.setPositiveButton(positiveText, this);
        }
        
        if (negativeText != null) {
        	builder = builder.setNegativeButton(negativeText, this);
        }
        
        // Both buttons and a back press reach the subclass through this activity's onClick and
        // onCancel.
        builder.setOnCancelListener(this);
		return builder.create();
	}
}
