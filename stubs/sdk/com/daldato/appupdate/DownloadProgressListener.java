// Stand-in for the app-update SDK's DownloadProgressListener (started, progress, completed).
package com.daldato.appupdate;

import android.content.Context;

public interface DownloadProgressListener {

    void a(Context context, String fileName, long bytesReceived, long totalBytes);

    void a(Context context, long bytesReceived, long totalBytes);

    void a(Context context, String fileName, boolean successful, int retryAfter, String newUri, int reason);
}
