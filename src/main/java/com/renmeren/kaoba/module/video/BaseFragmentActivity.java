package com.renmeren.kaoba.module.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renmeren.kaoba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Video page: a player above tabs, one fragment per tab in a ViewPager under a FragmentIndicator.
 * Subclasses name the tabs in addTabs and return the tab shown first.
 */
public abstract class BaseFragmentActivity extends com.dratera.lib.BaseFragmentActivity {

	private final List<TabInfo> tabs = new ArrayList<TabInfo>();

	protected abstract int addTabs(List<TabInfo> tabs);

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		setContentView(R.layout.video_chapter);
		int selected = addTabs(tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.video_tab_pager);
		final FragmentIndicator indicator = (FragmentIndicator) findViewById(R.id.video_tab_indicator);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return tabs.get(position).getFragment();
			}

			@Override
			public int getCount() {
				return tabs.size();
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.selectTab(position);
			}
		});
		indicator.setTabs(selected, tabs, pager);
	}

	@Override
	public int titleType() {
		return 0;
	}

	public TabInfo getTabInfo(int tabId) {
		for (TabInfo tab : tabs) {
			if (tab.id == tabId) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * One tab: its id, title and fragment class; the fragment is made on first use.
	 */
	public static class TabInfo {
		final int id;
		private final String title;
		private final Class<? extends Fragment> fragmentClass;
		private Fragment fragment;
		public boolean highlighted;

		public TabInfo(int id, String title, Class<? extends Fragment> fragmentClass) {
			this.id = id;
			this.title = title;
			this.fragmentClass = fragmentClass;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Tabs carry no icons.
		 */
		public int getIconId() {
			return 0;
		}

		public Fragment getFragment() {
			if (fragment == null) {
				try {
					fragment = fragmentClass.newInstance();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			return fragment;
		}
	}
}
