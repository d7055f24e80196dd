// Stand-in for the Tencent Weibo sign-in page: no web page, no network; finishes at once with RESULT_OK and
// extras "uid" = system property "tcweibo.uid" (default: derived from the package name) and "accesstoken"
// derived from the uid.
package com.tecent.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TCAuthWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = System.getProperty("tcweibo.uid", Integer.toHexString(getPackageName().hashCode()));
        Intent data = new Intent();
        data.putExtra("uid", uid);
        data.putExtra("accesstoken", Integer.toHexString(("tc/" + uid).hashCode()));
        setResult(RESULT_OK, data);
        finish();
    }
}
