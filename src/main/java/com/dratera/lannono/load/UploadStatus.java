/*
 * Status codes stored in TcpUploadInfo.status; UploadService only picks up rows at
 * STATUS_UPLOADING.
 */
package com.dratera.lannono.load;

public interface UploadStatus {

    public static final int STATUS_NONE = 1;
    public static final int STATUS_UPLOADING = 10;
    public static final int STATUS_PAUSED = 20;
    public static final int STATUS_FILE_MISSING = 21;
    public static final int STATUS_FAILED = 30;
}
