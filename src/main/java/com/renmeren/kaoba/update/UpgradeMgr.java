/*
 * Runs an update check for an activity through the engine API and turns the answer into UI.
 * checkUpdate can show a cancelable progress dialog, then calls checkUpgrade with the platform
 * name and scale factor. In the callback it either starts ShowClientUpdateDialogActivity for a
 * result or reports the failure in a toast, and onFinish dismisses the progress dialog. showErrors
 * controls the progress dialog and the toasts; showDialog controls the ignored-version filter and
 * the reset of the installed flag.
 */
package com.renmeren.kaoba.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;

public class UpgradeMgr {
    /**
     * The owner activity starts the update dialog and receives its result, and cancelling the
     * check cancels its tasks.
     */
    final Activity activity;

    /**
     * Only created when showErrors is true, so it can remain null.
     */
    Dialog progressDialog;

    /**
     * When a forced update is closed, the caller's onActivityResult gets RESULT_UPDATE_CLOSE with
     * this request code.
     */
    public static final int REQUEST_CODE_UPDATE = 50500;
    public static final int RESULT_UPDATE_CLOSE = 51551;

    public UpgradeMgr(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the dialog shown while the check runs. The back key can cancel it, but a touch
     * outside cannot.
     */
    private Dialog createProgressDialog() {

        ProgressDialog p = DialogUtil.createProgressDialog(activity);
        p.setMessage("检查更新中...");
        p.setIndeterminate(false);
        p.setCancelable(true);
        p.setCanceledOnTouchOutside(false);
        p.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling also asks ThreadManager to cancel the tasks registered for this
                // activity.
                dialog.dismiss();
                ThreadManager.getInstance().cancelTasks(activity, true);
            }
        });
        return p;
    }

    /**
     * showErrors shows a progress dialog and failure toasts. When showDialog is true, the ignored
     * version is respected; when it is false, the dialog opens for any version the server returns.
     */
    public void checkUpdate(final boolean showErrors, final boolean showDialog) {

        if (showErrors) {
            progressDialog = createProgressDialog();
            progressDialog.show();
        }

        KBEngineFactory.getEngineApi().checkUpgrade(
                activity,
                ZHGlobalString.getPlatformName(), ZHGlobalString.getScaleFactor(),
                showDialog,
                new TaskCallback() {

                    @Override
                    public void onSuccess(Object decodedData) {

                        // The callback casts the decoded data to ZHUpgrade on success and to
                        // Failture on failure.
                        handleUpgrade((ZHUpgrade) decodedData);
                    }

                    @Override
                    public void onFailure(Object decodedData) {
                        handleFailure((Failture) decodedData);
                    }

                    public void handleUpgrade(ZHUpgrade ZHUpgrade) {
                        if (showDialog) {
                            AppPreference.getInstance().setInstalled(false);
                        }

                        // The version is compared as text through Double.toString, which gives the
                        // same string the dialog stores when a version is ignored. For example,
                        // version 2.0 becomes "2.0"; if that equals the saved ignore value, the
                        // dialog is skipped unless showDialog is false.
                        if (!TextUtils.equals(Double.toString(ZHUpgrade.version),
                                PreferenceUtil.getIgnoreAppVersion())
                                || !showDialog) {
                            Intent intent = new Intent(activity,
                                    ShowClientUpdateDialogActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(ShowClientUpdateDialogActivity.KEY_VNAME_FROM_SERVER,
                                    Double.toString(ZHUpgrade.version));
                            bundle.putString(ShowClientUpdateDialogActivity.KEY_DOWNURL_FROM_SERVER,
                                    ZHUpgrade.url);
                            bundle.putString(ShowClientUpdateDialogActivity.KEY_CHANGELOG_FROM_SERVER,
                                    ZHUpgrade.des);
                            if (ZHUpgrade != null) {

                                // Bit 0 of flag marks a forced update: flag 3 gives 3 & 1 = 1, so
                                // the update is forced, while flag 2 gives 0, so it is optional.
                                if ((ZHUpgrade.flag & 1) == 0) {
                                    bundle.putBoolean(ShowClientUpdateDialogActivity.KEY_IS_FORCE_UPDATE,
                                            false);
                                }
                                else {
                                    bundle.putBoolean(ShowClientUpdateDialogActivity.KEY_IS_FORCE_UPDATE,
                                            true);
                                }
                            }
                            intent.putExtras(bundle);

                            // The request code REQUEST_CODE_UPDATE lets the activity recognise
                            // RESULT_UPDATE_CLOSE coming from a closed forced update.
                            activity.startActivityForResult(intent, REQUEST_CODE_UPDATE);

                            // Opening the dialog also records that the app is not on the latest
                            // version.
                            PreferenceUtil.setLatestVersion(false);
                        }
                    }

                    public void handleFailure(Failture failture) {

                        if (failture != null) {
                            // Only a ZHException cause carries a server status code. Any other
                            // cause is reported as a network problem when showErrors is set.
                            Exception ex = (Exception) failture.getCause();
                            if (ex instanceof ZHException) {
                                if (showDialog) {
                                    AppPreference.getInstance().setInstalled(
                                            false);
                                }

                                if (showErrors) {
                                    int errCode = ((ZHException) ex).status_code;

                                    // Status 5002 marks the app as being on the latest version and
                                    // says so in a toast; every other code shows the network error
                                    // toast.
                                    switch (errCode) {
                                        case 5002:
                                            Toast.makeText(
                                                    activity,
                                                    "目前版本已最新,暂无新版本",
                                                    Toast.LENGTH_LONG)
                                                    .show();

                                            PreferenceUtil.setLatestVersion(true);
                                            break;

                                        default:
                                            Toast.makeText(activity,
                                                    "网络连接失败,请检查您的网络设置",
                                                    Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                }
                            } else if (showErrors) {
                                Toast.makeText(activity, "网络连接失败,请检查您的网络设置",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The progress dialog exists only when showErrors was true, and it is
                        // dismissed here once the check finishes.
                        if (showErrors) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }
}
