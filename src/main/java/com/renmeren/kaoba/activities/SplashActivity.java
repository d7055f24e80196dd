/*
 * Start-up screen that, after a short delay, chooses between the guide, the login page and the
 * home page, and waits for the IM service before choosing. A delayed UI_EVENT_SPLASH message
 * drives the choice in handleMessage; while the service is unbound it retries every second.
 * Logged-in users then get a UI_EVENT_CONNECT timer, but a session-connected broadcast clears
 * pending messages and goes home at once. Guide, login and home are started for result, and
 * onActivityResult chains the next step or finishes on any result other than RESULT_OK.
 */
package com.renmeren.kaoba.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.login.LoginActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.app.KBPreference;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.utils.KBGlobalUtils;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.async.MyHandler.HandlerListener;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.ZHException;

public class SplashActivity extends KBBaseActivity implements HandlerListener {
	/* Request code for guide activity */
	private static final int RES_GUIDE = 11;

	/* Request code for login activity */
	private static final int RES_LOGIN = 12;

	/* Request code for home activity */
	private static final int RES_HOME = 13;

	private static final int RES_FIRST_ACTIVATE = 14;

	private static final int RES_BUS_GUIDE = 15;

	/* send handler triggered by UI delay */
	private static final int UI_EVENT_SPLASH = 0;

	/* delayed switch to home after starting the session */
	private static final int UI_EVENT_CONNECT = 1;

	/**
	 * Timer lengths in milliseconds: 4000 is the fallback wait for a session connection, 2000 the
	 * splash for users not logged in, 1000 for logged-in users.
	 */
	private static final int DEFAULT_SPLASH_LARGE = 4000;

	private static final int DEFAULT_SPLASH = 2000;

	private static final int DEFAULT_SPLASH_SMALL = 1000;

	/**
	 * Screen metrics captured at start-up into a public static field, readable anywhere once the
	 * splash has run.
	 */
	public static DisplayMetrics sMetrics;

	/**
	 * Extra read by onNewIntent: LOGIN_ACTIVITY_ID (0, also the default) leads to login,
	 * HOME_ACTIVITY_ID to home.
	 */
	public static final String ACTIVITY_ID = "activity_id";

	public static final int LOGIN_ACTIVITY_ID = 0;

	public static final int HOME_ACTIVITY_ID = 1;

	/* wait for binding to service */
	public static final String WAITING_SERVICE = "wait_service";

	/**
	 * Prevents double registration and unregistering a receiver that was never registered, since
	 * toHome and toLogin unregister early and onStop unregisters again.
	 */
	private boolean hasReceiverRegistered = false;

	/**
	 * Delivers the timer messages to this activity's handleMessage.
	 */
	final Handler splashHandler = new MyHandler(this);

	@Override
	public int layoutResId() {
		return R.layout.as_splash;
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		sMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(sMetrics);

		Message msg = new Message();
		msg.what = UI_EVENT_SPLASH;
		// Logged-in users wait 1000 ms, others 2000 ms, before handleMessage decides where to go.
		if (AppPreference.getInstance().isLoggedIn()) {
			splashHandler.sendMessageDelayed(msg, DEFAULT_SPLASH_SMALL);
		} else {
			splashHandler.sendMessageDelayed(msg, DEFAULT_SPLASH);
		}
		// 建立链接服务
		ConnectionManager.getInstance().connect();
	}

	private void copyAssert() {
		if (!KBPreference.getInstance().isAssertCopied()) {
			KBPreference.getInstance().setAssertCopied(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered while visible so a session-connected broadcast during the splash can jump
		// straight to home.
		registerSessionReceiver();
	}

	@Override
	public void onStop() {
		unregisterSessionReceiver();
		super.onStop();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT".equals(action)) {
				// Either broadcast clears all pending splash and connect timers; only the connect
				// action then moves to home, while the kick action just stops the timers.
				splashHandler.removeCallbacksAndMessages(null);
				toHome();
			} else {
				splashHandler.removeCallbacksAndMessages(null);
			}
		}
	};


	@Override
	public boolean handleMessage(Message msg) {
		// Example: a logged-in user whose service binds after 1.5 s gets the message at 1000 ms, a
		// retry at 2000 ms, then the version check and adjustEntry; returning true marks the
		// message handled.
		switch (msg.what) {
			case UI_EVENT_SPLASH :
				// wait for binding to im service
				if (IMClient.getInstance().getService() == null) {
					postWaitServiceMessage();
				} else if (isNewVersion()) {
					toGuide();
				} else {
					adjustEntry();
				}
				break;
			case UI_EVENT_CONNECT :
				toHome();
				break;
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The stored intent is replaced when the new one carries data or a link extra. toHome
		// reads uri_to_browse from getIntent().
		if (intent.getData() != null || intent.hasExtra("uri_to_browse")) {
			setIntent(intent);
		}

		// Unless the caller asks to wait for the service, ACTIVITY_ID picks the destination; a
		// missing extra reads as 0 and goes to login, and unknown ids do nothing.
		if (!intent.getBooleanExtra(WAITING_SERVICE, false)) {
			int id = intent.getIntExtra(ACTIVITY_ID, 0);
			switch (id) {
				case LOGIN_ACTIVITY_ID :
					toLogin();
					break;
				case HOME_ACTIVITY_ID :
					toHome();
					break;
			}
		} else {
			postWaitServiceMessage();
		}
	}

	private void postWaitServiceMessage() {
		// Re-sends UI_EVENT_SPLASH after 1000 ms, so handleMessage keeps polling until the IM
		// service is bound.
		Message msg = splashHandler.obtainMessage(UI_EVENT_SPLASH);
		splashHandler.sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK from a started page, for example the user backing out of
		// it, finishes the splash.
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		switch (requestCode) {
			case RES_GUIDE :
				adjustEntry();
				break;
			case RES_LOGIN :
				toHome();
				break;
			// A successful result from home leads to login after any pending splash message is
			// removed, so that message cannot route the user a second time.
			case RES_HOME :
				splashHandler.removeMessages(UI_EVENT_SPLASH);
				toLogin();
				break;
			case RES_FIRST_ACTIVATE :
				if (!AppPreference.getInstance().isLoggedIn()) {
					toLogin();
				} else {
					toHome();
				}
				break;
			case RES_BUS_GUIDE :
				toHome();
				break;
		}
	}

	private boolean isNewVersion() {
		// Any stored version string that differs from the current version code string counts as
		// new, so a first run goes to the guide when no stored value matches.
		return !KBGlobalUtils.getVersionCodeString().equals(
				KBPreference.getInstance().getAppVersion());
	}

	private void toGuide() {
		startActivityForResult(new Intent(this, GuideActivity.class), RES_GUIDE);
	}

	private void adjustEntry() {
		if (AppPreference.getInstance().isLoggedIn()) {
			// A resumable session reconnects; otherwise resuming the long connection is tried only
			// when the unread feed count is exactly 4, and a failure there is ignored.
			if (IMClient.getInstance().getSession().canResume()) {
				IMClient.getInstance().reconnect();
			} else {
				int counts = IMClient.getInstance().getUnreadFeedCount();
				if (counts == 4) {
					try {
						IMClient.getInstance().getSession().resumeLongConnection();
					} catch (ZHException e) {
					}
				}
			}
			Message msg = new Message();
			msg.what = UI_EVENT_CONNECT;
			// Whatever happened above, home is reached after 4000 ms unless a session-connected
			// broadcast arrives first.
			splashHandler.sendMessageDelayed(msg, DEFAULT_SPLASH_LARGE);
		} else {
			toLogin();
		}
	}

	private void toLogin() {
		// homeShown tells UriBrowseActivity whether to send links straight to home or through this
		// splash.
		KBApplication.homeShown = false;
		unregisterSessionReceiver();
		startActivityForResult(new Intent(this, LoginActivity.class), RES_LOGIN);
	}

	final void toHome() {
		KBApplication.homeShown = true;
		// The receiver is removed before leaving, so a later connect broadcast cannot start home a
		// second time.
		unregisterSessionReceiver();
		Intent intent = new Intent(this, HomeTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Passes on a link stored under uri_to_browse by UriBrowseActivity or onNewIntent, so home
		// receives it.
		Uri mUri = getIntent() == null ? null : (Uri) getIntent()
				.getParcelableExtra("uri_to_browse");

		if (mUri != null) {
			intent.putExtra("uri_to_browse", mUri);
		}
		startActivityForResult(intent, RES_HOME);
	}

	@Override
	public void onBackPressed() {
		// prevent go on to home or login
		splashHandler.removeMessages(UI_EVENT_SPLASH);
		splashHandler.removeMessages(UI_EVENT_CONNECT);
		super.onBackPressed();
	}

	private void registerSessionReceiver() {
		if (!hasReceiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_KICKED_BY_SERVER");
			LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
					filter);
			hasReceiverRegistered = true;
		}
	}

	private void unregisterSessionReceiver() {
		if (hasReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mReceiver);
			hasReceiverRegistered = false;
		}
	}
}
