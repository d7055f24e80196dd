package com.dratera.lib.bitmap;

import java.io.File;

public class DiskLruCache
{
    /**
     * The file in dir that holds the entry of key, named by the md5 of the key; "" for no key (no
     * entry), which callers test as empty or find missing.
     */
    public static String createFilePath(File dir, String key)
    {
        String name = FileManager.toMd5(key);
        return name == null ? "" : new File(dir, name).getAbsolutePath();
    }
}
