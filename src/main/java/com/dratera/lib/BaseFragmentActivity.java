/*
 * Base activity that, on creation, either finishes at once or removes the window title and runs
 * the subclass's continueCreate. After every setContentView overload it builds a title bar from
 * titleType and hands it to onTitleCreated. The title helpers forward to that bar and do nothing
 * while it is null. Resume and pause report to MobclickAgent and set or clear ZHApplication's
 * current activity. Subclasses must implement titleType and may override the empty hooks.
 */
package com.dratera.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.PopupList;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleBarWithDrop;

import java.util.ArrayList;

/**
 * Activity Base Class
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements OnTitleClickListner {

	/**
	 * Stays null unless titleType is 1 or 2 or createTitleBar is overridden. It is rebuilt on each
	 * setContentView call.
	 */
	public TitleBar titleBar;

	public LayoutInflater inflater;
	
	/**
	 * Bound to the looper of the thread that constructs the activity, normally the main thread.
	 */
	public Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this returns false the activity finishes without configuring the window or calling
		// continueCreate, so inflater stays null.
		if (shouldContinueCreate(savedInstanceState)) {
			// Must run before any setContentView call, because Android rejects
			// requestWindowFeature once content has been set.
			configWindow(titleType());
			continueCreate(savedInstanceState);
		} else {
			finish();
		}
	}

	protected boolean shouldContinueCreate(Bundle savedInstanceState) {
		return true;
	}

	protected void continueCreate(Bundle savedInstanceState) {
		inflater = LayoutInflater.from(getApplicationContext());
	}

	/**
	 * Types 0 to 3 hide the system title. Any other value leaves the default window title.
	 */
	protected void configWindow(int type) {
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		postSetContentView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		postSetContentView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		postSetContentView();
	}

	/**
	 * Each setContentView overload creates a new title bar, so a layout set twice gets a fresh
	 * TitleBar and onTitleCreated runs again.
	 */
	private void postSetContentView() {
		titleBar = createTitleBar(titleType(), this);
		if (titleBar != null) {
			onTitleCreated(titleBar);
		}
	}

	protected abstract int titleType();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZHApplication.setCurrentActivity(this);
	}

	@Override
	public void onPause() {
		// The current activity is cleared before super.onPause, so nothing sees this paused
		// activity as current.
		ZHApplication.setCurrentActivity((Activity) null);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Subclasses stop their work through cancelTask before the base teardown runs.
		cancelTask();
		super.onDestroy();
	}

	protected TitleBar createTitleBar(int titleType, OnTitleClickListner l) {
		TitleBar tb = null;
		switch (titleType) {
		case 1:
			// Types 1 and 2 require the layout just set to contain R.id.custom_titile; otherwise
			// creation throws.
			if (this.findViewById(R.id.custom_titile) == null)
				throw new UnsupportedOperationException();
			tb = new TitleBar(this, l);
			break;
		case 2:
			if (this.findViewById(R.id.custom_titile) == null)
				throw new UnsupportedOperationException();
			tb = new TitleBar(this, l);
			break;
		default:
			break;
		}

		return tb;
	}

	protected void onTitleCreated(TitleBar titleBar) {

	}

	public void addRightTitleButton(int resId, int id) {
		if (titleBar != null) {
			titleBar.addRightButton(resId, id);
		}
	}

	public void addRightTitleButton(View view, int id) {
		if (titleBar != null) {
			titleBar.addRightButton(view, id);
		}
	}

	protected void addRightTitleButton(View view, int id, LinearLayout.LayoutParams layout) {
		if (titleBar != null) {
			titleBar.addRightButton(view, id, layout);
		}
	}

	protected void addLeftTitleButton(int resId, int id) {
		if (titleBar != null) {
			titleBar.addLeftButton(resId, id);
		}
	}

	public void addLeftTitleButton(View view, int id) {
		if (titleBar != null) {
			titleBar.addLeftButton(view, id);
		}
	}

	protected void addLeftTitleButton(View view, int id, LinearLayout.LayoutParams layout) {
		if (titleBar != null) {
			titleBar.addLeftButton(view, id, layout);
		}
	}

	public void hideTitleButton(int id) {
		if (titleBar != null) {
			titleBar.hideButton(id);
		}
	}

	public void disableTitleButton(int id) {
		if (titleBar != null) {
			titleBar.disableButton(id);
		}
	}

	public void enableTitleButton(int id) {
		if (titleBar != null) {
			titleBar.enableButton(id);
		}
	}

	public void showTitleButton(int id) {
		if (titleBar != null) {
			titleBar.showButton(id);
		}
	}

	/**
	 * set the title text
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		if (titleBar != null) {
			titleBar.setTitle(text);
		}
	}

	@Override
	public void onTitleClicked(View v, int id) {

	}

	@Override
	public void onDropItemClick(View view, PopupList.PopItem item) {

	}

	protected void updateTitleItems(ArrayList<PopupList.PopItem> tabItems) {
		// Has an effect only if createTitleBar is overridden to return a TitleBarWithDrop.
		// Otherwise the call is silently ignored.
		if (titleBar instanceof TitleBarWithDrop) {
			((TitleBarWithDrop) titleBar).setDropItems(tabItems);
		}
	}

	public void selectItem(int index) {
		if (titleBar instanceof TitleBarWithDrop) {
			((TitleBarWithDrop) titleBar).selectDropItem(index);
		}
	}

	/**
	 * Empty by default. It is called from onDestroy so subclasses can cancel pending work.
	 */
	public void cancelTask() {

	}

}
