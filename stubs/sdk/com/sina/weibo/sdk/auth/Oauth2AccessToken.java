// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (a(Bundle) parse, a() valid, c() uid, d() token).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;
    private String token;
    private long expiresTime;

    public static Oauth2AccessToken a(Bundle values) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.uid = values.getString("uid");
        t.token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return t;
    }

    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String c() {
        return uid;
    }

    public String d() {
        return token;
    }
}
