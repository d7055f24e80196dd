/*
 * Login screen reached with a known username. The user enters a password, and the login button
 * stores the username in AppPreference and starts a session login. The outcome arrives later as a
 * local broadcast handled by mAuthenReceiver: a connect goes on to SplashActivity, while an auth
 * failure or a disconnect shows a toast. A reset-password button is locked by a 120-second
 * countdown, started when the screen is created and again after each successful reset request. The
 * receiver is registered once, only if the IM service exists, and is removed on success or in
 * onDestroy.
 */
package com.renmeren.kaoba.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

public class ConfirmPasswordActivity extends NonSplashBaseActivity implements View.OnClickListener {
	private static final int TAG_LOGIN = 100;
	private static final int MAX_SECONDS = 120;

	private TextView mTvUserName;
	private EditText mEtPassword;
	Button mRestPwdBtn;
	/**
	 * Seconds left on the reset countdown; only the UI thread changes it, through
	 * scheduleResetPassword and its posted runnable.
	 */
	int mLeftSeconds;

	/**
	 * Guards the receiver against being registered twice or unregistered when it was never
	 * registered.
	 */
	private boolean hasRegistered;

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		enableBackButton();
		addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this, getString(R.string.action_login)), TAG_LOGIN);
		setTitle(getString(R.string.confirm_password_title));
		getLayoutInflater().inflate(R.layout.activity_confirm_password, rootLayout);
		// The views are looked up only after the layout has been inflated; initView also starts
		// the countdown, so the reset button begins disabled.
		initView();
		mTvUserName.setText(getIntent().getStringExtra("extra.username"));

		registerSessionReceiver();
	}

	private void initView() {
		mEtPassword = (EditText)findViewById(R.id.etPassword);
		mTvUserName = (TextView)findViewById(R.id.tvUserName);
		mRestPwdBtn = (Button)findViewById(R.id.btnResetPwd);
		mRestPwdBtn.setOnClickListener(this);

		scheduleResetPassword();
	}

	// called when title clicked
	@Override
	public void onTitleClicked(View widget, int tag) {
		switch (tag) {
			case TAG_LOGIN:
				// A null result means the trimmed password was empty; a toast has already been
				// shown.
				String password = validInput();
				if (password != null) {
					// get input user name
					String username = mTvUserName.getText().toString();
					//  start progressdialog
					String processMsg = getString(R.string.waiting_login_text);

					showWaitingDialog(processMsg);

					try {
						// The username is stored before login is called, so it is saved even if
						// the login later fails.
						AppPreference.getInstance().setUserName(username);
						IMClient.getInstance().getSession().login(username, password);
					} catch (RuntimeException e) {
						hideWaitingDialog();
						Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			default:
				super.onTitleClicked(widget, tag);
				break;
		}
	}


	// returns the trimmed password, or null when it is empty
	private String validInput() {
		// Because of the trim, a password of only spaces counts as empty.
		String password = mEtPassword.getText().toString().trim();
		if (password.length() == 0) {
			Toast.makeText(this, "请输入手机号或邮箱", Toast.LENGTH_SHORT).show();
			return null;
		}
		return password;
	}

	@Override
	public void onClick(View v) {
		if (v == mRestPwdBtn) {
			showWaitingDialog();
			// The button stays disabled while the request runs. Failure re-enables it, and success
			// restarts the countdown, which keeps it disabled.
			mRestPwdBtn.setEnabled(false);
			final String userName = mTvUserName.getText().toString();
			IMClient.getInstance().getOfflineModule().resetPassword(ConfirmPasswordActivity.this, userName, userName, new IMTransactionListener<ZHStatusProto.ZHStatus>() {
						@Override
						public void onSuccess(IMTransaction transaction, ZHStatusProto.ZHStatus data) {
							hideWaitingDialog();
							scheduleResetPassword();
						}

						@Override
						public void onFailure(IMTransaction transaction) {
							hideWaitingDialog();
							mRestPwdBtn.setEnabled(true);
							DialogUtil.showTransactionError(transaction, "", ConfirmPasswordActivity.this);
						}
					}
			);

		}
	}

	private final BroadcastReceiver mAuthenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// These actions match the filter in registerSessionReceiver, so the final else can
			// only be SESSION_DID_DISCONNECT.
			if ("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT".equals(intent.getAction())) {
				loginSuccess();
			} else if ("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH".equals(intent.getAction())) {
				hideWaitingDialog();
				ZHException error = (ZHException) intent.getSerializableExtra("zhexception");
				if (error != null) {
					String tip = error.desc;
				}

				// A null error or status 112 shows no toast. Status 105 or an empty description
				// shows the generic account-or-password message. Any other status shows the
				// server's description, for example a status of 110 with a non-empty desc.
				if (error != null && error.status_code != 112) {
					if (error.status_code != 105 && !StringUtil.isNullOrEmpty(error.desc)) {
						DialogUtil.showToast(ConfirmPasswordActivity.this, error.desc);
					} else {
						DialogUtil.showToast(ConfirmPasswordActivity.this, getResources().getText(R.string.account_or_pwd_error));
					}
				}
			} else {
                // On a disconnect the dialog is hidden, and a toast appears only if a non-empty
                // description came with it.
                hideWaitingDialog();
                ZHException error = (ZHException) intent.getSerializableExtra("zhexception");
                if (error != null) {
                    if (!StringUtil.isNullOrEmpty(error.desc)) {
                        DialogUtil.showToast(ConfirmPasswordActivity.this, error.desc);
                    }
                }
            }
		}
	};


	final void scheduleResetPassword() {
		// Trace: the label first shows 120; each tick one second later shows 119, 118 and so on.
		// At the 120th tick the count reaches 0, the button is enabled and the label switches to
		// getsms_note.
		mLeftSeconds = MAX_SECONDS;
		mRestPwdBtn.setEnabled(false);
		mRestPwdBtn.setText(String.format(
				getString(R.string.getsms_remaining_note), mLeftSeconds));
		// Posting through the button runs each tick on the UI thread; every tick reposts itself
		// until the count reaches zero.
		mRestPwdBtn.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLeftSeconds--;
				if (mLeftSeconds == 0) {
					mRestPwdBtn.setEnabled(true);
					mRestPwdBtn.setText(R.string.getsms_note);
				} else {
					mRestPwdBtn.setText(String.format(
							getString(R.string.getsms_remaining_note),
							mLeftSeconds));
					mRestPwdBtn.postDelayed(this, 1000);
				}
			}
		}, 1000);
	}

	private void registerSessionReceiver() {
		// Registration is skipped when the IM service is absent, and hasRegistered prevents a
		// second registration.
		if (IMClient.getInstance().getService() != null && !hasRegistered) {
			final IntentFilter filter = new IntentFilter();
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH");
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT");
			LocalBroadcastManager.getInstance(this).registerReceiver(mAuthenReceiver, filter);
			hasRegistered = true;
		}
	}

	private void unregisterSessionReceiver() {
		if (hasRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mAuthenReceiver);
			hasRegistered = false;
		}
	}

	// login success
	final void loginSuccess() {
		hideWaitingDialog();
		// The receiver is removed before leaving, so later session broadcasts do not reach this
		// finishing screen.
		unregisterSessionReceiver();
		// activity jump
		final Intent i = new Intent(this, SplashActivity.class);
		i.putExtra("activity_id", 1);
		// CLEAR_TOP brings SplashActivity forward with activity_id 1 and removes the activities
		// above it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The receiver is released before the base teardown runs, whichever way the screen is
		// closed.
		unregisterSessionReceiver();
		super.onDestroy();
	}
}
