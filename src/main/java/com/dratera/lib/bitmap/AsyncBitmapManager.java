/*
 * Keeps a list of pending AsyncBitmap loads for each Context so they can all be cancelled
 * together. The Context keys are weakly held, so the map does not keep them alive.
 */
package com.dratera.lib.bitmap;

import android.content.Context;

import com.dratera.lib.bitmap.ImageWorker.AsyncBitmap;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class AsyncBitmapManager
{
    private static WeakHashMap<Context, ArrayList<AsyncBitmap>> contextBitmaps = new WeakHashMap<Context, ArrayList<AsyncBitmap>>();

    public static void addBitmap(AsyncBitmap bitmap, Context context)
    {
        ArrayList<AsyncBitmap> bitmaps = contextBitmaps.get(context);

        if (null == bitmaps)
        {
            bitmaps = new ArrayList<AsyncBitmap>();
            // The list is created the first time a context registers a bitmap, and later calls
            // append to that same list.
            contextBitmaps.put(context, bitmaps);
        }

        bitmaps.add(bitmap);
    }

    public static void cancelAll(Context context)
    {
        ArrayList<AsyncBitmap> bitmaps = contextBitmaps.get(context);

        if (null != bitmaps)
        {
            for (AsyncBitmap bitmap : bitmaps)
            {
                bitmap.cancel();
            }

            // Dropping the entry means a second cancelAll for the same context does nothing, and a
            // later addBitmap starts a fresh list.
            contextBitmaps.remove(context);
        }
    }
}
