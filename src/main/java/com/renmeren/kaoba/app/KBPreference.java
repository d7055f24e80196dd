/*
 * Wraps the kaobasettings SharedPreferences file in a lazily created singleton that stores the
 * kick reason, the app version and an asset-copied flag. Every setter writes with commit, so the
 * value is on disk when the setter returns.
 */
package com.renmeren.kaoba.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratera.lib.util.StringUtil;

public class KBPreference {

	private final SharedPreferences prefs;

	private static final String PREF_NAME = "kaobasettings";

	private static KBPreference instance = null;

	private static final String KEY_WAS_KICKED = "kb_was_kicked";

	private static final String KEY_APP_VERSION = "kb_app_version";
	
	private static final String KEY_ASSERT_COPIED = "kb_assert_has_copyed";

	/**
	 * Reads KBApplication.appContext, so the first getInstance call must come after the
	 * application context is set.
	 */
	protected KBPreference() {
		prefs = KBApplication.appContext.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	public static KBPreference getInstance() {
		if (null == instance) {
			synchronized (KBPreference.class) {
				if (null == instance) {
					instance = new KBPreference();
				}
			}
		}

		return instance;
	}

	/**
	 * Only drops the cached instance; the next getInstance opens the same preferences file again,
	 * and stored values remain.
	 */
	public static void resetInstance() {
		if (null != instance) {
			synchronized (KBPreference.class) {
				if (null != instance) {
					instance = null;
				}
			}
		}
	}

	// 获取被踢原因
	public String getWasKicked() {
		// Returns null until a reason is stored; KBApplication stores an empty string when a
		// disconnect arrives with no activity showing.
		return prefs.getString(KEY_WAS_KICKED, null);
	}

	// 设置踢出原因
	public void setWasKicked(String reason) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_WAS_KICKED, reason);
		editor.commit();
	}

	// 设置app版本信息
	public void setAppVersion(String version) {
		// Null or empty versions are ignored, so any earlier value stays in place.
		if (!StringUtil.isNullOrEmpty(version)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(KEY_APP_VERSION, version);
			editor.commit();
		}
	}

	// 获取app版本信息
	public String getAppVersion() {
		return prefs.getString(KEY_APP_VERSION, null);
	}
	
	//是否拷贝过assets数据
	public boolean isAssertCopied() {
		return prefs.getBoolean(KEY_ASSERT_COPIED, false);
	}
	// 设置assetcopy标识
	public void setAssertCopied(boolean isCopied) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_ASSERT_COPIED, isCopied);
		editor.commit();
	}

	/**
	 * Returns the constant TYPE_ONE without reading the preferences.
	 */
	public int getDefaultVersion() {
		return KBConstants.TYPE_ONE;
	}

}
