package com.dratera.lib.pulltorefresh;

import android.view.View;

/**
 * 下拉刷新的头部或尾部视图。
 */
public interface PullableView {

	void showPull();

	void showRelease();

	void showRefreshing();

	void setPullLabel(String pullLabel);

	void setReleaseLabel(String releaseLabel);

	void setRefreshingLabel(String refreshingLabel);

	void reset();

	void setTextColor(int color);

	void setUpdateTime(long time);

	long getUpdateTime();

	void refreshUpdateTime();

	View getView();

	void onPullProgress(int scrollY, int headerHeight);
}
