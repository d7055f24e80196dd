/*
 * A two-level bitmap cache: an LruCache in memory and PNG files in a cache subdirectory, each
 * named by the MD5 of its key through DiskLruCache. There are two shared instances, one for plain
 * images and one for rounded ones, in separate directories so the same URL can hold both forms.
 * addBitmapToCache fills both levels. Reads are split: callers try getBitmapFromMemCache first,
 * then getBitmapFromDiskCache, which decodes the file but does not put it back into memory.
 */
package com.dratera.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Memory LRU of bitmaps, backed by files under the app cache directory, both keyed by URL.
 */
public class ImageCache
{
    private static final String LOG_TAG = "imagecache";
    private static ImageCache defaultCache;
    private static ImageCache roundCache;

    private final File diskDir;
    private final LruCache<String, Bitmap> memCache;

    private ImageCache(String dirName)
    {
        // StaticWrapper.appContext must be set before either getter is first called.
        diskDir = new File(StaticWrapper.appContext.getCacheDir(), dirName);
        diskDir.mkdirs();
        // An eighth of the heap, counted in bytes.
        memCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8))
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                // Bytes per row times rows, matching the byte-based maximum; for example, a
                // 100x100 ARGB_8888 bitmap counts 400*100 = 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Synchronized so the lazy setup creates one instance even when called from several threads.
     */
    public static synchronized ImageCache getDefaultCache()
    {
        if (defaultCache == null)
        {
            defaultCache = new ImageCache("images");
        }
        return defaultCache;
    }

    public static synchronized ImageCache getRoundCache()
    {
        if (roundCache == null)
        {
            roundCache = new ImageCache("round_images");
        }
        return roundCache;
    }

    public Bitmap getBitmapFromMemCache(String key)
    {
        return key == null ? null : memCache.get(key);
    }

    public Bitmap getBitmapFromDiskCache(String key)
    {
        File file = new File(getCacheFilePath(key));
        // Decodes at full size, with no sampling.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Keeps the bitmap in memory and, when not there yet, writes it to the disk cache.
     */
    public void addBitmapToCache(String key, Bitmap bitmap)
    {
        if (key == null || bitmap == null)
        {
            return;
        }
        // Put into memory even when the file already exists, so later reads of this key skip the
        // disk.
        memCache.put(key, bitmap);
        File file = new File(getCacheFilePath(key));
        // An existing file is kept as it is and is not rewritten with this bitmap.
        if (!file.exists())
        {
            OutputStream out = null;
            boolean written = false;
            try
            {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality of 100 has no effect; compress returns false
                // when encoding fails.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            catch (IOException e)
            {
                MLog.error(LOG_TAG, "write cache " + key, e);
            }
            finally
            {
                try
                {
                    if (out != null)
                    {
                        out.close();
                    }
                }
                catch (IOException e)
                {
                    // A failed close can leave a partial file, so the write counts as failed.
                    written = false;
                }
                if (!written)
                {
                    // Removes a partial or empty file so that a later disk read does not try to
                    // decode it.
                    file.delete();
                }
            }
        }
    }

    public String getCacheFilePath(String key)
    {
        return DiskLruCache.createFilePath(diskDir, key);
    }

    public void removeCache(String key)
    {
        // Drops both copies, so the next load has to fetch the image again.
        memCache.remove(key);
        new File(getCacheFilePath(key)).delete();
    }
}
