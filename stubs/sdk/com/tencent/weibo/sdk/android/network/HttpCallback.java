// Stand-in for the Tencent Weibo SDK's HttpCallback (a(Object) receives the reply).
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

    void a(Object result);
}
