package com.renmeren.kaoba.activities.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.dto.activity.KBActivity;

public class ActivityDetailActivity extends KBBaseActivity {
	public static final String KEY_ACTIVITY_ID = "key_activity_id";
	public static final String KEY_ACTIVITY = "key_activity";
	public static final String KEY_TYPE = "key_type";

	/* 0 为活动 1 为课程 */
	int type;

	@Override
	public int titleType() {
		return 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ActivityDetailFrag gets this activity, id and type through its constructor and uses them
		// in onCreate, so it is rebuilt below each time and saved fragments are not restored.
		super.onCreate(null);

		// Defaults to -1 when the intent carries no id.
		int key_activity_id = getIntent().getIntExtra(KEY_ACTIVITY_ID, -1);
		KBActivity key_activity = (KBActivity) getIntent().getSerializableExtra(KEY_ACTIVITY);
		type = getIntent().getIntExtra(KEY_TYPE, 0);
		// Only type 1 gets the course title; a missing or other value gets the activity title. The
		// fragment resets the title from the loaded detail.
		if (type == 1) {
			this.setTitle("课程详情");
		} else {
			this.setTitle("活动详情");
		}
		enableBackButton();
		ActivityDetailFrag frag = new ActivityDetailFrag(this, key_activity_id, type);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.content_layout, frag);
		transaction.commit();
	}

}
