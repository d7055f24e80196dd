/*
 * A full-screen dialog that shows one message in large black text inside a ScrollView, with links
 * handled by IMLinkMovementMethod. The text view reports clicks to this dialog. Plain onClick does
 * nothing, and the onTextClick callback from DoubleClickText dismisses the dialog. setLinkedText
 * fills the text and may be called before the dialog is shown.
 */
package com.renmeren.kaoba.im.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.renmeren.kaoba.message.chat.util.IMLinkMovementMethod;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.text.ZHLink.OnLinkClickListener;

public class ReadTextDialog extends Dialog implements DoubleClickText.OnTextClickListener {

	private static final int padding = DensityUtil.dip2px(8);
	private final DoubleClickText textView;

	public ReadTextDialog(Context context) {
		super(context, android.R.style.Theme);
		// The context must be an Activity; any other kind of context throws a ClassCastException
		// here.
		setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		textView = new DoubleClickText(getContext());
		textView.setMovementMethod(new IMLinkMovementMethod(context));
		textView.setTextSize(22f);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(this);
		textView.setBackgroundColor(0xffffffff);
	}

	public void setLinkedText(String msg, OnLinkClickListener listener) {
		// The line height passed to formatText comes from the 22sp text size set in the
		// constructor.
		textView.setText(ChatViewUtil.getInstance(getContext()).formatText(msg, listener,
				textView.getLineHeight()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(getContext());
		// A minimum height of screen minus status bar lets centered gravity place short text
		// mid-screen. Longer text grows past that height and scrolls.
		textView.setMinHeight(DensityUtil.getScreenHeight()
				- DensityUtil.getStatusBarHeight());
		scrollView.addView(textView);
		setContentView(scrollView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Stretches the window to the full screen size, with alpha 1 making it fully opaque.
		attributes.width = DensityUtil.getScreenWidth();
		attributes.height = DensityUtil.getScreenHeight();
		attributes.alpha = 1f;
		window.setAttributes(attributes);
	}

	// plain clicks are ignored; the dialog closes through onTextClick
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onTextClick(View v) {
		dismiss();
	}
}
