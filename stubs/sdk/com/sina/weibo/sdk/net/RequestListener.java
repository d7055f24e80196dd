// Stand-in for the Sina Weibo SDK's RequestListener (a(String) reply, a(WeiboException) error).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void a(String response);

    void a(WeiboException e);
}
