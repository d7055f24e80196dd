/*
 * Extracts a zip archive into a destination directory, reporting the outcome as a boolean and
 * logging exceptions instead of throwing them. unzip opens the file through a CRC32-checked
 * stream, unzipEntries walks the entries in order, and writeEntry copies each file entry in
 * 1024-byte chunks. Entries whose canonical path falls outside the destination stop extraction.
 * The first failure ends the run and leaves already written entries in place.
 */
package com.renmeren.kaoba.afrag.file;

import com.dratera.lib.util.MLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class FileMgr$ZipUtils
{
  private static final int BUFFER_SIZE = 1024;

  private FileMgr$ZipUtils()
  {
  }

  /**
   * Returns true only when at least one entry was read and every entry was written; an archive
   * with no entries, or a missing zip file, gives false.
   */
  public static boolean unzip(File zipFile, String destPath)
  {
    boolean success = false;
    CheckedInputStream checkedStream = null;
    ZipInputStream zipStream = null;
    try
    {
      checkedStream = new CheckedInputStream(new FileInputStream(zipFile), new CRC32());
      zipStream = new ZipInputStream(checkedStream);
      success = unzipEntries(new File(destPath), zipStream);
    }
    catch (FileNotFoundException e)
    {
      MLog.error("kbfile", e.getMessage(), e);
    }
    finally
    {
      if (checkedStream != null)
        try
        {
          checkedStream.close();
        }
        catch (Exception e)
        {
          MLog.error("kbfile", e.getMessage(), e);
        }
      if (zipStream != null)
        try
        {
          zipStream.close();
        }
        catch (Exception e)
        {
          MLog.error("kbfile", e.getMessage(), e);
        }
    }
    return success;
  }

  /**
   * success starts false and turns true after each completed entry, so reaching the end of the
   * stream returns true only for a non-empty archive; any IOException, including one from the
   * canonical path check, ends with false.
   */
  private static boolean unzipEntries(File destDir, ZipInputStream zipStream)
  {
    boolean success = false;
    try
    {
      while (true)
      {
        ZipEntry entry = zipStream.getNextEntry();
        if (entry == null)
          return success;
        // For example destDir /a/b with entry x/y.txt gives /a/b/x/y.txt.
        String path = destDir.getPath() + File.separator + entry.getName();
        File entryFile = new File(path);
        // An entry such as ../c.txt resolves to /a/c.txt, which is not under /a/b/, so extraction
        // stops and returns false.
        if (!isInsideDir(destDir, entryFile))
          return false;
        ensureParentDir(entryFile);
        if (entry.isDirectory())
          entryFile.mkdirs();
        else if (!writeEntry(entryFile, zipStream))
          return false;
        zipStream.closeEntry();
        success = true;
      }
    }
    catch (IOException e)
    {
      MLog.error("kbfile", e.getMessage(), e);
    }
    return false;
  }

  /**
   * Copies the current entry until read returns -1, which ZipInputStream reports at the end of
   * that entry, not of the archive; an open, read or write failure returns false after the output
   * is closed.
   */
  private static boolean writeEntry(File file, ZipInputStream zipStream)
  {
    boolean success = false;
    BufferedOutputStream out = null;
    try
    {
      out = new BufferedOutputStream(new FileOutputStream(file));
      byte[] buffer = new byte[1024];
      while (true)
      {
        int read = zipStream.read(buffer, 0, 1024);
        if (read == -1)
          break;
        out.write(buffer, 0, read);
      }
      success = true;
    }
    catch (FileNotFoundException e)
    {
      MLog.error("kbfile", e.getMessage(), e);
    }
    catch (IOException e)
    {
      MLog.error("kbfile", e.getMessage(), e);
    }
    finally
    {
      if (out != null)
        try
        {
          out.close();
        }
        catch (Exception e)
        {
          MLog.error("kbfile", e.getMessage(), e);
        }
    }
    return success;
  }

  private static boolean isInsideDir(File dir, File file) throws IOException
  {
    String dirPath = dir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // The trailing separator keeps a sibling such as /a/bc from passing as inside /a/b; a path
    // equal to the directory itself is accepted.
    String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
    return filePath.equals(dirPath) || filePath.startsWith(prefix);
  }

  /**
   * Creates missing ancestors from the top down by recursing before mkdir; the file must have a
   * parent, since getParentFile returns null at a root.
   */
  private static void ensureParentDir(File file)
  {
    File parent = file.getParentFile();
    if (!parent.exists())
    {
      ensureParentDir(parent);
      parent.mkdir();
    }
  }
}
