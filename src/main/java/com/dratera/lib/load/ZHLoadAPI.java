/*
 * Lists the network calls the load managers make. Each result arrives through a TaskCallback whose
 * first type is the success value.
 */
package com.dratera.lib.load;

import android.content.Context;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

/**
 * The requests the load managers need from the app; set through StaticWrapper.setLoadApi.
 */
public interface ZHLoadAPI {

	/**
	 * Block uploads report each accepted block as an UploadFileRes.
	 */
	void uploadFileV2(Context context, HttpNewUploadInfo info,
			TaskCallback<UploadFileRes, Failture, Object> callback);

	void uploadLargeFile(Context context, HttpUploadInfo info,
			TaskCallback<UploadFileRes, Failture, Object> callback);

	void convertLink(Context context, String url,
			TaskCallback<LinkToTemplateMgr.LinkConvertResult, Failture, Object> callback);

	/**
	 * The plain download succeeds with a String, and the ranged one gives a DownloadFileRes per
	 * range.
	 */
	void download(HttpDownloadInfo info, TaskCallback<String, Failture, Object> callback);

	void downloadLargeFile(HttpDownloadInfo info,
			TaskCallback<DownloadFileRes, Failture, Object> callback);
}
