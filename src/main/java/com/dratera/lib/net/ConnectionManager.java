/*
 * Answers connectivity questions from the system ConnectivityManager for the application context.
 * Once connect() registers it for CONNECTIVITY_ACTION broadcasts, each broadcast is passed on to
 * the current listener as a connected flag. The instance is a lazily created singleton.
 */
package com.dratera.lib.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.Tools;

/**
 * Connectivity state of StaticWrapper.appContext. After connect() it also tells its listener
 * whenever connectivity changes.
 */
public class ConnectionManager extends BroadcastReceiver
{
	private static ConnectionManager instance;

	private NetworkAvailableListener listener;

	public static synchronized ConnectionManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void connect()
	{
		// Registered on the application context, so the registration is not tied to any activity.
		StaticWrapper.appContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * null removes the listener.
	 */
	public void setNetworkAvailableListener(NetworkAvailableListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The local copy means that a call to setNetworkAvailableListener(null) made between the
		// check and the call cannot cause a NullPointerException.
		NetworkAvailableListener l = listener;
		if (l != null)
		{
			l.onNetworkAvailableChanged(isConnected());
		}
	}

	private NetworkInfo getInfo()
	{
		return ((ConnectivityManager) StaticWrapper.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	public boolean isConnected()
	{
		return Tools.isNetworkAvailable(StaticWrapper.appContext);
	}

	/**
	 * ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1), ...; -1 without a network.
	 */
	public int getNetworkType()
	{
		NetworkInfo info = getInfo();
		// Reports the type of the active network even when it is not connected.
		return info == null ? -1 : info.getType();
	}

	public boolean isWifi()
	{
		return getNetworkType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Wifi, or a mobile network faster than 2G.
	 */
	public boolean isFastNetwork()
	{
		NetworkInfo info = getInfo();
		if (info == null || !info.isConnected())
		{
			return false;
		}
		// Only the listed 2G subtypes count as slow; any other subtype, including the unknown
		// value 0 that Wi-Fi reports, returns true.
		switch (info.getSubtype())
		{
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		default:
			return true;
		}
	}
}
