package com.dratera.lannono;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratera.lannono.services.IMService;
import com.dratera.lib.util.StringUtil;

/**
 * Per-install settings: login state (user id, session id, access token), device id, user name,
 * proxy card and the server lists kept by IMServerConfig. IMService.appContext must be set
 * before the first getInstance.
 */
public class AppPreference {

    private static final String PREF_NAME = "imappsettings";

    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PROXY_USER_ID = "proxy_user_id";
    private static final String KEY_PROXY_AVATAR = "proxy_avatar";
    private static final String KEY_PROXY_NICKNAME = "proxy_nickname";
    private static final String KEY_SESSION_SERVERS = "session_servers";
    private static final String KEY_CUR_SESSION_SERVER = "cur_session_server";
    private static final String KEY_PROXY_SERVER = "proxy_server";
    private static final String KEY_INSTALLED = "installed";

    private final SharedPreferences prefs;

    private static AppPreference instance = null;

    protected AppPreference() {
        prefs = IMService.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance() {
        if (instance == null) {
            synchronized (AppPreference.class) {
                if (instance == null) {
                    instance = new AppPreference();
                }
            }
        }
        return instance;
    }

    public int getSessionId() {
        return prefs.getInt(KEY_SESSION_ID, 0);
    }

    public void setSessionId(int sessionId) {
        prefs.edit().putInt(KEY_SESSION_ID, sessionId).commit();
    }

    public long getUserId() {
        return prefs.getLong(KEY_USER_ID, 0);
    }

    public void setUserId(long userId) {
        prefs.edit().putLong(KEY_USER_ID, userId).commit();
    }

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).commit();
    }

    /**
     * A login reply stored a user id and an access token, and clearSession has not run since.
     */
    public boolean isLoggedIn() {
        return getUserId() != 0 && !StringUtil.isNullOrEmpty(getAccessToken());
    }

    /**
     * Null until IMUtils.getDeviceId stores one.
     */
    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
    }

    /**
     * The name last used to log in; clearSession keeps it.
     */
    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    public void setUserName(String userName) {
        prefs.edit().putString(KEY_USER_NAME, userName).commit();
    }

    /**
     * The logged-in account's name, null when nobody is logged in.
     */
    public String getUserAccount() {
        return isLoggedIn() ? getUserName() : null;
    }

    public String getToken() {
        return getAccessToken();
    }

    public long getZhProxyUserId() {
        return prefs.getLong(KEY_PROXY_USER_ID, 0);
    }

    public void setZhProxyUserId(long uid) {
        prefs.edit().putLong(KEY_PROXY_USER_ID, uid).commit();
    }

    public String getZhProxyAvatar() {
        return prefs.getString(KEY_PROXY_AVATAR, null);
    }

    public void setZhProxyAvatar(String avatarUrl) {
        prefs.edit().putString(KEY_PROXY_AVATAR, avatarUrl).commit();
    }

    public String getZhProxyNickname() {
        return prefs.getString(KEY_PROXY_NICKNAME, null);
    }

    public void setZhProxyNickname(String nickname) {
        prefs.edit().putString(KEY_PROXY_NICKNAME, nickname).commit();
    }

    /**
     * Stores the session server list (JSON), the active index and the proxy server (JSON) together.
     */
    public void saveSessionServers(String servers, int curIndex, String proxyServer) {
        prefs.edit().putString(KEY_SESSION_SERVERS, servers).putInt(KEY_CUR_SESSION_SERVER, curIndex)
                .putString(KEY_PROXY_SERVER, proxyServer).commit();
    }

    public String getSessionServers() {
        return prefs.getString(KEY_SESSION_SERVERS, null);
    }

    public int getCurSessionServer() {
        return prefs.getInt(KEY_CUR_SESSION_SERVER, 0);
    }

    public void setCurSessionServer(int index) {
        prefs.edit().putInt(KEY_CUR_SESSION_SERVER, index).commit();
    }

    public String getProxyServer() {
        return prefs.getString(KEY_PROXY_SERVER, null);
    }

    public void setProxyServer(String proxyServer) {
        prefs.edit().putString(KEY_PROXY_SERVER, proxyServer).commit();
    }

    public boolean isInstalled() {
        return prefs.getBoolean(KEY_INSTALLED, true);
    }

    public void setInstalled(boolean installed) {
        prefs.edit().putBoolean(KEY_INSTALLED, installed).commit();
    }

    /**
     * Logs out: drops user id, session id and access token. Device id, user name and servers stay.
     */
    public void clearSession() {
        prefs.edit().remove(KEY_USER_ID).remove(KEY_SESSION_ID).remove(KEY_ACCESS_TOKEN).commit();
    }
}
