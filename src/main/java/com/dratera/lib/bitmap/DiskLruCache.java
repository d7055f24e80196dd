package com.dratera.lib.bitmap;

import java.io.File;

public class DiskLruCache
{
    /**
     * The file in dir that holds the entry of key, named by the md5 of the key.
     */
    public static String createFilePath(File dir, String key)
    {
        return new File(dir, FileManager.toMd5(key)).getAbsolutePath();
    }
}
