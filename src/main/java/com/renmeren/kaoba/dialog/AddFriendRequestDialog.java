/*
 * Custom dialog with a text field and add and cancel buttons. It limits the field's input through
 * ZHInputFilter and raises the soft keyboard each time it is shown. Both button listeners call
 * back the single DialogInterface listener given at construction, each with its own button code,
 * so the caller tells the buttons apart by that code and reads the entered text through
 * getInputText.
 */
package com.renmeren.kaoba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.util.ZHInputFilter;

public class AddFriendRequestDialog extends Dialog {

	private Button addButton;
	private Button cancelButton;
	private EditText inputEdit;
	/**
	 * Package-private so the two button listener classes can reach it; when null, taps on either
	 * button do nothing.
	 */
	final DialogInterface.OnClickListener listener;

	public AddFriendRequestDialog(Context context, int theme, DialogInterface.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_request_dialog);
		// Must follow setContentView, since findViewById looks the views up in the inflated
		// layout.
		initViews();
	}

	private void initViews() {
		inputEdit = (EditText) findViewById(R.id.content_et);
		InputFilter[] filters = {new ZHInputFilter(20)};
		inputEdit.setFilters(filters);
		addButton = (Button) findViewById(R.id.add);
		cancelButton = (Button) findViewById(R.id.cancel);
		addButton.setOnClickListener(new AddButtonClickListener(this));
		cancelButton.setOnClickListener(new CancelButtonClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each show; focus plus SOFT_INPUT_STATE_VISIBLE brings the keyboard up on the
		// input field.
		inputEdit.requestFocus();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * inputEdit is assigned only in onCreate, so calling this before the dialog is first created
	 * throws NullPointerException.
	 */
	public String getInputText() {
		return inputEdit.getText().toString();
	}

	public EditText getInputView() {
		return inputEdit;
	}

}
