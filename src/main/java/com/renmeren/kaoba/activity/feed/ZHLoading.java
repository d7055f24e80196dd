/*
 * A footer for the feed list that switches between an idle hint and a loading hint with a spinner.
 * The `loading` flag is the single piece of state. `startLoading` and `stopLoading` flip it and
 * update both views together. The two text setters change whichever hint belongs to a state, and
 * redraw it only if that state is the current one.
 */
package com.renmeren.kaoba.activity.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBApplication;

public class ZHLoading {
	/**
	 * Starts idle, which matches the constructor hiding the progress bar and showing the idle
	 * hint.
	 */
	private boolean loading = false;
	private String loadingText = "努力加载中...";
	private String idleText = "点击查看更多...";
	public LinearLayout contentView;
	private ProgressBar progressBar;
	private TextView hintText;
	
	public ZHLoading(Context context) {
		LayoutInflater inflater = (LayoutInflater) KBApplication.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the row's root layout parameters only take effect once a
		// caller adds `contentView` to a container.
		contentView = (LinearLayout) inflater.inflate(R.layout.item_zhloading, null);
		progressBar = (ProgressBar) contentView.findViewById(R.id.zh_loading_progress);
		hintText = (TextView) contentView.findViewById(R.id.zh_loading_text);
		
		hintText.setText(idleText);
		progressBar.setVisibility(View.GONE);
	}
	
	public void setIdleText(String text) {
		idleText = text;
		if (!loading)
			hintText.setText(idleText);
	}
	
	public void setLoadingText(String text) {
		loadingText = text;
		if (loading)
			hintText.setText(loadingText);
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	public void startLoading() {
		// The guard makes a second `startLoading` without a `stopLoading` in between do nothing;
		// `stopLoading` is guarded the same way.
		if (!loading) {
			loading = true;
			hintText.setText(loadingText);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void stopLoading() {
		if (loading) {
			loading = false;
			hintText.setText(idleText);
			progressBar.setVisibility(View.GONE);
		}
	}
}
