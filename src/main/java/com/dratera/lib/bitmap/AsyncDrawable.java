/*
 * A BitmapDrawable that carries a weak link to the AsyncBitmap loading its image, so callers can
 * find the load behind a drawable. getAsyncBitmap returns null once that load has been collected.
 */
package com.dratera.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dratera.lib.bitmap.ImageWorker.AsyncBitmap;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable
{
    private final WeakReference<AsyncBitmap> asyncBitmapRef;

    public AsyncDrawable(Resources res, Bitmap bitmap, AsyncBitmap asyncBitmap)
    {
        super(res, bitmap);

        asyncBitmapRef = new WeakReference<AsyncBitmap>(asyncBitmap);
    }

    public AsyncBitmap getAsyncBitmap()
    {
        return asyncBitmapRef.get();
    }
}
