package com.renmeren.kaoba.afrag.file;

import android.content.Context;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.KBExamApi;

/**
 * Starts a library download by first asking the exam API for download info; the callback then
 * queues the file.
 */
public class KBDownMgr
{
  public static void downloadSilently(Context context, ExamLib lib)
  {
    // Passes mode 1, while download passes 0. The mode goes to getDownInfo unchanged.
    startDownload(context, lib, 1);
  }

  public static void download(Context context, ExamLib lib)
  {
    startDownload(context, lib, 0);
  }

  private static void startDownload(Context context, ExamLib lib, int mode)
  {
    KBExamApi api = KBEngineFactory.getExamApi();
    long libId = lib.lib_id;
    PreferenceUtil.getInstance();
    long userId = PreferenceUtil.getUserId();
    KBDownMgr$1 callback = new KBDownMgr$1(context, lib);
    api.getLoadInfo(context, libId, userId, mode, callback);
  }
}
