/*
 * Process-wide static holder for the app context, run state, cache manager, activity proxy, load
 * API, extra parameter pairs and app channel; setters store values that any code reads back
 * through the matching getter.
 */
package com.dratera.lib;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.dratera.lib.load.ZHLoadAPI;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

public class StaticWrapper
{
  public static Context appContext;
  /**
   * Starts as STATE_RUNNING, so isReleaseMode is true until setState changes it.
   */
  private static int state = 3;

  public static final int STATE_STOPPED = 1;

	public static final int STATE_PAUSED  = 2;

	public static final int STATE_RUNNING = 3;
  public static ICacheManager cacheManager;
  private static ZHActivityProxy activityProxy;
  private static ZHLoadAPI loadApi;
  private static ArrayList<Pair<String, String>> extraParams;
  private static String appChannel;

  private static String baseUrl = null;

  public static boolean isReleaseMode()
  {
    return state == STATE_RUNNING;
  }

  /**
   * True for STATE_STOPPED, STATE_PAUSED or any value other than 3, since setState accepts any
   * int.
   */
  public static boolean isDebugMode()
  {
    return !isReleaseMode();
  }

  public static int getState() {
    return state;
  }

  /**
   * MLog.configure(true, false) runs on every call with the same arguments, whatever state was
   * passed.
   */
  public static void setState(int newState) {
    state = newState;

    MLog.configure(true, false);
  }

  public static void setCacheManager(ICacheManager manager)
  {
    cacheManager = manager;
  }

  public static ICacheManager getCacheManager()
  {
    return cacheManager;
  }

  public static void setActivityProxy(ZHActivityProxy proxy)
  {
    activityProxy = proxy;
  }

  public static ZHActivityProxy getActivityProxy()
  {
    return activityProxy;
  }

  public static ZHLoadAPI getLoadApi()
  {
    return loadApi;
  }

  public static void setLoadApi(ZHLoadAPI api)
  {
    loadApi = api;
  }

  public static ArrayList<Pair<String, String>> getExtraParams()
  {
    return extraParams;
  }

  public static void setExtraParams(ArrayList<Pair<String, String>> params)
  {
    // A null list throws NullPointerException here before anything is stored; each pair is logged
    // at error level with tag aa as key=value.
    for (Pair p :params) {
      Log.e("aa", String.format("%s=%s", new Object[] { p.first, p.second }));
    }
    // The caller's list itself is kept, so later changes to it show up in getExtraParams.
    extraParams = params;
  }

  public static String getAppChannel() {
    return appChannel;
  }

  public static void setAppChannel(String appChannel) {
    StaticWrapper.appChannel = appChannel;
  }
}
