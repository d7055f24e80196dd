/*
 * Drives automatic reconnection after unexpected socket drops. startReconnect picks a server
 * address and posts a delayed Handler message that runs attemptConnect. After that, each
 * disconnect broadcast arriving while nothing is scheduled raises retryCount and schedules again.
 * On the fifth retry the code moves addressSource on to another address. A reconnect broadcast
 * commits the server index and stops; manual or session disconnects cancel the pending attempt.
 */
package com.dratera.lannono.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.ZHServerAddressWrapper;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.net.NetworkAvailableListener;
import com.dratera.lib.util.Tools;

public class IMReconnectModule extends IMBaseModule implements NetworkAvailableListener {
	public IMReconnectModule(Context context, IMService service) {
		super(context, service);
	}

	private boolean reconnecting = false;
	private String host = null;
	private int port = 0;
	private long serverId2 = 0;

	private int retryCount = 0;
	private int addressSource = 0;

	/**
	 * 发起重连尝试
	 * 
	 */
	public void startReconnect() {
		if (session.canResume() && reconnecting == false) {
			resetState();
			reconnecting = true;
			loadServerAddress();
			scheduleReconnect();
		}
	}

	private void resetState() {
		retryCount = 0;
		addressSource = 0;
		host = null;
	}

	public void stopReconnect() {
		resetState();
		cancelScheduled();
		reconnecting = false;
	}

	private void loadServerAddress() {
		IMServerConfig config = IMServerConfig.getInstance();
		// addressSource 0 uses the active address, 1 uses selectNextServer and higher values use
		// advanceServer; a null wrapper leaves the previous host, port and id in place.
		if (addressSource == 0) {
			host = config.getActiveHost();
			port = config.getActivePort();
			serverId2 = config.getActiveServerId();
		} else if (addressSource == 1) {
			ZHServerAddressWrapper addrWrapper = config.selectNextServer();
			if (addrWrapper != null) {
				host = addrWrapper.getHost();
				port = addrWrapper.getPort();
				serverId2 = addrWrapper.getServerId();
			}
		} else {
			ZHServerAddressWrapper addrWrapper = config.advanceServer();
			if (addrWrapper != null) {
				host = addrWrapper.getHost();
				port = addrWrapper.getPort();
				serverId2 = addrWrapper.getServerId();
			}
		}
	}

	/**
	 * 尝试连接
	 * 
	 */
	final void attemptConnect() {
		// Retrying ends once addressSource reaches the configured server count, or whenever the
		// network is unavailable.
		if (addressSource == IMServerConfig.getInstance().getServerCount()) {
			stopReconnect();
		} else if (Tools.isNetworkAvailable(context)) {
			cancelScheduled();
			session.connectSession(host, port, serverId2);
		} else {
			stopReconnect();
		}
	}

	/**
	 * 0: > 1s<br>
	 * 1: > 5s<br>
	 * 2: > 30s<br>
	 * others: > 60s
	 */
	private long getReconnectDelay() {
		// Traced from startReconnect: the first attempt waits 1s at count 0, later disconnects
		// wait 5s, 30s, 60s and 60s at counts 1 to 4, and the fifth resets the count to 0 on a new
		// address, giving 1s again.
		long delay = 0;
		switch (retryCount) {
		case 0:
			delay = 1 * 1000;
			break;
		case 1:
			delay = 5 * 1000;
			break;
		case 2:
			delay = 30 * 1000;
			break;
		default:
			delay = 60 * 1000;
			break;
		}
		return delay;
	}

	private static final int RECONNECT_WHAT = 1;
	/**
	 * Built without a Looper, so attemptConnect runs on the Looper of the thread that constructs
	 * the module.
	 */
	private Handler reconnectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			attemptConnect();
		}
	};

	private void scheduleReconnect() {
		// 取消之前的延时操作
		cancelScheduled();

		long delay = getReconnectDelay();
		Message msg = new Message();
		msg.what = RECONNECT_WHAT;
		reconnectHandler.sendMessageDelayed(msg, delay);
	}

	private void cancelScheduled() {
		reconnectHandler.removeMessages(RECONNECT_WHAT);
	}

	private boolean isScheduled() {
		return reconnectHandler.hasMessages(RECONNECT_WHAT);
	}

	BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals("com.renmeren.kaoba.intent.action.SOCKET_DID_RECONNECT")) {
				onSocketReconnected();
			}
			// 不是手动断开，是指因为超时或者网络故障引起的断开连接
			else if (action
					.equals("com.renmeren.kaoba.intent.action.SESSION_SOC_DID_DISCONNECT")) {
				onSocketDisconnected();
			}
			// 手动断开连接
			else if (action
					.equals("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT")) {
				onSessionDisconnected();
			}
			// 会话中断前调用
			else if (action
					.equals("com.renmeren.kaoba.intent.action.SESSION_SOC_WILL_DISCONNECT_MANUALLY")) {
				onManualDisconnect();
			}
		}
	};

	@Override
	protected void onStart(Context ctx) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renmeren.kaoba.intent.action.SOCKET_DID_RECONNECT");
		filter.addAction("com.renmeren.kaoba.intent.action.SESSION_SOC_DID_DISCONNECT");
		filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT");
		filter.addAction("com.renmeren.kaoba.intent.action.SESSION_SOC_WILL_DISCONNECT_MANUALLY");
		LocalBroadcastManager.getInstance(ctx).registerReceiver(
				reconnectReceiver, filter);
		
		ConnectionManager.getInstance().setNetworkAvailableListener(this);
	}

	@Override
	protected void onStop(Context ctx) {
		LocalBroadcastManager.getInstance(ctx).unregisterReceiver(reconnectReceiver);
		stopReconnect();
		
		ConnectionManager.getInstance().setNetworkAvailableListener(null);
	}

	/**
	 * Unlike stopReconnect, this keeps host and addressSource.
	 */
	final void onManualDisconnect() {
		cancelScheduled();
		retryCount = 0;
		reconnecting = false;
	}

	/**
	 * 循环重试5次为一组，然后本地尝试备用地址。 两组循环后，尝试服务器地址线上备用地址。
	 */
	final void onSocketDisconnected() {
		if (reconnecting == false) {
			startReconnect();
		} else {
			// While an attempt is already pending, a disconnect is not counted.
			if (isScheduled() == false) {
				retryCount++;
				if (retryCount == 5) {
					++addressSource;
					retryCount = 0;
					loadServerAddress();
					scheduleReconnect();
				} else {
					// 5类情况: <1s, <5s, <30s, <60s, <60s, ...
					// => retryCount: 0, 1, 2, 3, 4
					scheduleReconnect();
				}
			}
		}
	}

	final void onSocketReconnected() {
		// The index is committed before stopping, which fixes the server that succeeded.
		IMServerConfig.getInstance().commitServerIndex();
		stopReconnect();
	}

	final void onSessionDisconnected() {
		stopReconnect();
	}

	@Override
	public void onNetworkAvailableChanged(boolean isWifiAvailable) {
		// Only a change to Wi-Fi available, with a resumable session, connects directly, outside
		// the retry schedule and without touching reconnecting.
		if(isWifiAvailable == true && session.canResume()) {
			session.connectWithConfig();
		}
	}
}
