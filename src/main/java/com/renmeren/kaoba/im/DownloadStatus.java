/*
 * Integer download states compared with HttpDownloadInfo.status in DownloadPreview.updateStatus.
 */
package com.renmeren.kaoba.im;

public interface DownloadStatus {
	public static final int STATUS_WAITING = 1;
	public static final int STATUS_DOWNLOADING = 10;
	public static final int STATUS_FAILED = 20;
	public static final int STATUS_COMPLETED = 30;
}
