/*
 * Starts an exam library download in two steps. First it asks the exam API for download
 * information, passing mode 1 for silent and 0 for normal downloads. On success it queues the zip
 * with the download manager into a tmp file named by the library id, stores the download info and
 * returned token on the library in the database, and sends a change notification on library path
 * pattern 1 so observers can refresh. An empty result or a failure only shows a toast.
 */
package com.renmeren.kaoba.afrag.file;

import android.content.Context;
import android.net.Uri;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.afrag.UriMgr;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.KBExamApi;
import java.io.File;

public class KBDownMgr
{
  public static void downloadSilently(Context context, ExamLib lib)
  {
    startDownload(context, lib, 1);
  }

  public static void download(Context context, ExamLib lib)
  {
    startDownload(context, lib, 0);
  }

  /**
   * The mode and the current user id go to getLoadInfo unchanged; the rest of the work happens in
   * the callback.
   */
  private static void startDownload(Context context, ExamLib lib, int mode)
  {
    KBExamApi api = KBEngineFactory.getExamApi();
    long libId = lib.lib_id;
    PreferenceUtil.getInstance();
    long userId = PreferenceUtil.getUserId();
    DownloadInfoCallback callback = new DownloadInfoCallback(context, lib);
    api.getLoadInfo(context, libId, userId, mode, callback);
  }

    static final class DownloadInfoCallback extends TaskCallback
    {
      final Context context;
      final ExamLib lib;

      DownloadInfoCallback(Context context, ExamLib lib)
      {
        super();
        this.context = context;
        this.lib = lib;
      }

      @Override
      public void onSuccess(Object result)
      {
        // The API result must be an ExamLib.DownInfo or the cast throws.
        onDownInfoLoaded((ExamLib.DownInfo) result);
      }

      @Override
      public void onFailure(Object failure)
      {
        onDownInfoFailed((Failture) failure);
      }

      public void onDownInfoLoaded(ExamLib.DownInfo downInfo)
      {
        if (downInfo == null)
        {
          DialogUtil.showToast(this.context, "获取下载信息失败，请稍后再试");
          return;
        }
        // For example lib_id 1001 gives <root>/tmp/1001 as the download target.
        File tmpFile = FileMgr.getInstance().getTmpFile("" + this.lib.lib_id);
        Context ctx = this.context;
        String downUrl = downInfo.downUrl;
        String tmpPath = tmpFile.getAbsolutePath();
        String zipMd5 = downInfo.zipMd5;
        PreferenceUtil.getInstance();
        // The returned token is stored on the library. ViewMenuHolder.DownloadObserver matches it
        // against the last segment of download URIs.
        long token = ZHLoadManager.addDownload(ctx, 0L, downUrl, tmpPath, zipMd5, PreferenceUtil.getUserId());
        this.lib.downInfo = downInfo;
        this.lib.loadToken = token;
        // Saved before notifying, so an observer that rereads the library from the database sees
        // the new token and download info.
        ExamDbHelper.getInstance().getExamLibDao().updateLib(this.lib);
        Uri libUri = UriMgr.getInstance().buildUri(1, this.lib.lib_id);
        DataResolver.getInstance().notifyUriChanged(libUri, this.lib);
      }

      public void onDownInfoFailed(Failture failture)
      {
        DialogUtil.showToast(this.context, "获取下载信息失败，请稍后再试");
      }
    }
}
