// Stand-in for the Sina Weibo SDK's User model (a(json) parse; d = screen_name, n = gender).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String d;
    public String n;

    public static User a(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.d = o.optString("screen_name", "");
            user.n = o.optString("gender", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
