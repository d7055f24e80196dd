// Stand-in for the Sina Weibo SDK's WeiboAuthListener (a() cancel, a(Bundle) complete, a(WeiboException) error).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void a();

    void a(Bundle values);

    void a(WeiboException e);
}
