/*
 * Shows an ActivityFrag in content_layout, built from the intent's activity id (default -1), type
 * (default 0) and banner flag (default true). Type 1 gets the course title and every other type
 * gets the activity title.
 */
package com.renmeren.kaoba.activities.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

public class ShowActivity extends KBBaseActivity {
    public static final String KEY_ACTIVITY = "key_activity";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_TOP = "key_top";

    public static final int TYPE_HUODONG = 0;
    public static final int TYPE_KETANG = 1;

    @Override
    public int titleType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long activityId = getIntent().getLongExtra(KEY_ACTIVITY, -1);
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        boolean showTop = getIntent().getBooleanExtra(KEY_TOP, true);
        if (type == TYPE_KETANG) {
            setTitle("课程");
        } else {
            setTitle("活动");
        }
        enableBackButton();

        ActivityFrag act = new ActivityFrag(activityId, type, showTop);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Using replace rather than add means that when the activity is recreated, a fragment
        // restored by super.onCreate is swapped for a fresh one instead of being stacked under it.
        transaction.replace(R.id.content_layout, act);
        transaction.commit();
    }

}
