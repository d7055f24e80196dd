package com.renmeren.kaoba.activities.webview;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.renmeren.kaoba.activities.KBBaseActivity;

/**
 * Shows the web page named by the "extra.url" extra below a title bar with a back button and the
 * "title" extra, where given; links open in the same page.
 */
public class WebViewActivity extends KBBaseActivity {

	public static final String EXTRA_URL = "extra.url";
	public static final String EXTRA_TITLE = "title";

	protected WebView webView;

	@Override
	public int titleType() {
		return 1;
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		enableBackButton();
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null) {
			setTitle(title);
		}
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		rootLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		String url = getUrl();
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	protected String getUrl() {
		return getIntent().getStringExtra(EXTRA_URL);
	}
}
