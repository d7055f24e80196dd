package com.dratera.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Application base: process-wide instance, context and resources, and the activity in front.
 */
public abstract class ZHApplication extends Application {
	public static ZHApplication instance;
	public static Context appContext;
	public static Resources appResources;
	/** Set while the home screen has been shown in this process. */
	public static boolean homeShown;

	private static Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = this;
		appResources = getResources();
	}

	/**
	 * Activities set themselves when resumed and null when paused.
	 */
	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public abstract void setAppName(String appName);

	public abstract AppStyle getAppStyle();
}
