/*
 * Manages the app's single connection to the IM background service and the local chat data tied to
 * it. connect starts and binds the service, passes it configuration and a notification callback,
 * and listens for local session broadcasts; disconnect reverses this and drops the singleton. Most
 * instance calls forward to the bound service or its session, so they depend on the binding having
 * completed. The static helpers clear or remove conversations by pausing and removing uploads
 * through LoadManager before deleting rows through DatabaseHelper. Session broadcasts drive saving
 * and restoring of pending requests, module resets, and the kicked-out path, which clears local
 * data and alerts the user.
 */
package com.renmeren.kaoba.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.UriBrowseActivity;
import com.renmeren.kaoba.app.Configuration;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.app.KBPreference;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.dialog.DisconnectAlertDialog;
import com.renmeren.kaoba.uiutils.KBUIUtils;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.UserPreference;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MsgFeedDao;
import com.dratera.lannono.load.LoadManager;
import com.dratera.lannono.module.IMFriendModule;
import com.dratera.lannono.module.IMGroupModule;
import com.dratera.lannono.module.IMMessageModule;
import com.dratera.lannono.module.IMOfflineModule;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.services.IMService.IMBinder;
import com.dratera.lannono.services.IMService.NotificatonInvoker;
import com.dratera.lannono.services.IMSession;
import com.dratera.lannono.settings.SettingManager;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IMClient {

	private static final int STATE_IDLE = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;

	private static IMClient instance = null;

	private ServiceConnection serviceConnection = null;
	public IMService service = null;
	boolean connected = false;

	/**
	 * Creates the shared client on first use; the protected constructor leaves getInstance as the
	 * normal way to obtain it.
	 */
	public static IMClient getInstance() {
		if (instance == null) {
			synchronized (IMClient.class) {
				if (instance == null) {
					instance = new IMClient();
				}
			}
		}

		return instance;
	}

	protected IMClient() {
	}

	/**
	 * connected becomes true as soon as the bind is requested, before onServiceConnected fills in
	 * service. Calls that need service can therefore still see null just after connect returns.
	 */
	public void connect() {
		if (connected)
			return;

		Context context = KBApplication.appContext;
		// These static IMService fields are set before the service is started, so the service can
		// read the context, mode and notification callback when it comes up.
		IMService.appContext = context;
		IMService.connectMode = 0;
		IMService.notificationInvoker = new NotificatonInvoker() {
			@Override
			public void showNotification(long feedUid, boolean useSound,
					boolean useVibrate, String tickerText) {
				IMClient.this.showNotification(feedUid, useSound, useVibrate,
						tickerText);
			}
		};

		IMServerConfig.getInstance().setLoginUrl(Configuration.getLoginUrl());
		IMServerConfig.getInstance().setProxyUrl(Configuration.getServiceUrl());
		IMServerConfig.getInstance().setHost(Configuration.getApiHost());
		IMServerConfig.getInstance().setImHost(Configuration.getAppHost());
		IMServerConfig.getInstance().setExtraInfo(
				Configuration.getFixedLoginUrl());
		// The service is started as well as bound, so it keeps running after an unbind until
		// stopService in disconnect.
		Intent intent = new Intent(context, IMService.class);
		context.startService(intent);

		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className,
					IBinder boundService) {
				// The binder is cast to IMBinder, and the object its getSession returns is stored
				// as the service used by every forwarding call below.
				service = ((IMBinder) boundService).getSession();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				service = null;
				// Losing the service also drops the broadcast receiver and clears connected, so a
				// later connect call binds again instead of returning early.
				unregisterReceiver2(KBApplication.appContext);
				connected = false;
			}
		};

		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		registerReceiver2(context);

		connected = true;
	}

	public void disconnect() {

		Context context = KBApplication.appContext;

		// Unbinds whenever a bind was requested, even if it has not delivered a service yet.
		// stopService and the receiver removal run either way.
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
			serviceConnection = null;
			service = null;
		}

		context.stopService(new Intent(context, IMService.class));
		unregisterReceiver2(context);

		// connected is not reset here; instead the next getInstance builds a new client whose
		// connected flag starts false.
		instance = null;
	}

	public IMService getService() {
		if (isConnected()) {
			return service;
		}
		// not connected yet: start connecting and report no service for now
		connect();
		return null;
	}

	public IMSession getSession() {
		return service != null ? service.getSession() : null;
	}

	public int getUnreadFeedCount() {
		// Returns 0 while no service is bound; otherwise the value comes from the session's
		// getState.
		return service == null ? 0 : getSession().getState();
	}

	public int getUnreadMessageCount() {
		return service == null ? 0 : getSession().getSubState();
	}

	/**
	 * These four module getters dereference service without a check, so they need a bound service.
	 */
	public IMFriendModule getFriendModule() {
		return service.getFriendModule();
	}

	public IMOfflineModule getOfflineModule() {
		return service.getOfflineModule();
	}

	public IMMessageModule getMessageModule() {
		return service.getMessageModule();
	}

	public IMGroupModule getGroupModule() {
		return service.getGroupModule();
	}

	public boolean isConnected() {
		return connected;
	}

	public void sendMessage(String msg, String to) {
		getSession().login(msg, to);
	}

	public void sendGroupMessage(String msg, String to) {
		getSession().register(msg, to);
	}
	
	public void sendRequest(String path, String body, String requestTag) throws ZHException {
		getSession().activate(path, body, requestTag);
	}

	public void logout() {
		clearLocalData();
	}

	/**
	 * The same object is added to or removed from all four modules. Without a bound service both
	 * methods do nothing, so nothing is registered.
	 */
	public void removeListener(Object listener) {
		if (service != null) {
			getFriendModule().removeListener(listener);
			getGroupModule().removeListener(listener);
			getMessageModule().removeListener(listener);
			getOfflineModule().removeListener(listener);
		}
	}

	public void addListener(Object listener) {
		if (service != null) {
			getFriendModule().addListener(listener);
			getGroupModule().addListener(listener);
			getMessageModule().addListener(listener);
			getOfflineModule().addListener(listener);
		}
	}

	public void setUserId(long uid) {
		service.setUserId(uid);
	}

	public void reconnect() {
		service.reconnect();
	}

	public void setOnlineState(boolean isOnline) {
		if (service != null) {
			service.setOnlineState(isOnline);
		}
		// Going offline saves the pending requests through SettingManager; the SESSION_DID_CONNECT
		// broadcast restores them.
		if (!isOnline) {
			resetSettings();
		}
	}

	public boolean isReady() {
		return (service != null) ? service.isReady() : false;
	}

	/**
	 * The session is shut down first, then preferences, settings and both database helpers are
	 * released, so the session no longer runs against released storage.
	 */
	final void clearLocalData() {
		IMSession session = getSession();
		if (session != null) {
			session.shutdown();
		}
		UserPreference.clearAll();
		AppPreference.getInstance().clearSession();
		SettingManager.getInstance().stop();
		DatabaseHelper.forRelease();
		ExamDbHelper.releaseInstance();
	}

	private void resetSettings() {
		SettingManager.getInstance().saveRequests();
	}

	/**
	 * Uploads are paused and removed for every conversation (-1L) before rows are deleted.
	 * clearAllFeeds deletes the messages again after the feeds.
	 */
	public static void clearAllData() {
		cancelAllUserLoads();
		stopAllGroupLoads();
		clearAllMessages();
		clearAllFeeds();
	}

	/**
	 * Deletes the messages but keeps the feed row and sends it a change notice with code 2.
	 * removeUserConversation deletes the feed row instead.
	 */
	public static void clearUserChat(long uid) {
		clearUserHistory(uid);
		DatabaseHelper.getHelper().getMsgFeedDao()
				.notifyChanged(uid, 2);
	}

	private static void clearUserHistory(long uid) {
		cancelUserLoad(uid);
		stopUserLoad(uid);
		DatabaseHelper.getHelper().getMsgDao().deleteMessageForUser(uid);
	}

	public static void removeUserConversation(long uid) {
		DatabaseHelper.getHelper().getMsgFeedDao().deleteMsgFeedForUser(uid);
		clearUserHistory(uid);
	}

	public static void clearGroupChat(long gid) {
		clearGroupHistory(gid);
		DatabaseHelper.getHelper().getMsgFeedDao()
				.notifyChanged(gid, 2);
	}

	private static void clearGroupHistory(long gid) {
		cancelGroupLoad(gid);
		stopGroupLoad(gid);
		DatabaseHelper.getHelper().getMsgDao().deleteMessageForGroup(gid);
	}

	public static void removeGroupConversation(long gid) {
		DatabaseHelper.getHelper().getMsgFeedDao().deleteMsgFeedForGroup(gid);
		clearGroupHistory(gid);
		// Unlike the user variant, this also asks the group table to drop the group when the user
		// is no longer a member.
		DatabaseHelper.getHelper().getGroupDao().removeGroupIfNotMember(gid);
	}

	/**
	 * Each id has its uploads paused and removed one by one, then messages and feeds are deleted
	 * in bulk. An empty list still reaches both delete calls.
	 */
	public static void removeConversations(List<Long> uids) {
		for (Long uid : uids) {
			cancelUserLoad(uid);
			stopUserLoad(uid);
		}
		DatabaseHelper.getHelper().getMsgDao().deleteMessageForIds(uids);
		DatabaseHelper.getHelper().getMsgFeedDao().deleteMsgFeedForIds(uids);
	}

	public static void clearAllMessages() {
		DatabaseHelper.getHelper().getMsgDao().deleteAllMessage();
	}

	public static void clearAllFeeds() {
		DatabaseHelper.getHelper().getMsgFeedDao().deleteAllMsgFeed();
		clearAllMessages();
	}

	/**
	 * User ids and group ids go to the same LoadManager calls; -1L is the value the "all" variants
	 * pass.
	 */
	public static void cancelUserLoad(long uid) {
		LoadManager.pauseUploads(uid);
	}

	public static void cancelGroupLoad(long gid) {
		LoadManager.pauseUploads(gid);
	}

	public static void cancelAllUserLoads() {
		LoadManager.pauseUploads(-1L);
	}

	public static void stopUserLoad(long uid) {
		LoadManager.removeUploads(uid);
	}

	public static void stopGroupLoad(long gid) {
		LoadManager.removeUploads(gid);
	}

	public static void stopAllGroupLoads() {
		LoadManager.removeUploads(-1L);
	}

	/**
	 * Runs on the disconnect broadcast: uploads are paused, then each module runs its pending work
	 * if a service is bound.
	 */
	final void resetModules() {
		cancelAllUserLoads();
		if (service != null) {
			service.getFriendModule().runPending();
			service.getOfflineModule().runPending();
			service.getMessageModule().runPending();
			service.getGroupModule().runPending();
		}
	}

	private final BroadcastReceiver sessionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT".equals(intent.getAction())) {
				SettingManager.getInstance().restoreRequests();
			} else if ("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT"
					.equals(intent.getAction())) {
				resetModules();
				ThreadManager.getInstance().cancelAll(true);
			} else {
				clearLocalData();
				String desc = ((ZHException) intent.getSerializableExtra("zhexception")).desc;
				if (StringUtil.isNullOrEmpty(desc)) {
					desc = "";
				}
				Activity curAct = KBApplication.getCurrentActivity();
				// With an activity on screen the alert is shown now; otherwise the message is
				// stored through KBPreference's setWasKicked.
				if (curAct != null) {
					DisconnectAlertDialog.showDisconnectAlert(desc, curAct);
				} else {
					KBPreference.getInstance().setWasKicked(desc);
				}

			}
		}
	};

	private void registerReceiver2(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");
		intentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_KICKED_BY_SERVER");
		intentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT");
		LocalBroadcastManager.getInstance(context).registerReceiver(
				sessionReceiver, intentFilter);
	}

	private void unregisterReceiver2(Context context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				sessionReceiver);
	}

	/**
	 * Called through the invoker set in connect. Sound and vibration are OR'd into the defaults,
	 * and FLAG_AUTO_CANCEL removes the notification once tapped.
	 */
	final void showNotification(long conversationUid, boolean useSound,
			boolean useVibrate, String tickerText) {
		Notification n = new Notification();
		n.icon = R.drawable.icon;
		n.tickerText = tickerText;
		if (useSound) {
			n.defaults |= Notification.DEFAULT_SOUND;
		}
		if (useVibrate) {
			n.defaults |= Notification.DEFAULT_VIBRATE;
		}

		Context context = StaticWrapper.appContext;
		String title = context.getString(R.string.app_name);
		String content = "";
		int notifyId = 0;
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		MsgFeedDao dao = DatabaseHelper.getHelper().getMsgFeedDao();
		// Each of the two special feeds has its own notification id (2 and 1), so they replace
		// only their own earlier notice. A missing feed row counts as 1 message.
		if (conversationUid == 7998392938210000897L) {
			IMMsgFeed feedData = dao.getFeedById(conversationUid);
			content = String.format(Locale.getDefault(), "人脉助手发来%d条消息",
					(int) (feedData == null ? 1L : feedData.unReadMsgCount));
			notifyId = 2;
		} else if (conversationUid == 7998392938210023413L) {
			IMMsgFeed feedData = dao.getFeedById(conversationUid);
			content = String.format(Locale.getDefault(), "推荐助手发来%d条消息",
					(int) (feedData == null ? 1L : feedData.unReadMsgCount));
			notifyId = 1;
		} else {
			// All other conversations share id 0, so each new notice replaces the previous one.
			// The three special ids are passed to both DAO counts; with 3 feeds holding 7 unread
			// messages the text reads with 3 and 7.
			List<Long> specialUids = new ArrayList<Long>();
			specialUids.add(7998392938210035588L);
			specialUids.add(7998392938210000897L);
			specialUids.add(7998392938210023413L);
			content = String.format(Locale.getDefault(), "%d个联系人发来%d条消息",
					dao.countofUnreadFeeds(specialUids),
					dao.countofUnreadMessages(specialUids));
		}

		// Tapping opens UriBrowseActivity on the home URL built from 0. Request code 0 with
		// FLAG_ONE_SHOT lets the pending intent fire only once.
		Intent intent = new Intent(context, UriBrowseActivity.class);
		intent.setData(Uri.parse(KBUIUtils.buildHomeUrl(0)));

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		n.setLatestEventInfo(context, title, content, contentIntent);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(notifyId, n);
	}

}
