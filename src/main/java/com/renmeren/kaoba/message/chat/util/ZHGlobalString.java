/*
 * Process-wide static state and helpers for the chat module: the current source, pending count and
 * session id, timeouts, shared message counts, an auth parameter string, a device and network
 * description, app version lookups, display-length counting for input limits, and packing of two
 * user ids into share URLs. Every field is static, so all callers read and change the same values.
 * The device info and version strings are computed once and then cached for the life of the
 * process. buildShareUrl and parseShareParams share one 16-byte layout and must change together.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Pair;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dto.ZHMessageNums;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ZHGlobalString {

    public static final String EXTRA_APPKEY = "com.renmeren.kaoba.extra.APPKEY";
    public static final String EXTRA_APKFILEPATH = "com.renmeren.kaoba.extra.APKFILEPATH";
    public static final String EXTRA_APPNAME = "com.renmeren.kaoba.extra.APPNAME";

    public static final int DEFAULT_BATCH_SIZE = 8;

    public static long lastCheckTime = -1;

    /**
     * -1 and null mark the unset state, which clearSource restores.
     */
    private static int sourceType = -1;
    private static String sourceTag = null;

    /**
     * Stays -1 until setPendingCount is called.
     */
    private static int pendingCount = -1;

    private static long sessionId = -1;

    /**
     * 20 seconds and 10 minutes in milliseconds; both are public and non-final, so any caller can
     * change them.
     */
    public static long shortTimeoutMillis = 1000 * 20;
    public static long longTimeoutMillis = 1000 * 60 * 10;

    /**
     * Null means not yet read; the getters below fill these on the first successful lookup.
     */
    private static String cachedVersionCode = null;
    private static String cachedVersionName = null;

    /**
     * Public and non-final, so the shared instance can be replaced as well as changed in place.
     */
    public static ZHMessageNums messageNums = new ZHMessageNums();

    private static String cachedDeviceInfo = null;
    private static String cachedNetworkInfo = null;

    public static double getScaleFactor() {

        return 1.0;
    }

    public static String getPlatformName() {
        return "kb_andriod";
    }

    public static String getStoredToken() {
        return AppPreference.getInstance().getToken();
    }

    /**
     * Returns "devid:userId:hash&platform=android-release", where hash is the lowercase MD5 hex of
     * "devid:userId:" followed by a fixed host name. For device d1 and user 42, the MD5 input
     * starts with "d1:42:". Any RuntimeException while building the string yields an empty string
     * rather than null.
     */
    public static String buildAuthParams() {
        long userId = PreferenceUtil.getUserId();
        String devid = IMUtils.getDeviceId();

        String authHeader = null;
        String authHeaderFormat = "%s:%d:%s";
        String raw = String.format(Locale.getDefault(), authHeaderFormat, devid, userId, "www.imshare.example");
        try {
            String rawMD5 = MD5.getMD5(raw);
            rawMD5 = rawMD5.toLowerCase(Locale.getDefault());
            String authHeaderFormatV2 = "%s:%d:%s&platform=android-%s";
            authHeader = String
                    .format(Locale.getDefault(), authHeaderFormatV2, devid, userId, rawMD5, Build.VERSION.RELEASE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            authHeader = "";
        }
        return authHeader;
    }

    public static void setSource(int type, String tag) {
        sourceType = type;
        sourceTag = tag;
    }

    public static void clearSource() {
        sourceType = -1;
        sourceTag = null;
    }

    public static int getSourceType() {
        return sourceType;
    }

    public static String getSourceTag() {
        return sourceTag;
    }

    public static void setPendingCount(int count) {
        pendingCount = count;
    }

    public static int getPendingCount() {
        return pendingCount;
    }

    // Multi-byte characters count as one unit, single-byte ones as half
    public static int calcDisplayLength(String text) {
        double length = 0d;
        String c;
        // Walks the text one UTF-16 unit at a time, so text must not be null. A unit counts 1 when
        // it takes more than two bytes in the default charset (UTF-8 on Android, which covers CJK
        // characters) and 0.5 otherwise, and the total is rounded up. For example, "ab" gives 1.0,
        // so 1, and "abc" gives 1.5, so 2; empty text gives 0.
        for (int i = 0; i < text.length(); i++) {
            c = text.substring(i, i + 1);
            if (c.getBytes().length > 2) {
                length += 1d;
            }
            else {
                length += 0.5d;
            }
        }

        return (int) Math.ceil(length);
    }

    /**
     * Joins the platform, brand and model, OS release and device description with "#*#", and adds
     * the network and version code only when they are non-empty. The whole string is cached after
     * the first call, so later network changes are not reflected while the process lives.
     */
    public static String getDeviceInfo() {
        if ( cachedDeviceInfo != null ) {
            return cachedDeviceInfo;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("PLAT: ANDROID");
        builder.append("#*#" + android.os.Build.BRAND + " " + android.os.Build.MODEL);
        builder.append("#*#" + Build.VERSION.RELEASE);
        builder.append("#*#" + Tools.getDeviceDescription(KBApplication.appContext));

        String network = getNetworkInfo();
        if (!StringUtil.isNullOrEmpty(network)) {
            builder.append("#*#" + network);
        }

        String versioncode = getVersionCode();
        if (!StringUtil.isNullOrEmpty(versioncode)) {
            builder.append("#*#versioncode " + versioncode);
        }

        cachedDeviceInfo = builder.toString();

        return cachedDeviceInfo;
    }

    /**
     * Reads this app's own versionCode. If the lookup fails, nothing is cached, the call returns
     * null, and the next call tries again.
     */
    public static String getVersionCode() {
        if ( cachedVersionCode == null ) {
            int versionCode = -1;
            PackageManager pm = KBApplication.appContext.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(KBApplication.appContext.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if ( versionCode >= 0 ) {
                cachedVersionCode = String.valueOf(versionCode);
            }
        }

        return cachedVersionCode;
    }

    /**
     * Works like getVersionCode but for versionName; a failed lookup returns null and is retried
     * on the next call.
     */
    public static String getVersionName() {
        if ( cachedVersionName == null ) {
            String versionName = null;
            PackageManager pm = KBApplication.appContext.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(KBApplication.appContext.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if ( versionName != null ) {
                cachedVersionName = versionName;
            }
        }

        return cachedVersionName;
    }

    /**
     * Builds "opcode:…;opname:…;nettype:…;phonetype:…" from the telephony service. Each part sits
     * in its own try, so a getter that throws drops only its own part; if the service lookup
     * itself throws, the result is an empty string.
     */
    private static String getNetworkInfo() {
        if ( cachedNetworkInfo != null ) {
            return cachedNetworkInfo;
        }

        StringBuilder builder = new StringBuilder();
        TelephonyManager tm;
        try {
            tm = (TelephonyManager)KBApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        catch (Exception e) {
            return builder.toString();
        }

        try {
            builder.append("opcode:" + tm.getSimOperator());
        }
        catch (Exception e) {
        }

        try {
            builder.append(";opname:" + tm.getNetworkOperatorName());
        }
        catch (Exception e) {
        }

        try {
            String nettype;
            // Only CDMA, EDGE, GPRS and UMTS are named; every other network type, LTE included, is
            // reported as NETWORK_TYPE_UNKNOWN.
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    nettype = "NETWORK_TYPE_CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    nettype = "NETWORK_TYPE_EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    nettype = "NETWORK_TYPE_GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    nettype = "NETWORK_TYPE_UMTS";
                    break;
                default:
                    nettype = "NETWORK_TYPE_UNKNOWN";
                    break;
            }

            if (!StringUtil.isNullOrEmpty(nettype)) {
                builder.append(";nettype:" + nettype);
            }
        }
        catch (Exception e) {
        }

        try {
            String phonetype;
            switch (tm.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_CDMA:
                    phonetype = "PHONE_TYPE_CDMA";
                    break;
                case TelephonyManager.PHONE_TYPE_GSM:
                    phonetype = "PHONE_TYPE_GSM";
                    break;
                default:
                    phonetype = "PHONE_TYPE_UNKNOWN";
                    break;
            }

            if (!StringUtil.isNullOrEmpty(phonetype)) {
                builder.append(";phonetype:" + phonetype);
            }
        }
        catch (Exception e) {
        }

        return builder.toString();
    }

    public static long getSessionId() {
        return sessionId;
    }

    public static void setSessionId(long sessionId) {
        ZHGlobalString.sessionId = sessionId;
    }

    /**
     * Packs uid into bytes 0-7 and followedId into bytes 8-15, Base64-encodes them and URL-encodes
     * the result into the last path segment. Release builds use a URL with appName as its scheme,
     * and other builds use a fixed http address.
     */
    public static String buildShareUrl(long uid, long followedId, String appName) {
        String url;
        byte [] bytes = new byte[16];
        ByteArrayUtil.writeLong(uid, bytes, 0);
        ByteArrayUtil.writeLong(followedId, bytes, 8);
        // Base64.DEFAULT ends the text with a line break, which URLEncoder turns into %0A while
        // also escaping '+', '/' and '='.
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        if ( StaticWrapper.isReleaseMode() )
            url = String.format("%s://www.imshare.example/zhshare/imgroup/%s", appName, URLEncoder.encode(base64));
        else {
            url = String.format("http://192.168.2.69:8005/index.php?/weixin/imgroup/%s", URLEncoder.encode(base64));
        }

        return url;
    }

    /**
     * Reverses buildShareUrl's byte layout, so s must be the Base64 text after URL decoding.
     * Returns null when fewer than 16 bytes decode; any bytes past 16 are ignored.
     */
    public static Pair<Long, Long> parseShareParams(String s) {
        byte [] bytes = Base64.decode(s, Base64.DEFAULT);
        if ( bytes == null || bytes.length < 16 ) {
            return null;
        }

        long uid = ByteArrayUtil.readLong(bytes, 0);
        long followedId = ByteArrayUtil.readLong(bytes, 8);

        return new Pair<Long, Long>(uid, followedId);
    }

}
