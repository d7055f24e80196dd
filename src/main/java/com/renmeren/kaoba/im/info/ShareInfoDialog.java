/*
 * A share dialog built from the dialog_share_info layout, with a title, avatar, content text,
 * input box and two buttons. Both buttons report to the single listener passed in, so the caller
 * tells them apart by view. In collect mode the input is hidden and the action button reads 收藏;
 * otherwise the input shows a message hint and the button reads 发送. Views are bound only in
 * onCreate, so the setters, getInputText and dismiss must run after the dialog has been created,
 * or they hit null fields.
 */
package com.renmeren.kaoba.im.info;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

public class ShareInfoDialog extends Dialog {

	private ImageView avatarView;
	private EditText inputText;
	private Button confirmButton;
	private Button actionButton;

	/**
	 * Boxed Boolean: it is unboxed in bindViews, so passing null throws a NullPointerException
	 * when the dialog is created.
	 */
	private final Boolean collectMode;
	private final View.OnClickListener clickListener;
	private TextView titleText;
	private TextView contentText;

	public ShareInfoDialog(Context context, View.OnClickListener listener,
			Boolean collect) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background, so only what the layout itself draws is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		clickListener = listener;
		collectMode = collect;
	}

	public ShareInfoDialog(Context context, View.OnClickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		clickListener = listener;
		collectMode = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_info);
		bindViews();
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Narrows the dialog by 20dp. For example, a 1080 px screen at 3x density gives 1080 − 60
		// = 1020 px.
		attributes.width = DensityUtil.getScreenWidth()
				- DensityUtil.dip2px(20);
		// Makes the dialog slightly translucent.
		attributes.alpha = 0.95f;
		window.setAttributes(attributes);
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.shareTitle);
		avatarView = (ImageView) findViewById(R.id.avatarView);
		contentText = (TextView) findViewById(R.id.contentText);
		inputText = (EditText) findViewById(R.id.inputText);
		hintText = (TextView) findViewById(R.id.hintText);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		actionButton = (Button) findViewById(R.id.actionButton);

		confirmButton.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);

		if (collectMode) {
			inputText.setHint("写一个标签，为您的内容分类...");
			inputText.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			actionButton.setText("收藏");
		} else {
			inputText.setHint("给好友留言");
			hintText.setVisibility(View.GONE);
			actionButton.setText("发送");
		}
	}

	public void setAvatar(String logo) {
		ImageWorkFactory.getImageFetcher().loadImage(logo, avatarView);
		// A null or empty logo shows the default_header resource instead of loading from the
		// network.
		if (!StringUtil.isNullOrEmpty(logo))
			ImageWorkFactory.getCircleFetcher().loadImage(logo, avatarView,
					R.drawable.default_header);
		else
			ImageWorkFactory.getCircleFetcher().setImageFromResource(avatarView,
					R.drawable.default_header);
	}

	public void setInputText(String text) {
		inputText.setText(text);
		// Moves the caret to the end of the new text; text must not be null, since its length is
		// read.
		inputText.setSelection(text.length());
	}

	public String getInputText() {
		return inputText.getText().toString();
	}

	public void setConfirmEnabled(boolean enabled) {
		// Disabling confirm also makes the dialog non-cancelable, so it cannot be dismissed with
		// the back key or outside touch while confirm is off.
		setCancelable(enabled);
		confirmButton.setEnabled(enabled);
	}

	/**
	 * A free slot the caller can use to attach its own data to the dialog.
	 */
	public Object tag;
	private TextView hintText;

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Writes to the layout's title view, because the window title was removed with
		// FEATURE_NO_TITLE.
		titleText.setText(title);
	}

	public void setContentText(CharSequence content) {
		contentText.setText(content);
	}

	@Override
	public void dismiss() {
		// Hides the soft keyboard using the input's window token before the dialog closes.
		InputMethodManager IMM = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		IMM.hideSoftInputFromWindow(inputText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		super.dismiss();
	}
}
