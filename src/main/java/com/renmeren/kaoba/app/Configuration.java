package com.renmeren.kaoba.app;

import com.dratera.lib.StaticWrapper;

public class Configuration {

	public static boolean IS_DEBUG = false;

	
	public static final int ENVIRONMENT = 3;


	public static String getServiceUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://api.dev.im.example/service";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/proxyservice";
		else
			return "http://www.examsite.example/proxyservice";
	}

	public static String getFixedLoginUrl() {
		return "http://203.0.113.19/m_user/login.imapi";
	}

	public static String getLoginUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://api.dev.im.example/uc_mlogin/login";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/m_user/login.imapi";
		else
			return "http://www.examsite.example/m_user/login.imapi";
	}

	public static String getLoginHost() {
		return "203.0.113.19";
	}

	public static String getApiHost() {
		if (StaticWrapper.getState() == 1)
			return "api.dev.im.example";
		else if (StaticWrapper.getState() == 2)
			return "203.0.113.218";
		else
			return "www.examsite.example";
	}

	public static String getAppHost() {
		if (StaticWrapper.getState() == 1)
			return "app.dev.im.example";
		else if (StaticWrapper.getState() == 2)
			return "203.0.113.218";
		else
			return "www.examsite.example";
	}

	public static String getApiBaseUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://api.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getCapiBaseUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://capi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getCapiAltBaseUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://capi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getCapiBackupBaseUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://capi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getGapiBaseUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://gapi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getGapiAltBaseUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://gapi.dev.im.example/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/";
		else
			return "http://www.examsite.example/";
	}

	public static String getGroupShareUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://www.examsite.example/web/ws_groupshare/";
		else if (StaticWrapper.getState() == 2)
			return "http://www.examsite.example/web/ws_groupshare/";
		else
			return "http://www.examsite.example/web/ws_groupshare/";
	}

	public static String getGroupShareIndexUrl() {
		if (StaticWrapper.getState() == 1)
			return "http://203.0.113.218/index.php?/group_share/index/";
		else if (StaticWrapper.getState() == 2)
			return "http://203.0.113.218/index.php?/group_share/index/";
		else
			return "http://www.examsite.example/index.php?/group_share/index/";
	}

	public static String getExamRelationUrl() {
		return "http://www.examsite.example/web/ws_examrelation/index/";
	}

}
