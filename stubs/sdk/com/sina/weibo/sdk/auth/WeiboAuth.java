// Stand-in for the Sina Weibo SDK's WeiboAuth: no web page, no network. a(listener, type) answers at once
// through the listener with uid = system property "weibo.uid" (default: derived from the app key) and a token
// derived from app key and uid, valid for one day.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {

    private final String appKey;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public void a(WeiboAuthListener listener, int type) {
        String uid = System.getProperty("weibo.uid", String.valueOf(appKey.hashCode() & 0x7fffffff));
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", Integer.toHexString((appKey + "/" + uid).hashCode()));
        values.putString("expires_in", "86400");
        listener.a(values);
    }
}
