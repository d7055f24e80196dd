/*
 * First registration step: the user types a username and taps Next, and the login API's checkExist
 * call decides whether registration may continue. The callback shows a waiting dialog when the
 * task starts and hides it on both outcomes. Success opens RegisterActivity with the username, and
 * failure shows the error as a toast.
 */
package com.renmeren.kaoba.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class CheckExistActivity extends NonSplashBaseActivity {
	public static final int TAG_NEXT = 101;

	private EditText input_ed;

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		setTitle(getString(R.string.register));

		enableBackButton();
		addRightTitleButton(
				TitleCreatorFactory.getCreator().createTextButton(this,
						getString(R.string.next)), TAG_NEXT);
		// With a parent given, View.inflate attaches the layout to rootLayout and returns that
		// parent, so the lookup below searches the whole root.
		View view = View.inflate(this, R.layout.activity_checkexist, rootLayout);

		input_ed = (EditText) view.findViewById(R.id.input);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	public void onTitleClicked(View widget, int tag) {
		switch (tag) {
		case TAG_NEXT:
			// The raw text is sent as is, without trimming or an empty check.
			checkUserNameExist(input_ed.getText().toString());
			break;
		default:
			// Tags other than Next, such as back, go to the base class.
			super.onTitleClicked(widget, tag);
		}
	}

	private void checkUserNameExist(final String username) {
		KBEngineFactory.getLoginApi().checkExist(username, this, new TaskCallback() {

			@Override
			public void onFailure(Object result) {
				// The failure result is expected to be a Failture; another type would fail this
				// cast.
				Failture failture = (Failture) result;
				showFailure(failture);
			}

			@Override
			public void onSuccess(Object result) {
				Log.i("dcc","checkUserNameExist onSuccess");
				hideWaitingDialog();
		        startRegister();
			}

			private void showFailure(Failture failture) {
				hideWaitingDialog();
				DialogUtil.showErrorToast(CheckExistActivity.this, failture);
			}

			@Override
			public void onStart() {
				super.onStart();
				//  start progressdialog
				String processMsg = getString(R.string.waiting_checkusername);
				showWaitingDialog(processMsg);
			}
		});
	}
	/**
	 * The username is read from the field again at launch time rather than taken from the value
	 * that was checked.
	 */
	final void startRegister() {
        Intent i = new Intent(this, RegisterActivity.class);
        i.putExtra("username", input_ed.getText().toString());
        startActivity(i);
    }
}
