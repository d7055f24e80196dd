/*
 * Hosts the payment screen: it reads the order type and parameter strings from the intent and adds
 * a PayFrag built from them into content_layout. The KEY_ORDERTYPE_* strings are values for the
 * KEY_ORDERTYPE extra, and KEY_ACTIVITY_ID names the extra PayFrag puts in the RESULT_OK intent.
 */
package com.renmeren.kaoba.activities.bank;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

public class PayActivity extends KBBaseActivity {
    /**
     * 购买类型：视频直接购买，题库购买，url购买,
     * */
    public static final String KEY_ORDERTYPE_VIDEO = "video";
    public static final String KEY_ORDERTYPE_QBANK = "qbank";
    public static final String KEY_ORDERTYPE_URL = "url";
    public static final String KEY_ORDERTYPE_ACTIVITY = "activity";

    public static final String KEY_ORDERTYPE = "key_ordertype";
    public static final String KEY_PARAM = "key_param";
    public static final String KEY_ACTIVITY_ID = "key_activity_id";

    @Override
    public int titleType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PayFrag is rebuilt from the intent below each time, so saved fragments are not restored.
        super.onCreate(null);
        setTitle("支付");
        String ordertype = getIntent().getStringExtra(KEY_ORDERTYPE);
        String param = getIntent().getStringExtra(KEY_PARAM);
        enableBackButton();
        // The activity itself is passed in so the fragment can show and hide its waiting dialog.
        PayFrag payFrag = new PayFrag(this,ordertype, param);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.content_layout, payFrag);
        transaction.commit();
    }
}
