/*
 * Contract for looking up, downloading, saving and clearing cached page data by URL; WebviewProxy
 * refuses a null implementation and hands it to each BrowseController it creates.
 */
package com.dratera.lib.webview;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.dto.info.ZHWebviewCache;
import com.dratera.lib.dto.info.ZHWebviewData;
import com.dratera.lib.task.TaskCallback;

import java.io.File;

public interface WebviewDataListener {
	ZHWebviewCache getCache(String url);

	File getCacheDir();

	/**
	 * The result arrives later through the callback, not as a return value.
	 */
	void downloadData(long classId, long infoId, String url, long length, TaskCallback<ZHWebviewData, Failture, Void> callback);
	void saveData(String url, String contentType, long cacheTime, long maxAge, long id, ZHWebviewData data);

	void clearCache();
}
