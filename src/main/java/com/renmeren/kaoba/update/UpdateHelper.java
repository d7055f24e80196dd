/*
 * Drives an interactive update check and its dialogs for one Activity. startUpdateCheck tests a
 * static downloading flag and network availability, shows a loading dialog, and runs the check on
 * a new thread with the helper as its callback. The callback methods post messages to MyHandler,
 * which shows the network-error, up-to-date or new-version dialog. startUpdateFromCache skips the
 * check and builds the new-version dialog from the UpdateManager's stored archive info. From that
 * dialog the user either opens a market app or starts a direct download, and Callback reports the
 * outcome.
 */
package com.renmeren.kaoba.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.daldato.appupdate.CheckUpdateCallback;
import com.daldato.appupdate.InstallApkCallback;
import com.daldato.appupdate.StartDownloadCallback;
import com.daldato.appupdate.UpdateArchiveInfo;
import com.daldato.appupdate.UpdateManager;
import com.daldato.appupdate.UpdateManager.MarketItem;
import com.renmeren.kaoba.R;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateHelper implements CheckUpdateCallback, StartDownloadCallback {

    private static final String TAG = "UpdateHelper";

    /**
     * Carries one update offer from sendUpdateAvailable to showUpdateDialog inside a Message.
     */
    static class UpdateData {
        /**
         * Filled from the buildNumber argument. showUpdateDialog hides the "next time" button for
         * 1 and 2, and startDownload skips market apps for 2.
         */
        public int priority;
        public String versionName;
        public long fileSize;
        public String description;
        public boolean autoInstall;
    }

    @SuppressLint("HandlerLeak")
    static class MyHandler extends Handler {

        final UpdateHelper helper;

        MyHandler(UpdateHelper helper) {
            this.helper = helper;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NETWORK_ERROR:
                    helper.showNetworkErrorDialog();
                    break;

                case MSG_NO_UPDATE:
                    helper.showNoUpdateDialog();
                    break;

                case MSG_UPDATE_AVAILABLE:
                    UpdateData data = (UpdateData) msg.obj;
                    helper.showUpdateDialog(data);
                    break;

                default:
                    break;
            }

        }

    }

    public interface Callback {
        public void onUpdateShown(int priority, boolean autoInstall);
    }

    /**
     * Static, so once it is set every helper instance refuses new checks; it is set to true in c()
     * and cleared only by resetDownloading.
     */
    private static boolean downloading = false;

    private static final int MSG_NETWORK_ERROR = 1;
    private static final int MSG_NO_UPDATE = 2;
    private static final int MSG_UPDATE_AVAILABLE = 3;

    private Callback callback = null;
    private Activity activity;
    UpdateManager updateManager;
    private MyHandler handler = new MyHandler(this);

    /**
     * Non-null only while the loading dialog is up; each result dialog dismisses it before showing
     * itself.
     */
    private Dialog loadingDialog;

    public static void resetDownloading() {
        downloading = false;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    private UpdateHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.updateManager = UpdateManager.a(activity.getApplicationContext());
    }

    public static void startUpdateCheck(Activity activity, Callback callback) {
        new UpdateHelper(activity, callback).checkUpdateWithNetworkCheck();
    }

    /**
     * Check whether network connection is available first.
     */
    public void checkUpdateWithNetworkCheck() {
        // Checked before the network test, so a download in progress suppresses even the
        // no-network dialog.
        if (downloading) {
            MLog.error(TAG, "upgrade is in progress");
            return;
        }
        if (Tools.isNetworkAvailable(activity)) {
            startCheckInBackground();
        } else {
            MLog.info(TAG, "no network available");
            CommonDialog dlg = new CommonDialog(activity);
            dlg.setTitle(R.string.br_app_name);
            dlg.c(R.string.not_available_network);
            dlg.a(0, (OnClickListener) null);
            dlg.show();
        }
    }

    private void showLoadingDialog() {
        Dialog dlg = new AppLoadingDialog(activity, R.string.br_checking_update);
        dlg.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                updateManager.f();
            }
        });

        dlg.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true swallows the search key; other keys, including back, fall
                // through, so back still cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });

        dlg.show();
        loadingDialog = dlg;
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The check runs on a plain new thread. The Retry button of the network-error dialog calls
     * this again and shows a fresh loading dialog.
     */
    void startCheckInBackground() {
        showLoadingDialog();
        new Thread() {
            @Override
            public void run() {
                updateManager.a((CheckUpdateCallback) UpdateHelper.this);
            }
        }.start();
    }

    private void startDownload(int priority) {
        MLog.debug(TAG, "need download: " + updateManager.p());
        // When p() is false, the code passes a null InstallApkCallback to updateManager.a and
        // reports the priority with false, without looking at markets.
        if (!updateManager.p()) {
            updateManager.a((InstallApkCallback) null);
            notifyUpdateShown(priority, false);
            return;
        }
        List<MarketItem> markets = updateManager.t();
        MLog.debug(TAG, "market list: " + markets);
        List<MarketItem> filteredItems = filterMarketItems(markets);
        // Priority 2 always skips the market path and goes straight to the direct download below.
        if (priority != 2) {
            // Only the first filtered item is tried; if its intent is null the code falls through
            // to the direct download.
            if (!filteredItems.isEmpty() && filteredItems.get(0).c != null) {
                MarketItem item = filteredItems.get(0);
                Map<String, String> map = new HashMap<String, String>();
                // The item's intent package is recorded with the "cm" event before that activity
                // starts; the callback is not notified on this path.
                map.put("pkg", item.c.getPackage());
                updateManager.a("cm", map);
                activity.startActivity(item.c);
                return;
            }
        }

        updateManager.a((StartDownloadCallback) this);
        notifyUpdateShown(priority, false);
    }

    /**
     * Skip markets which do not exist
     */
    private List<MarketItem> filterMarketItems(List<MarketItem> markets) {
        // Capacity 3, but the loop below adds at most two items.
        List<MarketItem> filteredItems = new ArrayList<MarketItem>(3);
        int availableItemCount = 0;
        // Items with a null intent are kept, and items whose intent resolves to no activity are
        // skipped; for [A unresolved, B resolved, C null intent, D] the result is [B, C], and D is
        // never examined.
        for (MarketItem item : markets) {
            if (item.c != null && activity.getPackageManager().resolveActivity(item.c, 0) == null) {
                // This market does not exist
                continue;
            }
            filteredItems.add(item);
            if ((++availableItemCount) == 2) {
                break;
            }
        }
        return filteredItems;
    }

    @Override
    public void a() {
        // network error
        MLog.info(TAG, "Failed to check updates because of network error");
        // Only posts a message, so the dialog is built on the handler's thread and not on the
        // thread that ran the check.
        handler.sendEmptyMessage(MSG_NETWORK_ERROR);
    }

    void showNetworkErrorDialog() {
        // The message can arrive after the user has left the activity; in that case no dialog is
        // shown and the loading dialog is left as it is.
        if (activity.isFinishing()) {
            MLog.info(TAG, "Skip update dialog");
            return;
        }
        dismissLoadingDialog();
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setTitle(R.string.br_error);
        dlg.c(R.string.br_err_check_update_msg);
        dlg.a(R.string.br_retry, new OnClickListener() {

            @Override
            public void onClick(View v) {
                startCheckInBackground();
            }

        });
        dlg.c(0, null);
        dlg.show();
    }

    @Override
    public void b() {
        // no update
        MLog.info(TAG, "No update available");
        handler.sendEmptyMessage(MSG_NO_UPDATE);
    }

    void showNoUpdateDialog() {
        if (activity.isFinishing()) {
            MLog.info(TAG, "Skip update dialog");
            return;
        }
        dismissLoadingDialog();
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setTitle(R.string.br_app_name);
        dlg.c(R.string.br_already_latest_version);
        dlg.a(0, (OnClickListener) null);
        dlg.show();
    }

    @Override
    public void a(int priority, String versionName, String content, int buildNumber,
                                    Map<String, String> extras) {
        // Records the "dl-ck" event, then sends the offer with autoInstall false, since this is
        // the path of an interactive check.
        updateManager.a("dl-ck");
        sendUpdateAvailable(priority, versionName, content, buildNumber, extras, false);
    }

    private void fetchUpdateInfo(boolean autoInstall) {
        UpdateArchiveInfo info = updateManager.q();
        MLog.info(TAG, "update got " + info);
        // Without stored archive info nothing is shown and the callback is never called.
        if (info == null) {
            return;
        }
        sendUpdateAvailable(info.a, info.b, info.d, info.c, info.e,
                autoInstall);
    }

    public static void startUpdateFromCache(Activity activity, boolean autoInstall, Callback
            callback) {
        new UpdateHelper(activity, callback).fetchUpdateInfo(autoInstall);
    }

    private void sendUpdateAvailable(int priority, String versionName, String content, int
            buildNumber, Map<String, String> extras,
                                     boolean autoInstall) {
        MLog.info(TAG, "update available, version code:" + priority + ", version name:" + versionName
                        + ", priority:" + buildNumber);
        UpdateData data = new UpdateData();
        // The buildNumber argument fills data.priority; the priority argument is used only in the
        // log line above.
        data.priority = buildNumber;
        data.versionName = versionName;
        // extras must be non-null here; a missing or zero "update-file-size" entry becomes the 2
        // MB default.
        data.fileSize = parseUpdateFileSize(extras.get("update-file-size"));
        data.description = content;
        data.autoInstall = autoInstall;

        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = MSG_UPDATE_AVAILABLE;
        handler.sendMessage(msg);
    }

    private void showUpdateDialog(final UpdateData data) {
        if (activity.isFinishing()) {
            MLog.info(TAG, "Skip update dialog");
            return;
        }
        dismissLoadingDialog();

        String content = activity.getString(R.string.dlg_update_msg,
                activity.getString(R.string.br_app_name),
                data.versionName, Formatter.formatFileSize(activity, data.fileSize));

        CommonDialog dlg = new CommonDialog(activity);
        dlg.setTitle(R.string.br_new_version_found);
        dlg.a((CharSequence) (content + "\n\n" + data.description));
        dlg.a(R.string.br_download, new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(data.priority);
            }
        });

        // Priorities 1 and 2 get no "next time" button, leaving only Download and the back key.
        // For other priorities, an offer with autoInstall also calls dlg.j(1).
        if (data.priority != 1 && data.priority != 2) {
            dlg.c(R.string.br_next_time, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateManager.j();
                    notifyUpdateShown(data.priority, true);
                }
            });

            if (data.autoInstall) {
                dlg.j(1);
            }

        }
        // Set for every priority. Cancelling calls updateManager.j() and reports true, the same as
        // the "next time" button.
        dlg.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MLog.debug(TAG, "back key pressed");
                updateManager.j();
                notifyUpdateShown(data.priority, true);
            }
        });
        dlg.show();
    }

    /**
     * Declining reports true, the download paths report false, and nothing is reported when the
     * dialog is skipped or there is no cached info.
     */
    private void notifyUpdateShown(int priority, boolean autoInstall) {
        if (callback != null) {
            callback.onUpdateShown(priority, autoInstall);
        }
    }

    @Override
    public void c() {
        // Sets the static flag that blocks further checks until resetDownloading is called.
        MLog.info(TAG, "start downloading...");
        downloading = true;
    }

    @Override
    public void d() {
        // no updates
        MLog.info(TAG, "No updates for download");
    }

    public static long parseUpdateFileSize(String str) {
        // A parsed value of 0, including the 0L default handed to parseLong, is replaced by 2 *
        // 1024 * 1024 = 2097152 bytes; any other value, negative ones included, is returned
        // unchanged.
        long size = StringUtil.parseLong(str, 0L);
        if (size == 0) {
            // update file size unknown, use 2 MB as default
            size = 2 * 1024 * 1024;
        }
        return size;
    }

}
