/*
 * Static helpers for a client identity, the app version, text comparison and a service-user
 * lookup. The device id, the version name and the packed version code are cached in static fields
 * after first use. getVersionCode relies on getVersionName to fill versionCode, and both
 * getDeviceId and getVersionName need IMService.context to be set before the first call.
 */
package com.dratera.lannono.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.util.MD5;
import com.dratera.lib.data.ZHFeedPicture;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;
import java.util.UUID;

public class IMUtils {

	/**
	 * Appended to the MAC address, or to its UUID substitute, before hashing, so the stored device
	 * id is not the plain MD5 of the address.
	 */
	private final static String UUID_SALT = "550e8400-e29b-41d4-a716-446655440000";

	private static String macAddress = null;

	private static String deviceId = null;

	private static String versionName = null;
	
	private static short versionCode = 0;

	/**
	 * Returns the access token when one is stored. Otherwise it returns the lowercase MD5 of the
	 * device id joined with the session id, so the id changes whenever the session id does.
	 */
	public static String getUniqueId() {
		String accessToken = AppPreference.getInstance().getAccessToken();
		if (StringUtil.isNullOrEmpty(accessToken)) {
			return MD5.getMD5(getDeviceId() + AppPreference.getInstance().getSessionId()).toLowerCase(Locale.getDefault());
		} else {
			return accessToken;
		}
	}

	public static String getDeviceId() {
		// Lookup order is the in-memory cache, then the id saved in AppPreference, then a new id
		// hashed from the Wi-Fi MAC address and saved for later runs.
		if (deviceId == null) {
			deviceId = AppPreference.getInstance().getDeviceId();
			if (deviceId == null) {
				if (macAddress == null) {
					WifiManager wm = (WifiManager) IMService.context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wi = wm.getConnectionInfo();
					macAddress = wi.getMacAddress();

					// A missing address, or one equal to this fixed value, is replaced by a random
					// UUID, so the id is still unique per install.
					if (macAddress == null || "02:00:00:00:00:00".equals(macAddress)) {
						macAddress = UUID.randomUUID().toString();
					}
				}

				if (macAddress != null) {
					deviceId = MD5.getMD5(macAddress + UUID_SALT);
					AppPreference.getInstance().setDeviceId(deviceId);
				}
			}
		}

		return deviceId;
	}
	
	public static String getVersionName() {
		if (versionName == null) {
			PackageManager pm = IMService.context.getPackageManager();
			try {
				versionName = pm.getPackageInfo(IMService.context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// Packs "major.minor" into versionCode as major in the high byte and minor in the low
			// bits. The multiplier grows by ten until version*s has no fraction. For example,
			// "1.5" gives 1.5*10=15, so minor=15%10=5 and the code is 1<<8|5=261.
			float version = Float.valueOf(versionName);
			int mainVersion = (int) version;
			int s = 10;
			// scale until the fractional part becomes an integer
			while (true) {
				float temp = version * s;
				if ((int) temp >= temp) {
					
					int minorVersion = (int) temp % s;
					versionCode = (short) ((mainVersion << 8 | minorVersion) & 0xffff);
					break;
				} else {
					s *= 10;
				}
			}
		}

		return versionName;
	}
	
	public static short getVersionCode() {
		getVersionName();
		return versionCode;
	}

	/**
	 * Null and empty strings count as equal to each other. Any non-empty string is compared with
	 * equals.
	 */
	public static boolean isSameText(String lhs, String rhs) {
		if (StringUtil.isNullOrEmpty(lhs)) {
			return StringUtil.isNullOrEmpty(rhs);
		} else {
			return lhs.equals(rhs);
		}
	}
	
	public static String encodeText(String lhs){
		return ZHFeedPicture.GetPicMUrl(lhs);
	}
	
	public static String decodeText(String rhs){
		return ZHFeedPicture.GetPicLUrl(rhs);
	}
	
	/**
	 * Returns false when the DAO is unavailable or no user with this id is stored.
	 */
	public static boolean isServiceUser(long userId){
		boolean isService = false;
		UserDao userDao = DatabaseHelper.getHelper().getUserDao();
		if (userDao != null){
			IMUser user = userDao.getUserById(userId);
			if (user != null){
				isService = user.isService();
			}
		}
		return isService;
	}
}
