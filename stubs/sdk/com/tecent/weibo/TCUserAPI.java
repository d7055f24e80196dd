// Stand-in for the Tencent Weibo user-info call: no network; answers at once with a ModelResult whose object is
// {"data":{"nick":"qq_<uid>","sex":2}}, failing when the token is empty.
package com.tecent.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TCUserAPI {

    public static void fetchUserInfo(Context context, String accessToken, String uid, HttpCallback callback) {
        try {
            JSONObject data = new JSONObject().put("nick", "qq_" + uid).put("sex", 2);
            callback.a(new ModelResult(!TextUtils.isEmpty(accessToken), new JSONObject().put("data", data)));
        } catch (JSONException e) {
            callback.a(null);
        }
    }
}
