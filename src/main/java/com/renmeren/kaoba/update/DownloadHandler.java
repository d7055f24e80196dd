/*
 * Passes each message to DownloadActivity.handleUiMessage, using the activity reference that
 * NoLeakHandler supplies.
 */
package com.renmeren.kaoba.update;

import android.os.Message;

class DownloadHandler extends NoLeakHandler<DownloadActivity> {

    DownloadHandler(DownloadActivity activity) {
        super(activity);
    }

    @Override
    protected void onMessageReceived(DownloadActivity reference, Message msg) {
        reference.handleUiMessage(msg);
    }
}
