// Stand-in for the QCloud player's PlayerConfig: a(ctx, appId) sets it up, a() returns it, a(CallBack) keeps the callback.
package com.qcloud.player;

import android.content.Context;

public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    public String appId;
    public CallBack callBack;

    public static void a(Context context, String appId) {
        INSTANCE.appId = appId;
    }

    public static PlayerConfig a() {
        return INSTANCE;
    }

    public void a(CallBack callBack) {
        this.callBack = callBack;
    }
}
