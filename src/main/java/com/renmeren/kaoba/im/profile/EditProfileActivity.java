/*
 * Lets the user edit one profile text field under a display-length limit and returns the trimmed
 * text to the caller. The caller passes the starting text, the limit and an optional title as
 * extras, and the limit defaults to 0 when it is absent. A text watcher keeps a remaining-count
 * label and the clear button in step with each edit, and saving reads that label back to decide
 * whether the text fits. Saving finishes without a result when the trimmed text is unchanged, or
 * when it is empty and there was no initial text; otherwise it sets RESULT_OK with the text under
 * EXTRA_RESULT.
 */
package com.renmeren.kaoba.im.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;

public class EditProfileActivity extends KBBaseActivity {

	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_LENGTH = "length";
	public static final String EXTRA_PROFILE_TITLE = "profile_title";
	public static final String EXTRA_RESULT = "for_reslut";
	private static final int LEFT_BUTTON_ID = 1001;
	private static final int RIGHT_BUTTON_ID = 1002;
	EditText contentEdit;
	TextView countText;
	Button clearButton;
	int maxLength;
	private String profileTitle;
	private String initialContent;

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.ac_profile_edit, rootLayout);

		Intent intent = getIntent();
		initialContent = intent.getStringExtra(EXTRA_CONTENT);
		maxLength = intent.getIntExtra(EXTRA_LENGTH, 0);
		profileTitle = intent.getStringExtra(EXTRA_PROFILE_TITLE);
		setupTitle();

		contentEdit = (EditText) findViewById(R.id.txt_content);
		countText = (TextView) findViewById(R.id.char_limit);
		countText.setOnClickListener(clickListener);
		// The watcher uses clearButton, which is only assigned below. This works because the first
		// text change happens in initContent, after that assignment.
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String tmp = s.toString().trim();
				if (ZHGlobalString.calcDisplayLength(tmp) == 0) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
				// The remaining count is maxLength minus the display length of the trimmed text.
				// With a limit of 20 and a display length of 23, the label shows -3 in red.
				if ((maxLength - ZHGlobalString.calcDisplayLength(tmp)) >= 0) {
					countText.setText(String.valueOf(maxLength
							- ZHGlobalString.calcDisplayLength(tmp)));
					countText.setTextColor(Color.BLACK);
				} else {
					countText.setText(String.valueOf(maxLength
							- ZHGlobalString.calcDisplayLength(tmp)));
					countText.setTextColor(Color.RED);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (ZHGlobalString.calcDisplayLength(s.toString().trim()) == 0) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});

		clearButton = (Button) findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(clickListener);

		initContent();
	}

	private void initContent() {
		if (this.initialContent != null) {
			contentEdit.setText(this.initialContent);
			int length = this.initialContent.length();
			contentEdit.setSelection(length);
		}
		// Needed when there is no initial content: setText is then skipped, so the watcher never
		// runs to set the label.
		updateCountText();
	}

	private void updateCountText() {
		String tmp = contentEdit.getText().toString().trim();
		if ((maxLength - ZHGlobalString.calcDisplayLength(tmp)) >= 0) {
			countText.setText(String.valueOf(maxLength
					- ZHGlobalString.calcDisplayLength(tmp)));
			countText.setTextColor(Color.BLACK);
		} else {
			countText.setText(String.valueOf(maxLength
					- ZHGlobalString.calcDisplayLength(tmp)));
			countText.setTextColor(Color.RED);
		}
	}

	@Override
	protected int titleType() {
		return 1;
	}

	private void setupTitle() {
		if (profileTitle != null) {
			setTitle(profileTitle);
		}

		enableBackButton();
		addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this,
				getString(R.string.public_save)), RIGHT_BUTTON_ID);
	}

	@Override
	public void onTitleClicked(View v, int id) {
		switch (id) {
		// Id 602 is handled the same way as the save button.
		case 602:
		case RIGHT_BUTTON_ID:
			if (isLengthValid()) {
				hideKeyboard();
				// Unchanged non-empty text closes without a result, so the caller sees a cancel
				// rather than an edit.
				if ((contentEdit.getText().toString().trim().length() > 0)
						&& contentEdit.getText().toString().trim()
								.equals(initialContent)) {
					// when entered content equals initialContent
					this.finish();
				} else if ((contentEdit.getText().toString().trim().length() == 0)
						&& ((initialContent == null) || (initialContent != null && initialContent
								.length() == 0))) {
					this.finish();
				} else {
					// Reached for any changed text, including clearing content that was previously
					// non-empty, which returns an empty string.
					Intent intent = new Intent();
					intent.putExtra(EXTRA_RESULT, contentEdit.getText()
							.toString().trim());
					setResult(Activity.RESULT_OK, intent);
					this.finish();
				}
			} else {
				// Text over the limit stays open after the toast in isLengthValid so it can be shortened.
				contentEdit.requestFocus();
			}
			break;
		default:
			break;
		}
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		// Used by both the count label and the clear button. It does nothing when the trimmed text
		// is empty, and it only clears the text after the user confirms.
		public void onClick(View pView) {
			String tmp = contentEdit.getText().toString().trim();
			if (tmp.length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						EditProfileActivity.this);
				builder.setMessage("确定要清除文字吗?").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								contentEdit.setText("");
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	};

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	private boolean isLengthValid() {
		boolean valid = true;
		// Reads the limit back from the label that the watcher and updateCountText keep current,
		// so the label must be up to date before saving. Empty text always passes, whatever the
		// count.
		if (contentEdit.getText().toString().trim().length() > 0
				&& Integer.parseInt(countText.getText().toString()) < 0) {
			Toast.makeText(EditProfileActivity.this, "内容已超出字数范围",
					Toast.LENGTH_LONG).show();
			valid = false;
		}

		return valid;
	}
}
