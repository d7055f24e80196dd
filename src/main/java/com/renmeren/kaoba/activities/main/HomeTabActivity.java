package com.renmeren.kaoba.activities.main;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activity.feed.FeedActivity;
import com.renmeren.kaoba.afrag.CommonFragActivity;
import com.renmeren.kaoba.im.HomeMsgActivity;
import com.renmeren.kaoba.views.HomeTabImageView;

/**
 * Home: a tab host whose pages are activities. The pages hand Back to this host; logout in More
 * finishes it with RESULT_OK. Extras: "tab_id" (or "消息") selects a tab, "uri_to_browse" is a link
 * handed on from UriBrowseActivity.
 */
public class HomeTabActivity extends TabActivity {

	public static final String TAB_ID = "tab_id";

	private static final String[] TITLES = { "考", "职考吧", "消息", "机构", "动态", "发现", "更多" };

	public static void lunch(Context context) {
		Intent intent = new Intent(context, HomeTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tab);

		CommonFragActivity.CommonFragParams exam = new CommonFragActivity.CommonFragParams();
		exam.title = TITLES[0];
		exam.clsFrag = MainFrag.class;
		Intent[] pages = { CommonFragActivity.createIntent(this, exam),
				new Intent(this, HomeSquareActivity.class), new Intent(this, HomeMsgActivity.class),
				new Intent(this, AgencyActivity.class), new Intent(this, FeedActivity.class),
				new Intent(this, DiscoveryActivity.class), new Intent(this, MoreActivity.class) };
		TabHost host = getTabHost();
		for (int i = 0; i < pages.length; i++) {
			HomeTabImageView tab = new HomeTabImageView(this);
			tab.setText(TITLES[i]);
			host.addTab(host.newTabSpec(TITLES[i]).setIndicator(tab).setContent(pages[i]));
		}
		selectTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		selectTab(intent);
	}

	private void selectTab(Intent intent) {
		int tab = intent.getIntExtra(TAB_ID, intent.getIntExtra("消息", getTabHost().getCurrentTab()));
		getTabHost().setCurrentTab(tab);
	}

	/**
	 * Results of activities a page started through this host go to that page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity page = getCurrentActivity();
		if (page instanceof OnTabActivityResultListener) {
			((OnTabActivityResultListener) page).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}
