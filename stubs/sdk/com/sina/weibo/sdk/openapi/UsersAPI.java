// Stand-in for the Sina Weibo SDK's UsersAPI: no network; a(uid, listener) answers at once with the profile
// JSON of that uid (screen_name "weibo_<uid>", gender "n"), or an error when the token is not valid.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

    private final Oauth2AccessToken token;

    public UsersAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void a(long uid, RequestListener listener) {
        if (!token.a()) {
            listener.a(new WeiboException("auth failed"));
            return;
        }
        try {
            listener.a(new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
                    .put("screen_name", "weibo_" + uid).put("gender", "n").toString());
        } catch (JSONException e) {
            listener.a(new WeiboException(e.getMessage()));
        }
    }
}
