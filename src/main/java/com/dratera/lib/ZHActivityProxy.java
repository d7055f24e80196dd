package com.dratera.lib;

import android.app.Activity;
import android.os.Bundle;

import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.TitleBar;

/**
 * The app's handler of activity lifecycle steps, set through StaticWrapper.setActivityProxy.
 */
public interface ZHActivityProxy {
	void onActivityCreate(Activity activity, Bundle savedInstanceState);

	void onActivityContinueCreate(Activity activity, Bundle savedInstanceState, int layoutResId);

	/**
	 * May return null when the activity has no title bar.
	 */
	TitleBar createTitleBar(Activity activity, int layoutResId, OnTitleClickListner listener);

	void setTitleBar(TitleBar titleBar);

	void onActivityStart(Activity activity);

	void onActivityResume(Activity activity);

	void onActivityPause(Activity activity);

	void onActivityStop(Activity activity);

	void onActivityDestroy(Activity activity);

	void cancelActivityTasks(Activity activity);
}
