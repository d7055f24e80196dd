/*
 * Resolves the server URLs and host names the app connects to. Each getter first checks the
 * kaoba.server system property and, if it is set, builds its result from that value. Otherwise
 * most getters branch on StaticWrapper.getState(), mapping state 1, state 2 and any other state to
 * fixed addresses. KBApplication.onCreate sets that state to ENVIRONMENT. getFixedLoginUrl,
 * getLoginHost and getExamRelationUrl ignore the state.
 */
package com.renmeren.kaoba.app;

import com.dratera.lib.StaticWrapper;

import java.net.URI;

public class Configuration {

	/**
	 * The system property kaoba.server (e.g. http://127.0.0.1:18080/): when set, every URL and host
	 * below points at that server.
	 */
	private static String server() {
		return System.getProperty("kaoba.server");
	}

	public static boolean IS_DEBUG = false;

	
	/**
	 * Passed to StaticWrapper.setState at startup. Since 3 matches neither 1 nor 2, every
	 * state-based getter takes its last branch.
	 */
	public static final int ENVIRONMENT = 3;


	public static String getServiceUrl() {
		if (server() != null) return server() + "proxyservice";
		if (StaticWrapper.getState() == 1)
			return "http://api.dev.im.example/service";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/proxyservice";
		else
			return "http://www.examsite.example/proxyservice";
	}

	/**
	 * Returns its own fixed address whatever the state is, unlike getLoginUrl.
	 */
	public static String getFixedLoginUrl() {
		if (server() != null) return server() + "m_user/login.imapi";
		return "http://203.0.113.19/m_user/login.imapi";
	}

	public static String getLoginUrl() {
		if (server() != null) return server() + "m_user/login.imapi";
		if (StaticWrapper.getState() == 1)
			return "http://api.dev.im.example/uc_mlogin/login";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/m_user/login.imapi";
		else
			return "http://www.examsite.example/m_user/login.imapi";
	}

	public static String getLoginHost() {
		if (server() != null) return URI.create(server()).getAuthority();
		return "203.0.113.19";
	}

	public static String getApiHost() {
		if (server() != null) return URI.create(server()).getAuthority();
		if (StaticWrapper.getState() == 1)
			return "api.dev.im.example";
		else if (StaticWrapper.getState() == 2)
			return "203.0.113.218";
		else
			return "www.examsite.example";
	}

	public static String getAppHost() {
		if (server() != null) return URI.create(server()).getAuthority();
		if (StaticWrapper.getState() == 1)
			return "app.dev.im.example";
		else if (StaticWrapper.getState() == 2)
			return "203.0.113.218";
		else
			return "www.examsite.example";
	}

	/**
	 * Base URL getters return the property unchanged, trailing slash included, and the state-based
	 * values also end in a slash, so callers can append relative paths in either case.
	 */
	public static String getApiBaseUrl() {
		if (server() != null) return server();
		if (StaticWrapper.getState() == 1)
			return "http://api.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getCapiBaseUrl() {
		if (server() != null) return server();
		if (StaticWrapper.getState() == 1)
			return "http://capi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getCapiAltBaseUrl() {
		if (server() != null) return server();
		if (StaticWrapper.getState() == 1)
			return "http://capi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getCapiBackupBaseUrl() {
		if (server() != null) return server();
		if (StaticWrapper.getState() == 1)
			return "http://capi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getGapiBaseUrl() {
		if (server() != null) return server();
		if (StaticWrapper.getState() == 1)
			return "http://gapi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getGapiAltBaseUrl() {
		if (server() != null) return server();
		if (StaticWrapper.getState() == 1)
			return "http://gapi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	/**
	 * All three state branches return the same address.
	 */
	public static String getGroupShareUrl() {
		if (server() != null) return server() + "web/ws_groupshare/";
		if (StaticWrapper.getState() == 1)
			return "http://www.examsite.example/web/ws_groupshare/";
		else if (StaticWrapper.getState() == 2)
			return "http://www.examsite.example/web/ws_groupshare/";
		else
			return "http://www.examsite.example/web/ws_groupshare/";
	}

	public static String getGroupShareIndexUrl() {
		if (server() != null) return server() + "index.php?/group_share/index/";
		if (StaticWrapper.getState() == 1)
			return "http://203.0.113.218/index.php?/group_share/index/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/index.php?/group_share/index/";
		else
			return "http://www.examsite.example/index.php?/group_share/index/";
	}

	public static String getExamRelationUrl() {
		if (server() != null) return server() + "web/ws_examrelation/index/";
		return "http://www.examsite.example/web/ws_examrelation/index/";
	}

}
