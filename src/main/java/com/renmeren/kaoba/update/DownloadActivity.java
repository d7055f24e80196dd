/*
 * Shows an app update download, or, when launched with the update action, starts the update from
 * cache instead. On the download path, onCreate builds a progress dialog and passes this activity
 * to the update manager as a DownloadProgressListener. The overridden a callbacks turn byte counts
 * into a percent and send it through DownloadHandler, and handleUiMessage then updates the dialog
 * or finishes the activity. onUpdateShown also finishes the activity when the update dialog is
 * dismissed.
 */
package com.renmeren.kaoba.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.daldato.appupdate.DownloadProgressListener;
import com.daldato.appupdate.UpdateManager;
import com.renmeren.kaoba.R;
import com.dratera.lib.util.MLog;

public class DownloadActivity extends Activity implements DownloadProgressListener, UpdateHelper.Callback {

    private static final String TAG = "DownloadActivity";

    private static final int MSG_DOWNLOAD_DONE = 1;

    private static final int MSG_PROGRESS = 2;

    UpdateManager updateManager;

    private int percent;

    private CommonDialog progressDialog;

    private DownloadHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the update action path, handler, updateManager and progressDialog are never created,
        // which is why onDestroy checks updateManager for null.
        if ("com.renmeren.kaoba.action.UPDATE".equals(getIntent().getAction())) {
            UpdateHelper.startUpdateFromCache(this, true, this);
            UpdateManager.a((Context) this).a("dl-stu");
            GlobalConfigsMgr.setPendingUpdate(this, false);
        } else {

            // Lets the dialog start at a percent the launcher already knows, or at 0 when the
            // extra is absent.
            percent = getIntent().getIntExtra("percent", 0);
            handler = new DownloadHandler(this);
            updateManager = UpdateManager.a(getApplicationContext());

            String message = getString(R.string.download_update_message, getString(R.string.app_name));
            progressDialog = new CommonDialog(this);
            progressDialog.setTitle(R.string.download_update_title);
            progressDialog.setMessage((CharSequence) message);
            progressDialog.setMaxProgress(100);
            progressDialog.setProgress(percent);
            progressDialog.setLeftButton(R.string.cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateManager.g();
                    // Cancel clears notifications 1 and 2 and resets the helper's downloading
                    // state before closing the screen.
                    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(1);
                    nm.cancel(2);

                    UpdateHelper.resetDownloading();

                    finish();
                }
            });

            // This button only finishes the activity.
            progressDialog.setRightButton(R.string.send_to_background, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

            progressDialog.show();
            updateManager.a((DownloadProgressListener) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (updateManager != null) {
            updateManager.b(this);
        }
        super.onDestroy();
    }

    @Override
    public void onUpdateShown(int pkgUpdate, boolean shown) {
        MLog.debug(TAG, "Update dialog dismissed: " + shown);
        if (!isFinishing()) {
            // When the update dialog is dismissed, dismiss this activity
            // as well.
            finish();
        }
    }

    /**
     * The percent is computed in long arithmetic with the multiply done first, so precision is
     * kept until the final cast.
     */
    @Override
    public void a(Context context, String fileName, long bytesReceived, long totalBytes) {
        MLog.debug(TAG, "downloading is started" + ", filename: " + fileName + ", bytes received: " + bytesReceived
                + ", total received: " + totalBytes);

        // downloading is started
        int percent = totalBytes > 0 ? (int) (bytesReceived * 100 / totalBytes) : 0;
        // Example: 512 of 2048 bytes gives 512*100/2048 = 25, and a zero or unknown total gives 0.
        setPercent(percent);
    }

    @Override
    public void a(Context context, long bytesReceived, long totalBytes) {
        MLog.debug(TAG, "downloading progress updated" + ", bytes received: " + bytesReceived + ", totalBytes: "
                + totalBytes);

        // downloading progress updated.
        int percent = this.percent;
        // Keeps the last percent when either count is not positive, so an early report does not
        // reset the dialog to 0. Example: 300 of 1200 bytes gives 25.
        if (totalBytes > 0 && bytesReceived > 0) {
            percent = (int) (bytesReceived * 100 / totalBytes);
        }
        setPercent(percent);
    }

    @Override
    public void a(Context context, String filename, boolean successful, int retryAfter, String newUriString, int reason) {
        MLog.info(TAG, "downloading completed" + ", success: " + successful + ", filename: " + filename + ", retryAfter: "
                + retryAfter + ", newUri: " + newUriString + ", result: " + reason);

        // downloading is completed, unless the result is 2.
        if (reason != 2) {
            // The finish is sent as a message instead of being done here, so it passes through
            // handleUiMessage in order with the progress messages.
            handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
            updateManager.b(this);
        }
    }

    /**
     * Stores the percent so that a later report with unusable counts can reuse it, then sends it
     * in arg1 for the dialog.
     */
    private void setPercent(int percent) {
        this.percent = percent;

        Message msg = new Message();
        msg.what = MSG_PROGRESS;
        msg.arg1 = percent;

        handler.sendMessage(msg);
    }

    /**
     * Drops every message once the activity is finishing, so a late progress message or a second
     * done message does not touch a closing screen.
     */
    void handleUiMessage(final Message msg) {
        if (!this.isFinishing()) {
            switch (msg.what) {
                case MSG_DOWNLOAD_DONE:
                    finish();
                    break;

                case MSG_PROGRESS:
                    progressDialog.setProgress(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    }
}
