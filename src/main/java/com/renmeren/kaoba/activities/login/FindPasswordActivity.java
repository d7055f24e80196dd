/*
 * Lets the user enter the phone number or email they registered with and request a password reset.
 * A text watcher keeps a remaining-length counter, 100 minus the display length of the trimmed
 * text, and shows the clear button only while there is text. The title bar's next button checks
 * the input against that counter and calls the offline module's resetPassword behind a waiting
 * dialog. On success it opens ConfirmPasswordActivity with the entered value.
 */
package com.renmeren.kaoba.activities.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.proto.common.ZHStatusProto;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;

public class FindPasswordActivity extends NonSplashBaseActivity {

	private static final int TAG_NEXT = 100;

	EditText mPostEditor;
	TextView mLeftLen;
	Button mClearBtn;

	/**
	 * The budget is measured with ZHGlobalString.calcDisplayLength rather than the raw character
	 * count.
	 */
	private static final int MAX_LEN = 100;

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		enableBackButton();

		addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(
				this, getString(R.string.top_tab_button_next)), TAG_NEXT);

		setTitle(getString(R.string.find_password_title));
		// The layout must be inflated into rootLayout before initView runs, because initView looks
		// up its views by id.
		getLayoutInflater().inflate(R.layout.activity_findpassword, rootLayout);

		initView();
	}

	/**
	 * 输入提示文本验证
	 */
	private String validInput() {
		// Returns the trimmed text, or null after showing a toast. The length check reads the
		// counter text the watcher wrote instead of measuring again, so a counter showing -3
		// blocks the request.
		String input = mPostEditor.getText().toString().trim();
		if (input.length() > 0) {
			int left = Integer.parseInt(mLeftLen.getText().toString());
			if (left < 0) {
				Toast.makeText(this, "内容已超出字数范围", Toast.LENGTH_SHORT).show();
			} else {
				return input;
			}
		} else {
			Toast.makeText(this, "请输入手机号或邮箱", Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	private void initView() {

		mPostEditor = (EditText) findViewById(R.id.post_editor);
		mLeftLen = (TextView) findViewById(R.id.tv_fp_left);
		mLeftLen.setOnClickListener(mClearListener);

		mPostEditor.setHint("请输入注册时填写的手机号或邮箱");
		// The watcher uses mClearBtn, which is looked up at the end of initView; it only runs on
		// later edits, so the button is assigned by then.
		mPostEditor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String input = s.toString().trim();
				int len = ZHGlobalString.calcDisplayLength(input);
				if (len == 0) {
					mClearBtn.setVisibility(View.INVISIBLE);
				} else {
					mClearBtn.setVisibility(View.VISIBLE);
				}
				// Example: a trimmed display length of 105 gives left = -5, which is shown in red
				// and makes validInput refuse to send.
				int left = MAX_LEN - len;
				mLeftLen.setText(String.valueOf(left));
				if (left >= 0) {
					mLeftLen.setTextColor(Color.BLACK);
				} else {
					mLeftLen.setTextColor(Color.RED);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (ZHGlobalString.calcDisplayLength(s.toString().trim()) == 0) {
					mClearBtn.setVisibility(View.INVISIBLE);
				} else {
					mClearBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		mClearBtn = (Button) findViewById(R.id.btn_clear);
		mClearBtn.setOnClickListener(mClearListener);

	}

	private final View.OnClickListener mClearListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only non-empty text gets the confirmation dialog; the same listener serves both the
			// counter view and the clear button.
			String title = mPostEditor.getText().toString().trim();
			if (title.length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						FindPasswordActivity.this);
				builder.setMessage("确定要清除文字吗?").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Clearing fires the watcher, which resets the counter to 100 and
								// hides the clear button.
								mPostEditor.setText("");
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog dlg = builder.create();
				dlg.show();
			}
		}
	};

	@Override
	public void onTitleClicked(View view, int tag) {
		switch (tag) {
		case TAG_NEXT:
			String username = validInput();
			if (username != null) {
				showWaitingDialog();
				// The same trimmed value is passed as both of resetPassword's first two string
				// arguments.
				IMClient.getInstance()
						.getOfflineModule()
						.resetPassword(
								this,
								username,
								username,
								new IMTransactionListener<ZHStatusProto.ZHStatus>() {
									@Override
									public void onSuccess(IMTransaction trans,
											ZHStatusProto.ZHStatus rsp) {
										hideWaitingDialog();
										Intent intent = new Intent(FindPasswordActivity.this,
												ConfirmPasswordActivity.class);
										// The extra is read from the editor again when the
										// response arrives, not taken from username.
										intent.putExtra("extra.username",
												mPostEditor.getText()
														.toString().trim());
										startActivity(intent);
									}

									@Override
									public void onFailure(IMTransaction trans) {
										// Each callback hides the waiting dialog before acting on
										// the result.
										hideWaitingDialog();
										DialogUtil.showTransactionError(trans,
												"", FindPasswordActivity.this);
									}
								});
			}

			// Returning here skips super.onTitleClicked for the next button; other tags fall
			// through to it.
			return;
		default:
			break;
		}
		super.onTitleClicked(view, tag);
	}
}
