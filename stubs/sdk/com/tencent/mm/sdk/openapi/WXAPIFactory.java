// Stand-in for the WeChat SDK's WXAPIFactory: WeChat counts as not installed (API level 0) unless a test calls
// setInstalled; sendReq sends nothing, records the request in SENT and returns whether WeChat is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    private static int supportApi;

    /** Tests only. */
    public static void setInstalled(int wxAppSupportApi) {
        supportApi = wxAppSupportApi;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            public boolean isWXAppInstalled() {
                return supportApi != 0;
            }

            public boolean isWXAppSupportAPI() {
                return supportApi != 0;
            }

            public int getWXAppSupportAPI() {
                return supportApi;
            }

            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return isWXAppInstalled();
            }
        };
    }
}
