/*
 * Callback that BrowseController invokes with the ZHWebviewData it loads or downloads.
 */
package com.dratera.lib.webview;

public interface LoadListener {
	public void onLoaded(Object result);
}
