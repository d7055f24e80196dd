/*
 * Builds app storage paths under an external-storage folder named after the package, creates
 * directories on demand, copies and deletes files, lists image paths from MediaStore and locates
 * emotion images in assets. The folder name is set once in the static initialiser, and the audio
 * and private paths add the user id from AppPreference so that each user gets a separate subtree.
 * Most failures are logged and come back as null or false instead of being thrown.
 */
package com.dratera.lannono.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratera.lannono.AppPreference;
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
	private static final String tag = "FileManager";

	/**
	 * Relative directory names; passing one to getOrCreateDir or getFilePath resolves it under
	 * getRootPath().
	 */
	public static final String imagesDir = "images";
	public static final String tmpDir = "tmp";
	public static final String logDir = "log";
	public static final String apksDir = "apks";
	public static final String uploadDir = "upload";
	public static final String chatDir = "chat";
	public static final String shareFileDir = "sharefile";

	private static String folderName = null;

	static
	{
		// ZHApplication.instance must already be set when this class is first used, or class
		// initialisation fails with an exception.
		folderName = ZHApplication.instance.getPackageName();
	}


	/**
	 * 复制单个文件
	 * @param oldFile 原文件
	 * @param newFile 复制后的文件
	 * @return 是否复制成功
	 */
	public static boolean copyFile(File oldFile, File newFile)
	{
		InputStream inStream = null;
		FileOutputStream fs = null;
		try
		{
			inStream = new FileInputStream(oldFile); // 读入原文件
			fs = new FileOutputStream(newFile);
			// The result of copyStream is returned from inside the try block, and the finally
			// block still closes both streams before the method returns.
			return copyStream(inStream, fs);
		}
		catch (FileNotFoundException e)
		{
			// A missing source or a target that can't be opened ends here and gives false.
			MLog.error(tag, "copy photo", e);
		}
		finally
		{
			try
			{
				if(inStream!= null)
					inStream.close();

				if(fs!= null)
					fs.close();
			}
			catch (IOException e)
			{
				MLog.error(tag, "close inputstream: ", e);
			}
		}
		
		return false;
	}

	/**
	 * 复制文件的数据流到指定的数据流
	 * @return 是否复制成功
	 */
	public static boolean copyStream(InputStream inStream, OutputStream fs)
	{
		try
		{
			// Copies 8 KB at a time until read returns -1 at end of stream; neither stream is
			// closed here, so the caller owns both.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = inStream.read(buffer)) != -1)
				fs.write(buffer, 0, len);
			// Flushes before reporting success so that buffered bytes reach the target.
			fs.flush();
			return true;
		}
		catch (FileNotFoundException e)
		{
			MLog.error(tag, "copy photo", e);
		}
		catch (IOException e)
		{
			MLog.error(tag, "copy photo", e);
		}
		
		return false;
	}
    
    /**
     * 根据Uri获取实际文件路径
     * @param uri Media中的Uri
     * @return uri所指向的实际文件路径
     */
    public static String getPathFromUri(Activity thisAct, Uri uri) {
        String filePath = null;
        try {
            String []proj = new String[] {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifecycle to the Activity, so it is not closed
            // here.
            Cursor cursor = thisAct.managedQuery(uri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // On an empty result moveToFirst returns false and getString throws; the catch turns
            // that, and any other failure, into a null path.
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        } catch (Throwable e) {
            MLog.error(tag, "exception happened", e);
        }

        return filePath;
    }
    
    /**
     * 检索本地所有图片，包括外部存储和内部存储
     */
    public ArrayList<String> collectLocalFiles(Context context)
    {
        ArrayList<String> paths = null;
        Cursor sdCursor = null;
        Cursor sysCursor = null;
        try
        {
            MLog.info(tag, "start collect local files");
            String[] proj = new String[] {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN
            };

            Uri sdPhotoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri sysPhotoUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            // Both queries pass an empty selection and an empty sort order.
            sdCursor = contentResolver.query(sdPhotoUri, proj, "", null, "");
            sysCursor = contentResolver.query(sysPhotoUri, proj, "", null, "");

            if (null != sdCursor)
            {
                MLog.info(tag, "start collect SD files");
                if (sdCursor.moveToFirst())
                {
                    int photoPathIndex = sdCursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    do
                    {
                        String path = sdCursor.getString(photoPathIndex);
                        // In a do-while, continue jumps to the moveToNext condition, so a row with
                        // a null path is skipped without ending the loop.
                        if (null == path)
                            continue;

                        if (null == paths)
                            paths = new ArrayList<String>();

                        // 排除缩略图目录中的文件
                        String shortcutdir = Environment
                                .getExternalStorageDirectory()
                                + File.separator
                                + "fireweed" + File.separator + "thumpnail";
                        ArrayList<String> navFilters = new ArrayList<String>();
                        navFilters.add(shortcutdir);

                        // Math.max covers a path with no separator: lastIndexOf returns -1, and
                        // substring(0, 0) gives "".
                        String fpath = path.substring(0, Math.max(0, path.lastIndexOf(File.separator)));
                        if (!navFilters.contains(fpath))
                        {
                            paths.add(path);
                        }

                    } while (sdCursor.moveToNext());
                }
            }

            if (null != sysCursor)
            {
                MLog.info(tag, "start collect System files");
                if (sysCursor.moveToFirst())
                {
                    int photoPathIndex = sysCursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    do
                    {
                        String path = sysCursor.getString(photoPathIndex);

                        if (null == paths)
                            paths = new ArrayList<String>();

                        // Internal-storage rows are added as returned, with no null check and no
                        // thumbnail filter.
                        paths.add(path);

                    } while (sysCursor.moveToNext());
                }
            }

            MLog.info(tag, "end collect files");
        }
        catch (Exception e)
        {
            // Paths gathered before the exception are still returned.
            MLog.info(tag, "exception happened", e);
        }
        finally
        {
            // Both cursors are closed here whether or not the scan succeeded.
            if (null != sdCursor)
                sdCursor.close();
            if (null != sysCursor)
                sysCursor.close();
        }
        
        return paths;
    }
    
    /**
     * 获取给定字符串的md5编码
     * @param uniqueString 给定字符串
     */
    public static String md5(String uniqueString)
    {
    	// Null or empty input gives null, not a hash.
    	if (StringUtil.isNullOrEmpty(uniqueString))
    		return null;
    	
        return MD5.getMD5(uniqueString);
    }

    public static String getRootPath()
    {
    	// For example, an external storage root of /sdcard gives /sdcard/<package name>.
    	return Environment.getExternalStorageDirectory() + File.separator
				+ folderName;
    }

	/**
	 * 手机默认图片保存目录
	 */
	public static String getDcimPath()
	{
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM";
		return path;
	}

    
	/**
	 * Builds root/audio/<current user id>/<userId>. mkdirs runs on every call and its result is
	 * ignored, so a File is returned even if the directory could not be created.
	 */
	public static File getAudioDir(long userId) {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + folderName + File.separator + "audio"
				+ File.separator + AppPreference.getInstance().getUserId()
                + File.separator + userId;

		File dirFile = new File(path);
		dirFile.mkdirs();
		return dirFile;
	}
	
	/**
	 * The parent of the per-contact folders that getAudioDir creates.
	 */
	public static File getUserAudioDir() {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + folderName + File.separator + "audio"
				+ File.separator + AppPreference.getInstance().getUserId();

		File dirFile = new File(path);
		dirFile.mkdirs();
		return dirFile;
	}

    public static String getDataDir()
    {
        // The app's internal files directory, not external storage.
        return ZHApplication.instance.getFilesDir().getAbsolutePath();
    }

    public static String getPrivateDir()
    {
        // A per-user folder under the root, created if missing; the path is returned as a String.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + folderName + File.separator + "private"
                + File.separator + AppPreference.getInstance().getUserId();
        File dirfile = new File(path);
        if (!dirfile.exists())
        {
        	dirfile.mkdirs();
        }
        return path;
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     * The count includes every existing entry visited, whether or not its delete succeeded: a
     * directory holding two files gives 3, and null or a missing path gives 0.
     */
    public static int deleteRecursively(File path)
    {
        int totalCount = 0;
        if (path != null && path.exists())
        {
            if (path.isDirectory())
            {
                File[] files = path.listFiles();
                // listFiles returns null on an I/O error, and then the children are skipped.
                if (files != null)
                {
                    for (File f : files)
                    {
                        totalCount += deleteRecursively(f);
                    }
                }
            }
            path.delete();
            
            ++totalCount;
        }
        
        return totalCount;
    }
    
    /**
     * Returns false both when the file is missing and when the delete fails.
     */
    public static boolean deleteFile(String path)
    {
    	File file = new File(path);
    	boolean isDel = false;
    	if (file.exists())
    	{
    		isDel = file.delete();
    	}
    	
    	return isDel;
    }
    
    /**
     * For example, "images" resolves to getRootPath()/images and is created if missing.
     */
    public static File getOrCreateDir(String dir)
    {
    	File dirFile = new File(getRootPath() + File.separator + dir);
        if (!dirFile.exists())
        {
            dirFile.mkdirs();
        }
        
        return dirFile;
    }

    public static String getFilePath(String dir, String fileName)
    {
    	// Only the directory is created; the file itself is not.
    	return getOrCreateDir(dir).getAbsolutePath() + File.separator + fileName;
    }
    
    /**
     * 获取表情文件在assets中的路径
     * @param nameOrCode 名称或者code
     */
    public static String getEmotionPath(String nameOrCode, String arr)
    {
    	// ("smile", "set1") gives "custom_emotions/set1/smile.png", ("smile", null) gives
    	// "big_emotion/smile.png", and an empty nameOrCode gives null.
    	String assetPath = null;
    	
    	if (!StringUtil.isNullOrEmpty(nameOrCode))
    	{
        	if (!StringUtil.isNullOrEmpty(arr))
        	{
        		assetPath = "custom_emotions/" + arr + "/" + nameOrCode + ".png";
        	}
        	else
        	{
        		assetPath = "big_emotion/" + nameOrCode + ".png";
        	}
    	}

    	return assetPath;
    }
    
    /**
     * 判断assets文件夹中是否存在此文件
     */
    public static boolean assetExists(Context context, String path)
    {
    	// Opening the asset is the test: any IOException from open or close sets the result to
    	// false.
    	boolean exists = true;
    	InputStream is = null;
    	try
		{
			is = context.getAssets().open(path);
		}
		catch (FileNotFoundException e)
		{
			exists = false;
		}
		catch (IOException e)
		{
			exists = false;
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			catch (IOException e)
			{
				exists = false;
			}
		}
    	
    	return exists;
    }
    
    
    /**
     * 判断assets中是否存在此表情文件
     */
    public static boolean emotionAssetExists(Context context, String nameOrCode, String arr)
    {
    	// path is null when nameOrCode is null or empty.
    	String path = getEmotionPath(nameOrCode, arr);
    					
    	return assetExists(context, path);
		
    }
}
