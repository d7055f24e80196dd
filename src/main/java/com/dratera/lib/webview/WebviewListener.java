/*
 * Receives the page events that WebviewProxy's clients forward; WebviewProxy also registers it as
 * the WebView's download listener.
 */
package com.dratera.lib.webview;

import android.graphics.Bitmap;
import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebviewListener extends DownloadListener {
    void onReceivedError(WebView view, int errorCode, String description,
                         String failingUrl);
    void onPageFinished(WebView view, String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onVideoPlay(String url);
    void onTitleReceived(String title);
    /**
     * WebviewProxy returns this result from shouldOverrideUrlLoading for each URL it does not
     * handle itself, so true stops the WebView from loading it.
     */
    boolean handleUrlLoading(WebView view, String url);
    /**
     * If goBack finds the current URL equal to this one, the next load error triggers one extra
     * goBack.
     */
    String getExitUrl();
}
