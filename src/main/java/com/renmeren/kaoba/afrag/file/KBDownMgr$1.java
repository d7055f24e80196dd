package com.renmeren.kaoba.afrag.file;

import android.content.Context;
import android.net.Uri;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.afrag.UriMgr;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;

import java.io.File;

/**
 * Receives the download info for one library and turns it into a queued download.
 */
final class KBDownMgr$1 extends TaskCallback
{
  final Context context;
  final ExamLib lib;

  KBDownMgr$1(Context context, ExamLib lib)
  {
    super();
    this.context = context;
    this.lib = lib;
  }

  @Override
  public void onSuccess(Object result)
  {
    onDownInfoLoaded((ExamLib.DownInfo) result);
  }

  @Override
  public void onFailure(Object failure)
  {
    onDownInfoFailed((Failture) failure);
  }

  public void onDownInfoLoaded(ExamLib.DownInfo downInfo)
  {
    // A null result is handled the same way as a failed request.
    if (downInfo == null)
    {
      DialogUtil.showToast(this.context, "获取下载信息失败，请稍后再试");
      return;
    }
    // The temp file is named after lib_id, so repeated downloads of one library share one path.
    File tmpFile = FileMgr.getInstance().getTmpFile("" + this.lib.lib_id);
    Context ctx = this.context;
    String downUrl = downInfo.downUrl;
    String tmpPath = tmpFile.getAbsolutePath();
    String zipMd5 = downInfo.zipMd5;
    PreferenceUtil.getInstance();
    // The returned token is stored on the library. ViewMenuHolder$3 matches it against the last
    // segment of download URIs.
    long token = ZHLoadManager.addDownload(ctx, 0L, downUrl, tmpPath, zipMd5, PreferenceUtil.getUserId());
    this.lib.downInfo = downInfo;
    this.lib.loadToken = token;
    // Saved before the notification, so observers that reload the library from the database see
    // the new token.
    ExamDbHelper.getInstance().getExamLibDao().updateLib(this.lib);
    Uri libUri = UriMgr.getInstance().buildUri(1, this.lib.lib_id);
    DataResolver.getInstance().notifyUriChanged(libUri, this.lib);
  }

  public void onDownInfoFailed(Failture failture)
  {
    DialogUtil.showToast(this.context, "获取下载信息失败，请稍后再试");
  }
}
