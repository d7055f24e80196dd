package com.renmeren.kaoba.afrag;

import android.net.Uri;
import android.os.Handler;

import com.renmeren.kaoba.afrag.file.FileMgr;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;

import java.io.File;

/**
 * Watches download events and records the current library's directory once state 5 is reported for
 * its token.
 */
class ViewMenuHolder$3 extends DataObserver
{
  final ViewMenuHolder holder;

  ViewMenuHolder$3(ViewMenuHolder holder, Handler handler)
  {
    super(handler);
    this.holder = holder;
  }

  @Override
  public void onChange(Uri uri, Object data)
  {
    // The last path segment must be the numeric load token; anything else throws
    // NumberFormatException.
    long token = Long.parseLong(uri.getLastPathSegment());
    // Events for other downloads, events with no current library and events in state 2 are
    // ignored.
    if ((this.holder.currentLib != null) && (token == this.holder.currentLib.loadToken)
        && !ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, 2))
    {
      if (ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, 5))
      {
        // 记录解压目录并通知题库刷新
        HttpDownloadInfo downInfo = (HttpDownloadInfo)ZHLoadManager.getInstance().getDownloadMgr().getLoadInfo(token);
        File downFile = new File(downInfo.filePath);
        File unzipDir = FileMgr.getInstance().getUnzipDir(downFile.getName());
        // getUnzipDir creates the directory if it is missing. Resetting loadToken to 0 stops later
        // events for the finished token from matching. The copy in memory is updated first, then
        // the database row, then the notification is sent.
        this.holder.currentLib.localDir = unzipDir.getAbsolutePath();
        this.holder.currentLib.loadToken = 0L;
        ExamDbHelper.getInstance().getExamLibDao().setLocalDirectory(this.holder.currentLib.lib_id, this.holder.currentLib.localDir);
        Uri libUri = UriMgr.getInstance().buildUri(1, this.holder.currentLib.lib_id);
        DataResolver.getInstance().notifyUriChanged(libUri, this.holder.currentLib);
      }
      else if (!ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, 6) && ZHLoadManager.getInstance().getDownloadMgr().matchStatus(uri, 4))
      {
        // 此状态不处理
      }
    }
  }
}
