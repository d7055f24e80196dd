/*
 * Shows the app-update dialog and downloads the new APK through the download content provider.
 * onCreate reads the version, URL, changelog and force flag from the launching extras, and
 * showUpdateDialog then builds the dialog and wires its buttons. Tapping update either installs a
 * saved APK for the same version or clears the apks folder and inserts a download row.
 * UpdateContentObserver then watches that row, drives the progress bar, and on success records and
 * installs the file. A forced update ends with RESULT_UPDATE_CLOSE instead of just closing.
 */
package com.renmeren.kaoba.update;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.downloads.DownloadManager;
import com.renmeren.kaoba.downloads.Downloads;
import com.renmeren.kaoba.downloads.Helpers;
import com.renmeren.kaoba.downloads.OpenDownloadReceiver;
import com.renmeren.kaoba.message.chat.util.AppUtils;
import com.dratera.lib.bitmap.FileManager;

import java.io.File;

public class ShowClientUpdateDialogActivity extends KBBaseActivity {
    /**
     * Reads the download row again each time the provider reports a change and mirrors it in the
     * dialog. It is built with a Handler on the registering thread, which is the UI thread of the
     * click handler, so onChange and its view updates run there.
     */
    class UpdateContentObserver extends ContentObserver {

        final ShowClientUpdateDialogActivity activity;
        String progressFormat;
        int currentBytes;
        /**
         * Holds the last percentage shown. A new observer starts at 0, because unregistering
         * discards the old one.
         */
        int progressPercent = 0;
        int totalBytes;

        public UpdateContentObserver(ShowClientUpdateDialogActivity activity) {

            super(new Handler());
            this.activity = activity;
            // The format string is read once. It needs activity.resources, so the observer can
            // only be built after onCreate has set that field.
            progressFormat = activity.resources
                    .getString(R.string.txt_update_progress);
        }

        @Override
        public void onChange(boolean selfChange) {

            // Queries the single row named by downloadUri. The cursor is kept in the activity
            // field and closed at the end of this call.
            downloadCursor = getContentResolver().query(downloadUri,
                    DOWNLOAD_PROJECTION, null, null, null);

            // If the row is gone, the cursor is empty and nothing happens except closing it.
            if (downloadCursor.moveToFirst()) {
                localFilePath = downloadCursor.getString(downloadCursor
                        .getColumnIndex(DOWNLOAD_PROJECTION[2])); // _data
                int downloadStatus = downloadCursor.getInt(downloadCursor
                        .getColumnIndex(DOWNLOAD_PROJECTION[3])); // status

                // An error status stops the watching, clears downloadStarted and returns the
                // dialog to its state before the download, so the user can try again.
                if (Downloads.isStatusError(downloadStatus)) {

                    unregisterDownloadObserver();
                    downloadStarted = false;
                    showToast(resources.getString(R.string.txt_dowload_stoped));
                    resetDialogState();
                }
                else {

                    totalBytes = downloadCursor.getInt(downloadCursor
                            .getColumnIndex(DOWNLOAD_PROJECTION[0]));
                    // Progress and completion are only handled once the provider reports a total
                    // size; while the total is 0 no percentage can be computed.
                    if (totalBytes != 0) {

                        currentBytes = downloadCursor.getInt(downloadCursor
                                .getColumnIndex(DOWNLOAD_PROJECTION[1]));
                        if (currentBytes != 0) {
                            // The percentage is rounded: 512 of 2048 bytes gives 0.25 * 100 = 25.
                            // A literal percent sign is appended to the formatted text.
                            progressPercent = Math
                                    .round((float) currentBytes
                                            / (float) totalBytes * 100);
                            String progressText = String.format(progressFormat,
                                    progressPercent)
                                    + "%";

                            ShowClientUpdateDialogActivity.this.progressText.setText(progressText);
                            progressBar.setProgress(progressPercent);
                        }

                        // On success, the path read above is stored with this version so that a
                        // later tap on update can install it without downloading again. The
                        // installer is then started, and the activity ends with a result for a
                        // forced update and plainly otherwise.
                        if (Downloads.isStatusSuccess(downloadStatus)) {

                            downloadFinished = true;
                            unregisterDownloadObserver();

                            AppUtils.saveDownloadedApkInfo(activity,
                                    activity.localFilePath, activity.versionName);
                            AppUtils.installApk(activity,
                                    activity.localFilePath);
                            if (forceUpdate) {
                                activity.finishWithResult();
                            }
                            else {
                                activity.closeDialog();
                            }
                        }
                    }
                }

            }

            downloadCursor.close();

            super.onChange(selfChange);
        }
    }

    // 服务器传过来的新版本更新说明
    public String changelog;

    Button updateButton, ignoreButton;

    public String downloadUrl; // 服务器传过来的新版本下载地址
    /**
     * Holds the observer's latest query and is closed at the end of each onChange.
     */
    Cursor downloadCursor;
    /**
     * Set by the provider insert in enqueueDownload; cancelDownload takes the row id from it.
     */
    Uri downloadUri; // 下载数据的Uri
    TextView descriptionText, progressText;
    boolean downloadStarted = false; // 下载是否已经开始
    boolean forceUpdate = false; // 服务器传过来的是否强制更新
    /**
     * APK path taken from the row's _data column. cancelDownload clears it after deleting an
     * unfinished file.
     */
    String localFilePath;

    // 下载记录的Observer
    private UpdateContentObserver downloadObserver = null;
    Resources resources;

    /**
     * Null until setupDialog runs. resetDialogState uses this to choose between restoring the
     * views and building the dialog again.
     */
    UpdateDialog updateDialog;
    public int unusedCount;
    // 服务器传过来的新版本的版本号
    public String versionName;
    private Button cancelButton;

    ProgressBar progressBar;
    private boolean setCheckTime;

    private TextView titleText;

    public static final String KEY_CHANGELOG_FROM_SERVER = "changelog_from_server";
    public static final String KEY_CLOSE_APP = "close_app";
    public static final String KEY_SHOW_IGNORE_LAYOUT = "show_ignore_layout";

    public static final String KEY_DOWNURL_FROM_SERVER = "downurl_from_server";
    public static final String KEY_SET_CHECK_TIME = "set_check_time";
    public static final String KEY_IS_FORCE_UPDATE = "is_force_update";
    public static final String KEY_VNAME_FROM_SERVER = "vname_from_server";
    /**
     * The order matters: onChange reads total_bytes, current_bytes, _data and status through
     * indexes 0 to 3 of this array.
     */
    static final String[] DOWNLOAD_PROJECTION = new String[] {
            "total_bytes",
            "current_bytes", "_data",
            "status"
    };

    /**
     * Shows the dialog and starts it in its idle state, with the progress views hidden. The text
     * is the server changelog, or a formatted message about the new version when no changelog
     * arrived.
     */
    private void setupDialog() {

        // create a new dialog object.
        updateDialog = new UpdateDialog(this, R.style.update_dialog);
        updateDialog.show();

        progressText = (TextView) updateDialog.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) updateDialog
                .findViewById(R.id.pb_progress_bar);
        descriptionText = (TextView) updateDialog
                .findViewById(R.id.txt_dialog_text);
        titleText = (TextView) updateDialog
                .findViewById(R.id.txt_dialog_title);
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        String updatemsg = String.format(
                resources.getString(R.string.latest_version_found), versionName);

        if (changelog != null) {
            descriptionText.setText(changelog);
        }
        else {
            descriptionText.setText(updatemsg);
        }
    }

    /**
     * Restores the idle layout after an error, or after a cancel during a forced update:
     * description and update button visible, progress hidden. A forced update keeps the ignore
     * button hidden and uses red styling; other updates show it and use green. If no dialog exists
     * yet, the whole dialog is built instead.
     */
    final void resetDialogState() {

        if (updateDialog != null) {
            descriptionText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            if (forceUpdate) {
                if (updateButton != null) {
                    updateButton.setBackgroundResource(R.drawable.mm_button_red);
                }
                if (titleText != null) {
                    titleText.setTextColor(Color.rgb(208, 19, 52));
                }
            }
            else {
                ignoreButton.setVisibility(View.VISIBLE);
                if (updateButton != null) {
                    updateButton.setBackgroundResource(R.drawable.mm_button_green);
                }
                if (titleText != null) {
                    titleText.setTextColor(Color.rgb(50, 164, 49));
                }
            }
        } else {
            showUpdateDialog();
        }
    }

    /***
     * 取消dialog
     */
    final void closeDialog() {
        // Dismissing before finish keeps the dialog window from leaking when the activity goes
        // away. No result is set on this path.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        
        // The activity must be started with extras, as UpgradeMgr does, because getExtras returns
        // null otherwise and is dereferenced here.
        Bundle intentBundle = getIntent().getExtras();

        forceUpdate = intentBundle.getBoolean(KEY_IS_FORCE_UPDATE, false);
        versionName = intentBundle.getString(KEY_VNAME_FROM_SERVER);
        downloadUrl = intentBundle.getString(KEY_DOWNURL_FROM_SERVER);
        changelog = intentBundle.getString(KEY_CHANGELOG_FROM_SERVER);
        setCheckTime = intentBundle.getBoolean(KEY_SET_CHECK_TIME, false);

        // When the caller asks for it, the current time is stored as the time of the last update
        // check.
        if (setCheckTime) {
            AppUtils.saveCheckTime(this, System.currentTimeMillis());
        }

        // Must be set before showUpdateDialog, because setupDialog and the observer both read from
        // resources.
        resources = getResources();

        showUpdateDialog();
    }

    /**
     * 初始化dialog，为dialog内的控件添加事件处理
     */
    public void showUpdateDialog() {

        // Both flags are cleared because resetDialogState also calls this method to rebuild the
        // dialog.
        downloadFinished = false;
        downloadStarted = false;

        setupDialog();

        // 添加事件处理：点击立即更新按钮
        updateButton = (Button) updateDialog
                .findViewById(R.id.btn_update_dialog_update);
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Holds the path and the version of the last downloaded APK as saved by AppUtils,
                // at index 0 and index 1.
                String[] packageInfo = AppUtils
                        .getDownloadedApkInfo(ShowClientUpdateDialogActivity.this);

                // A saved APK is reused only if it has this same version, external storage is
                // available and the file still exists. If the file is missing, the saved record is
                // reset to an empty path and version "0" before a new download starts.
                if (versionName.equals(packageInfo[1])) {
                    if (Helpers.isExternalStorageAvailable()) {
                        boolean result = new File(packageInfo[0]).exists();
                        if (result) { // 文件存在

                            AppUtils.installApk(
                                    ShowClientUpdateDialogActivity.this,
                                    packageInfo[0]);
                            if (forceUpdate) {
                                finishWithResult();
                            }
                            else
                                closeDialog();
                        }
                        else {
                            AppUtils.saveDownloadedApkInfo(
                                    ShowClientUpdateDialogActivity.this,
                                    "", "0");
                            startDownload();
                        }
                    }
                    else {
                        startDownload();
                    }
                }
                else { // 版本不一致
                    startDownload();
                }

                // The views switch to the progress layout on every path, the direct install
                // included.
                descriptionText.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setText(resources.getString(R.string.txt_update_starting));
                updateButton.setVisibility(View.GONE);
                ignoreButton.setVisibility(View.GONE);

                // The dialog's standard positive and negative buttons, if it has any, are hidden
                // as well.
                if (updateDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                    updateDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setVisibility(View.GONE);
                if (updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                    updateDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setVisibility(View.GONE);
            }
        });

        ignoreButton = (Button) updateDialog
                .findViewById(R.id.btn_update_dialog_ignore);

        // A forced update cannot be skipped, so the ignore button is hidden and gets no listener.
        if (forceUpdate) {
            ignoreButton.setVisibility(View.GONE);
        }
        else {
            ignoreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Stores this version string as ignored. When its showDialog flag is set,
                    // UpgradeMgr skips the dialog for a server version equal to it.
                    PreferenceUtil
                            .setIgnoreAppVersion(versionName);
                    closeDialog();
                }
            });
        }

        cancelButton = (Button) updateDialog
                .findViewById(R.id.btn_update_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A running download is removed, and its unfinished file deleted, before the
                // button decides how to close.
                if (downloadStarted) {
                    cancelDownload();
                    downloadStarted = false;
                }

                // In a forced update, a visible progress bar means a download was under way, so
                // the dialog goes back to its idle layout instead of leaving. With nothing in
                // progress, the activity ends with RESULT_UPDATE_CLOSE.
                if (forceUpdate) {
                    // 是否在下载中
                    if (progressBar.getVisibility() != View.GONE) {
                        // 重置按钮状态
                        resetDialogState();
                    }
                    else {
                        finishWithResult();
                    }
                }
                else {
                    closeDialog();
                }

            }
        });

        // A touch outside must not dismiss the dialog, so leaving goes through the buttons or the
        // back-key handler.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                boolean result = false;

                // Only the first back press is handled and auto-repeats are ignored. A normal
                // update cancels any running download and closes; a forced update consumes the
                // key, so back does nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {

                    if (!forceUpdate) {
                        if (downloadStarted) {
                            cancelDownload();
                        }

                        closeDialog();
                    }
                    else {
                        result = true;
                    }
                }
                return result;
            }
        });

        // A forced update gets red styling from the start, matching resetDialogState.
        if (forceUpdate) {
            if (updateButton != null) {
                updateButton.setBackgroundResource(R.drawable.mm_button_red);
            }
            if (titleText != null) {
                titleText.setTextColor(Color.rgb(208, 19, 52));
            }
        }
    }

    /**
     * 清空apk目录后，开始下载apk文件
     */
    final void startDownload() {

        // Empties the apks folder under the app root before the new download, which also removes
        // an APK whose saved record was just found to be stale.
        FileManager.deleteRecursively(new File(FileManager.getAppRootDir()
                + File.separator + "apks"));

        enqueueDownload(); // 后台下载apk文件
    }

    /***
     * 通过下载Provider，后台下载服务器传回来的downloadUrl
     */
    private void enqueueDownload() {

        // Builds the provider row: the source URL, the receiver class for notification clicks, the
        // APK MIME type and a file name hint.
        ContentValues values = new ContentValues();
        values.put("uri", downloadUrl);
        values.put("notificationpackage", this.getPackageName());
        values.put("notificationclass", OpenDownloadReceiver.class.getCanonicalName());
        values.put("visibility", Integer.valueOf(2));
        values.put("mimetype", "application/vnd.android.package-archive");

        // The hint has the form appName_vVersion.apk; for example "App" and "2.1" give
        // App_v2.1.apk.
        String apkFilePath = buildApkFileName(resources
                .getString(R.string.title_download_app), versionName);
        values.put("hint", apkFilePath);
        values.put("description", resources.getString(R.string.title_download_app));
        values.put("notificationextras", this.getPackageName());

        // The URI of the inserted row identifies this download for the observer and for
        // cancelDownload.
        downloadUri = getContentResolver().insert(Downloads.Impl.CONTENT_URI,
                values);

        // Observing with descendants set to true also reports changes on URIs below the row's URI.
        registerDownloadObserver(downloadUri);

        downloadStarted = true;
    }

    /**
     * 生成apk文件名
     */
    private String buildApkFileName(String appName, String versionName) {
        StringBuilder builder = new StringBuilder();
        builder.append(appName);
        builder.append("_v");
        builder.append(versionName);
        builder.append(".apk");
        return builder.toString();
    }

    /**
     * Reuses the current observer if there is one. unregisterDownloadObserver drops it, so the
     * next download gets a new one.
     */
    private void registerDownloadObserver(Uri downloadUri) {
        if (downloadObserver == null) {
            downloadObserver = new UpdateContentObserver(this);
        }
        // Registered on the application context's resolver, the same one
        // unregisterDownloadObserver uses.
        getApplicationContext().getContentResolver().registerContentObserver(
                downloadUri, true, downloadObserver);
    }

    final void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            getApplicationContext().getContentResolver()
                    .unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the callbacks that would otherwise keep reaching this activity's views after it is
        // destroyed.
        unregisterDownloadObserver();
        super.onDestroy();
    }

    /**
     * Set by the observer on success and cleared by showUpdateDialog; cancelDownload uses it to
     * decide whether to keep or delete the file.
     */
    boolean downloadFinished = false; // 是否下载完成的标志
    /**
     * 如果有下载，删除下载列表中的相关项
     */
    final void cancelDownload() {
        // while downloading, if click the cancel button
        unregisterDownloadObserver();

        // The callers in this class only get here when downloadStarted is true, and
        // enqueueDownload sets that flag after the insert has produced downloadUri.
        new DownloadManager(getContentResolver(),
                getPackageName()).remove(ContentUris
                .parseId(downloadUri));

        // A finished file is kept and recorded so the update button can reuse it. An unfinished
        // one is deleted and its path cleared, and any error from the delete is ignored.
        if (downloadFinished) {
            AppUtils.saveDownloadedApkInfo(this,
                    localFilePath, versionName);

        } else {
            if (!TextUtils.isEmpty(localFilePath)) {
                try {
                    File file = new File(localFilePath);
                    file.delete();
                } catch (Exception e) {
                } finally {
                    localFilePath = null;
                }
            }
        }
    }

    private void showToast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports RESULT_UPDATE_CLOSE to the activity that started this one with REQUEST_CODE_UPDATE,
     * then finishes and dismisses the dialog.
     */
    final void finishWithResult() {
        int resultCode = UpgradeMgr.RESULT_UPDATE_CLOSE;
        setResult(resultCode, null);
        finish();
        closeDialog();
    }
}
