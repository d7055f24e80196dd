/*
 * Inflates the pull_to_refresh_header layout into itself and drives its title text, arrow image,
 * progress bar and update-time text through the PullableView states. Pull, release and refreshing
 * each put one of three label fields into the title. Pull shows the arrow and hides the progress
 * bar, refreshing does the reverse, and release changes only the text. The update time is kept as
 * a long and reaches the screen only when reset or refreshUpdateTime formats it.
 */
package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.util.StringUtil;

import java.util.Date;

/**
 * 刷新的头部或尾部布局
 * 
 */
public class LoadingLayout extends FrameLayout implements PullableView {
	static final int ANIMATION_DURATION = 150;

	private final TextView timeView, titleView;

	private final ImageView arrowView;

	private final ProgressBar progressView;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	private long updateTime;

	/**
	 * Uses fixed Chinese default labels for release, pull and refreshing.
	 */
	public LoadingLayout(Context context) {
		super(context);

		// Inflating with this as root attaches the header views to this FrameLayout and returns
		// it, so the lookups below search this layout's own children.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);

		titleView = (TextView) header
				.findViewById(R.id.pull_to_refresh_text);
		timeView = (TextView) header
				.findViewById(R.id.pull_to_refresh_updatetime);
		arrowView = (ImageView) header
				.findViewById(R.id.pull_to_refresh_image);
		progressView = (ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress);

		releaseLabel = "松开立即刷新";
		pullLabel = "下拉开始刷新";
		refreshingLabel = "正在刷新";
		
		arrowView.setImageResource(R.drawable.loading);
	}

	/**
	 * Takes all three labels from the caller; every mode value ends up with the loading drawable
	 * on the arrow.
	 */
	public LoadingLayout(Context context, final int mode, String releaseLabel,
			String pullLabel, String refreshingLabel) {
		super(context);

		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);

		titleView = (TextView) header
				.findViewById(R.id.pull_to_refresh_text);
		timeView = (TextView) header
				.findViewById(R.id.pull_to_refresh_updatetime);
		arrowView = (ImageView) header
				.findViewById(R.id.pull_to_refresh_image);
		progressView = (ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		switch (mode) {
		case 2:
			arrowView.setImageResource(R.drawable.loading);
			break;

		default:
			arrowView.setImageResource(R.drawable.loading);
			break;
		}
	}

	@Override
	public void showPull() {
		titleView.setText(pullLabel);
		arrowView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Leaves arrow and progress visibility as the previous state set them.
	 */
	@Override
	public void showRelease() {
		titleView.setText(releaseLabel);
	}
	
	/**
	 * Unlike the refreshing and release setters, this one also writes the label to the title at
	 * once, whatever state is on screen.
	 */
	@Override
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
		titleView.setText(pullLabel);
	}

	@Override
	public void showRefreshing() {
		titleView.setText(refreshingLabel);
		arrowView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * Restores the time text and pull label but leaves arrow and progress visibility alone, so
	 * after showRefreshing the arrow stays hidden until showPull runs.
	 */
	@Override
	public void reset() {
		timeView.setText(formatUpdateTime());
		
		titleView.setText(pullLabel);

		// Stops any animation still running on the arrow.
		arrowView.clearAnimation();
	}

	@Override
	public void setTextColor(int color) {
		titleView.setTextColor(color);
		timeView.setTextColor(color);
	}

	/**
	 * Only stores the value; the time text changes on the next reset or refreshUpdateTime.
	 */
	@Override
	public void setUpdateTime(long time) {
		this.updateTime = time;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public void refreshUpdateTime() {
		timeView.setText(formatUpdateTime());
	}

	/**
	 * Yields null for zero or negative times, meaning no time was set; otherwise the value is read
	 * as milliseconds for Date and formatted by StringUtil.formatDate.
	 */
	private String formatUpdateTime() {
		return updateTime > 0 ? StringUtil.formatDate(new Date(
				updateTime)) : null;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void onPullProgress(int scrollY, int headerHeight) {
		float x = Math.abs(scrollY) / (float) headerHeight * 360.0f * 3;
	}
	
}
