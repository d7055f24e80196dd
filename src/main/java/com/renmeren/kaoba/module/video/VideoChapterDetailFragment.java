package com.renmeren.kaoba.module.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The detail tab of a video: the description page of the video, shown in a WebView.
 */
public class VideoChapterDetailFragment extends Fragment {

	/**
	 * The description address last given; shown when the view is made.
	 */
	public static String webUrl;

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.setWebViewClient(new WebViewClient());
		if (webUrl != null) {
			webView.loadUrl(webUrl);
		}
		return webView;
	}

	public void loadUrl(String url) {
		webUrl = url;
		if (webView != null && url != null) {
			webView.loadUrl(url);
		}
	}
}
