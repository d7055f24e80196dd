/*
 * Lazily creates one per-user storage area at kaoba/<user id> under external storage and hands out
 * locations inside it: named unzip directories, files in a tmp subdirectory, and the root path. It
 * also deletes trees recursively and passes extraction on to FileMgr$ZipUtils. KBDownMgr asks it
 * for tmp download targets and ViewMenuHolder asks it for unzip directories.
 */
package com.renmeren.kaoba.afrag.file;

import android.os.Environment;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.dratera.lib.util.MLog;

import java.io.File;

public class FileMgr
{
  private static final String logTag = "kbfile";
  private static final String appDirName = "kaoba";
  private static final String tmpDirName = "tmp";
  private static FileMgr instance;
  private static final Object lock = new Object();
  private final File rootDir;

  /**
   * The first call fixes the user id in rootDir, and because rootDir is final later calls keep
   * that root even if the stored user id changes.
   */
  public static FileMgr getInstance()
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new FileMgr();
      }
    return instance;
  }

  private FileMgr()
  {
    File storageDir = Environment.getExternalStorageDirectory();
    String separator = File.separator;
    PreferenceUtil.getInstance();
    // For example user id 42 gives <external storage>/kaoba/42.
    String rootPath = "kaoba" + separator + PreferenceUtil.getUserId();
    this.rootDir = new File(storageDir, rootPath);
    if (!this.rootDir.exists())
      this.rootDir.mkdirs();
    MLog.debug("kbfile", "root dir: " + this.rootDir.getAbsolutePath());
  }

  /**
   * Creates the named directory under the root when missing and returns it either way.
   */
  public File getUnzipDir(String name)
  {
    File dir = new File(this.rootDir, name);
    if (!dir.exists())
      dir.mkdirs();
    MLog.debug("kbfile", "get unzipped dir: " + dir.getAbsolutePath());
    return dir;
  }

  public String getRootPath()
  {
    MLog.debug("kbfile", "root dir: " + this.rootDir.getAbsolutePath());
    return this.rootDir.getAbsolutePath();
  }

  /**
   * Creates the tmp directory if needed but not the file itself; the caller gets only the path.
   */
  public File getTmpFile(String name)
  {
    File tmpDir = new File(this.rootDir, "tmp");
    if (!tmpDir.exists())
      tmpDir.mkdirs();
    File tmpFile = new File(tmpDir, name);
    MLog.debug("kbfile", "tmp dir: " + tmpDir.getAbsolutePath());
    return tmpFile;
  }

  /**
   * Deletes children depth-first, then removes a directory only once list() reports it empty, so a
   * child that could not be deleted leaves its directory in place.
   */
  public static void deleteRecursively(File file)
  {
    if (file.isDirectory())
    {
      if (file.list().length == 0)
      {
        file.delete();
      }
      else
      {
        for (String child : file.list())
          deleteRecursively(new File(file, child));
        if (file.list().length == 0)
          file.delete();
      }
    }
    else
    {
      file.delete();
    }
  }

  public static boolean unzip(File zipFile, String destPath)
  {
    return FileMgr$ZipUtils.unzip(zipFile, destPath);
  }
}
