/*
 * Static helpers for app file storage: copying files and streams, resolving picture paths, listing
 * device images from MediaStore, building folder paths under external storage, and deleting files.
 * copyFile opens both files and hands them to copyStream, which reports true only after every byte
 * is written and flushed. Folder paths derive from getAppRootDir, and getOrCreateDir and
 * getFilePath create the folder on demand. Most failures are logged and reported as false or null
 * rather than thrown.
 */
package com.dratera.lib.bitmap;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratera.lib.ZHApplication;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileManager
{
    public static final String IMAGES_DIR = "images";
    public static final String TMP_DIR = "tmp";
    public static final String LOG_DIR = "log";
    public static final String APKS_DIR = "apks";
    public static final String UPLOAD_DIR = "upload";
    public static final String CHAT_DIR = "chat";
    public static final String SHARE_FILE_DIR = "sharefile";
    public static final String PROFILE_DIR = "profile";
    private static final String TAG = "FileUtil";

    /**
     * copy picture file
     */
    public static boolean copyFile(File file, File desFile)
    {
        // res stays false unless both files open and copyStream succeeds.
        boolean res = false;
        FileInputStream inputStream = null;
        FileOutputStream fos = null;

        try
        {
            inputStream = new FileInputStream(file);
            fos = new FileOutputStream(desFile);
            res = copyStream(inputStream, fos);
        }
        catch (FileNotFoundException e)
        {
            // A missing source or an unwritable destination lands here, and the result stays
            // false.
            MLog.error(TAG, "copy photo", e);
        }
        finally
        {
            // The streams are closed here however the copy ended. A close failure is logged and
            // does not change res.
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }

                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException e)
            {
                // log the error
                MLog.error(TAG, "close inputstream: ", e);
            }
        }

        return res;
    }

    /**
     * copy the rest of the input stream to the output stream
     */
    public static boolean copyStream(InputStream is,
                                     OutputStream fos)
    {
        boolean res = false;
        try
        {
            // Copies in 8 KB chunks, and only count bytes are written from each read. For example,
            // a 20000-byte input is written as 8192, 8192 and 3616 bytes.
            byte[] data = new byte[8192];
            int count;
            while ((count = is.read(data)) != -1)
                fos.write(data, 0, count);
            // Flushes so buffered bytes reach the target before success is reported. The streams
            // are not closed here, because the caller owns them.
            fos.flush();
            res = true;
        }
        catch (FileNotFoundException e)
        {
            // log the error
            MLog.error(TAG, "copy photo", e);
        }
        catch (IOException ex)
        {
            // log the error
            MLog.error(TAG, "copy photo", ex);
        }

        return res;
    }

    /**
     * get picture file path
     */
    public static String getPathFromUri(Activity activity, Uri uri)
    {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        String path = null;
        try
        {
            // managedQuery ties the cursor to the activity's lifecycle, which is why it is not
            // closed here.
            cursor = activity.managedQuery(uri, projection, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read. An empty result, a null cursor or a missing column
            // throws, is caught below, and leaves path null.
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        catch (Throwable e)
        {
            MLog.error(TAG, "exception happened", e);
        }

        return path;
    }

    /**
     * Returns null rather than an empty list when neither store yields a row or the scan fails
     * before the first row.
     */
    public ArrayList<String> listLocalImages(Context context)
    {
        Cursor cursor = null;
        Cursor other = null;

        ArrayList<String> pictures = null;

        try
        {
            MLog.info(TAG, "start collect local files");
            final String[] columns = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN};
            final String orderBy = "";
            final Uri sdcardImageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final Uri systemImageContentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            // Both queries run before either cursor is read, so the finally block must close both.
            cursor = contentResolver.query(sdcardImageContentUri, columns,
                    "", null, orderBy);
            other = contentResolver.query(systemImageContentUri, columns,
                    "", null, orderBy);
            if (cursor != null)
            {
                MLog.info(TAG, "start collect SD files");
                if (cursor.moveToFirst())
                {
                    // The DATA column index is looked up once per cursor and reused for every row.
                    final int dataIndex = cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    do
                    {
                        final String path = cursor.getString(dataIndex);
                        if (null == pictures)
                        {
                            pictures = new ArrayList<String>();
                        }

                        // Skips paths whose parent folder is exactly the fireweed/thumpnail folder
                        // on external storage. Files in its subfolders are still listed, because
                        // only the direct parent is compared.
                        ArrayList<String> ignoredDirs = new ArrayList<String>();
                        ignoredDirs.add(Environment
                                .getExternalStorageDirectory()
                                + File.separator
                                + "fireweed"
                                + File.separator
                                + "thumpnail");
                        // The parent folder is the path up to its last separator, for example
                        // /sdcard/DCIM/a.jpg gives /sdcard/DCIM. A path with no separator makes
                        // substring throw, which ends the scan with whatever was collected so far.
                        String dir = path
                                .substring(0,
                                        path.lastIndexOf(File.separator));
                        if (!ignoredDirs.contains(dir))
                        {
                            pictures.add(path);
                        }
                    } while (cursor.moveToNext());
                }
            }

            if (other != null)
            {
                MLog.info(TAG, "start collect System files");
                if (other.moveToFirst())
                {
                    final int dataIndex = other
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    // Entries from the internal store are added without the thumbnail-folder
                    // filter.
                    do
                    {
                        final String path = other.getString(dataIndex);
                        if (null == pictures)
                        {
                            pictures = new ArrayList<String>();
                        }

                        pictures.add(path);
                    } while (other.moveToNext());
                }
            }

            MLog.info(TAG, "end collect files");
        }
        catch (Exception e)
        {
            // Any failure is logged and the partly filled list, or null, is still returned.
            MLog.info(TAG, "exception happened", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            if (other != null)
            {
                other.close();
            }
        }

        return pictures;
    }

    /**
     * encode url to md5
     *
     * @return md5 string, or null for an empty url
     */
    public static String toMd5(String url)
    {
        // Null and empty URLs both map to null, so callers must check the result before using it
        // as a file name.
        if (!StringUtil.isNullOrEmpty(url))
        {
            return MD5.getMD5(url);
        }

        return null;
    }

    public static String getAppRootDir()
    {
        // The app root is the external storage root joined with the package name.
        // ZHApplication.instance must already be set when this is called.
        return Environment.getExternalStorageDirectory() + File.separator
                + ZHApplication.instance.getPackageName();
    }

    public static String getDcimDir()
    {
        return Environment.getExternalStorageDirectory() + File.separator
                + "DCIM";
    }

    public static String getLogDir()
    {
        return getAppRootDir() + File.separator + LOG_DIR;
    }

    public static String getImagesDir()
    {
        // Uses the literal "Images" rather than IMAGES_DIR. Like getLogDir, it only builds the
        // path and does not create the folder.
        return getAppRootDir() + File.separator + "Images";
    }

    /**
     * Delete the files under the file directory recursively. CAUTION!!! Please
     * do not pass in the dir "/". Otherwise all the files in sdcard will be
     * deleted.
     */
    public static int deleteRecursively(File dir)
    {
        // Counts every entry delete was attempted on, including failed ones. For example, a folder
        // holding two files gives 3.
        int count = 0;
        if (dir != null && dir.exists())
        {
            if (dir.isDirectory())
            {
                // listFiles returns null when the folder cannot be read. Its children are then
                // skipped, so the delete below fails on a non-empty folder but is still counted.
                File[] subFiles = dir.listFiles();
                if (subFiles != null)
                {
                    for (File file : subFiles)
                    {
                        count += deleteRecursively(file);
                    }
                }
            }
            // Children are removed first, so a folder is empty by the time it is deleted. The
            // boolean result is ignored.
            dir.delete();
            count += 1;
        }

        return count;
    }

    public static boolean deleteFileByPath(String strFullFileName)
    {
        File file = new File(strFullFileName);
        if (file.exists())
        {
            // Returns false both when the file is missing and when the delete fails, for example
            // on a non-empty folder.
            return file.delete();
        }
        return false;
    }

    /**
     * Get the File directory of the dirName under the app root directory,
     * creating it if it does not exist.
     *
     * @param dirName path under the root. e.g images, logs, etc
     */
    public static File getOrCreateDir(String dirName)
    {
        String fullDirName = getAppRootDir() + File.separator + dirName;

        File dir = new File(fullDirName);
        if (!dir.exists())
        {
            // mkdirs also creates missing parents, so dirName may hold nested folders. Its result
            // is not checked, so the returned File may still not exist.
            dir.mkdirs();
        }

        return dir;
    }

    public static String getFilePath(String dirName, String fileName)
    {
        // For example, getFilePath("log", "a.txt") gives <root>/log/a.txt. The folder is created
        // as a side effect, but the file itself is not.
        return getOrCreateDir(dirName).getAbsolutePath() + File.separator
                + fileName;
    }
}
