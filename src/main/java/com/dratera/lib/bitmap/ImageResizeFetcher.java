/*
 * Uses the same download path as ImageFetcher, but samples against a fixed width and height set at
 * construction instead of the screen width.
 */
package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Decodes downloaded images no smaller than a fixed size.
 */
public class ImageResizeFetcher extends ImageFetcher
{
    private final int width;
    private final int height;

    public ImageResizeFetcher(Context context, int width, int height)
    {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap decode(String path)
    {
        // Halving stops before either side would fall below its bound; a width of 0 turns sampling
        // off.
        return ImageResizer.decodeSampledBitmapFromFile(path, width, height);
    }
}
