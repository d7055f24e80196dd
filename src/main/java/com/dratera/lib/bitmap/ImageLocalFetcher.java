package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads images from local files, named by path or file:// URL.
 */
public class ImageLocalFetcher extends ImageFetcher
{
    public ImageLocalFetcher(Context context)
    {
        super(context);
    }

    @Override
    protected Bitmap processBitmap(Object data)
    {
        return decode(String.valueOf(data).replace("file://", ""));
    }
}
