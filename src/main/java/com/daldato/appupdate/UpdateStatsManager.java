/*
 * Collects update statistic kind codes and turns a kind plus string parameters into a JSON text.
 * The static block fills VALID_TYPES with the accepted kinds, including the sli and sdl keys, and
 * buildJson checks the key against that set before writing the kind under "k" and then each
 * parameter. init stores the context statically and then calls flush, and record(String) forwards
 * to record(String, Map) with null parameters.
 */
package com.daldato.appupdate;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStatsManager {

    static final public String TAG = "UpdateStatsManager";

    static final public String MODULE = "appupdate";

    static final protected String KEY_ERROR_CODE = "errorcode";
    static final protected String KEY_STATUS_CODE = "statuscode";
    static final protected String KEY_SLI = "sli";
    static final protected String KEY_PKG_LIST = "pkg-list";

    static final protected String KEY_KIND = "k";
    static final protected String DX_UP = "dx_up";

    final static protected String KEY_SDL = "sdl";
    final static public String TYPE_NF = "nf";
    final static public String KEY_PKG = "pkg";
    final static protected String TYPE_IG = "ig";
    final static public String TYPE_DL_STA = "dl-sta";
    final static public String TYPE_DL_STU = "dl-stu";

    final static protected String TYPE_INS = "ins";
    final static public String TYPE_DL_CK = "dl-ck";

    static final public String TYPE_CM = "cm";
    static final protected String TYPE_ML = "ml";

    static final protected String TYPE_FAIL = "fail";

    /**
     * Filled once by the static block below; buildJson returns null for any key not in it.
     */
    static final protected Set<String> VALID_TYPES = new HashSet<String>();

    static {
        VALID_TYPES.add(TYPE_NF);
        VALID_TYPES.add(TYPE_DL_STU);
        VALID_TYPES.add(TYPE_DL_STA);
        VALID_TYPES.add(TYPE_DL_CK);
        VALID_TYPES.add(TYPE_CM);
        VALID_TYPES.add(TYPE_FAIL);

        VALID_TYPES.add(TYPE_IG);
        VALID_TYPES.add(TYPE_INS);
        VALID_TYPES.add(KEY_SLI);
        VALID_TYPES.add(TYPE_ML);
        VALID_TYPES.add(KEY_SDL);
    }

    /**
     * Set only by init and null until init runs.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
        flush();
    }

    public static void flush() {
    }

    static public void record(String key) {
        record(key, null);
    }

    static public boolean record(String key, Map<String, String> params) {
        return true;
    }

    // Builds a JSON object with the kind key plus all params; null for unknown kinds or on JSON errors.
    public static String buildJson(String key, Map<String, String> params) {
        JSONObject json = new JSONObject();

        if (VALID_TYPES.contains(key)) {
            try {
                json.put(KEY_KIND, key);

                if (params != null) {
                    if (!params.isEmpty()) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            // Runs after the kind is written, so a parameter named "k" replaces
                            // it; for example, key "nf" with {"pkg":"a"} yields k=nf and pkg=a.
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                }

                return json.toString();
            } catch (JSONException ex) {
                if (AppUpdate.c) {
                    Log.e(TAG, "Failed to put to json of " + key, ex);
                }
            }
        }

        // Reached for an unknown kind, or after put throws a JSONException.
        return null;
    }

    public static void reset() {
    }
}
