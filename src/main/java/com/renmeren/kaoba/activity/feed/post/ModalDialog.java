/*
 * Base for dialogs that build their own content view and are sized from dimension resources. A
 * subclass supplies `createContentView`, which is set as the content in `onCreate`. `show` calls
 * the framework `show` first and then applies the fixed window size, so the size is set after the
 * dialog exists.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renmeren.kaoba.R;

public abstract class ModalDialog extends Dialog 
{
	public ModalDialog(Context context) 
	{
		// Uses `ImageDialogTheme` unless a theme is passed explicitly.
		this(context, R.style.ImageDialogTheme);
	}
	
	public ModalDialog(Context context, int theme) 
	{
		super(context, theme);
	}
	
	protected abstract View createContentView();
	
	protected void setDialogSize()
	{
		// Resource dimensions are in pixels as floats and are truncated to int here.
		getWindow().setLayout((int)getContext().getResources().getDimension(R.dimen.MDengineDialogWidth), 
				(int)getContext().getResources().getDimension(R.dimen.MDengineDialogHeight));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		setContentView(createContentView());
		// Modal by default: a touch outside does not dismiss it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show()
	{
		super.show();
		// Runs after `super.show()`, which is what creates the dialog on first display, so the
		// window exists when its layout is set.
		setDialogSize();
	}
}
