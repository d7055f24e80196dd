/*
 * Builds one device description string: "PLAT: ANDROID" followed by segments joined with "#*#" for
 * brand and model, OS release, Tools' device description, telephony details and the app version
 * name. The full string and the telephony part are each computed once from
 * KBApplication.appContext and cached in static fields, so later changes such as a new network
 * type are not reflected.
 */
package com.renmeren.kaoba.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.renmeren.kaoba.app.KBApplication;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;

public class KBGlobalString {

    public static String getDeviceInfo() {

        if (deviceInfo != null) {
            return deviceInfo;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("PLAT: ANDROID");

        sb.append("#*#" + android.os.Build.BRAND + " "
                + android.os.Build.MODEL);
        sb.append("#*#" + android.os.Build.VERSION.RELEASE);
        sb.append("#*#" + Tools.getDeviceDescription(KBApplication.appContext));

        // The telephony segment and the version segment are left out when they are empty, so the
        // segment count varies.
        String telephony = getTelephonyInfo();
        if (!StringUtil.isNullOrEmpty(telephony)) {
            sb.append("#*#" + telephony);
        }

        // The value appended under the "versioncode" label comes from IMUtils.getVersionName.
        String versoinCode = IMUtils.getVersionName();
        if (!StringUtil.isNullOrEmpty(versoinCode)) {
            sb.append("#*#versioncode " + versoinCode);
        }

        deviceInfo = sb.toString();
        return deviceInfo;
    }

    private static String getTelephonyInfo() {
        if (telephonyInfo != null) {
            return telephonyInfo;
        }

        StringBuilder builder = new StringBuilder();

        // Each TelephonyManager read has its own try, so a failing call drops only its field, and
        // the outer try covers getting the service; if tm is null, each inner call fails and the
        // result is "".
        try {
            TelephonyManager tm = (TelephonyManager) KBApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);

            try {
                String opcode = tm.getSimOperator();
                builder.append("opcode:" + opcode);
            } catch (Exception e) {
            }
            try {
                String opname = tm.getNetworkOperatorName();
                builder.append(";opname:" + opname);
            } catch (Exception e) {
            }
            try {
                String nettype = "";
                // Only codes 1–4 match the TelephonyManager NETWORK_TYPE constants of those names;
                // every other code becomes NETWORK_TYPE_UNKNOWN.
                switch (tm.getNetworkType()) {
                    case 1:
                        nettype = "NETWORK_TYPE_GPRS";
                        break;
                    case 2:
                        nettype = "NETWORK_TYPE_EDGE";
                        break;
                    case 3:
                        nettype = "NETWORK_TYPE_UMTS";
                        break;
                    case 4:
                        nettype = "NETWORK_TYPE_CDMA";
                        break;
                    default:
                        nettype = "NETWORK_TYPE_UNKNOWN";
                        break;
                }
                if (!StringUtil.isNullOrEmpty(nettype)) {
                    builder.append(";nettype:" + nettype);
                }
            } catch (Exception e) {
            }

            try {
                String phonetype = "";
                switch (tm.getPhoneType()) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        phonetype = "PHONE_TYPE_CDMA";
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        phonetype = "PHONE_TYPE_GSM";
                        break;
                    // PHONE_TYPE_NONE and any unlisted type both map to PHONE_TYPE_UNKNOWN.
                    case TelephonyManager.PHONE_TYPE_NONE:
                        phonetype = "PHONE_TYPE_UNKNOWN";
                        break;
                    default:
                        phonetype = "PHONE_TYPE_UNKNOWN";
                        break;
                }
                if (!StringUtil.isNullOrEmpty(phonetype)) {
                    builder.append(";phonetype:" + phonetype);
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }

        // The result is cached even when it is empty, so a failed first attempt is never retried.
        telephonyInfo = builder.toString();
        return telephonyInfo;
    }

    private static String deviceInfo = null;
    private static String telephonyInfo = null;
}
