/*
 * Crops the centred square out of the downloaded bitmap and rounds it with a radius of half its
 * side, which gives a circle.
 */
package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads images cut to a circle from their centre square.
 */
public class ImageCircleFetcher extends ImageFetcher
{
    public ImageCircleFetcher(Context context)
    {
        super(context);
    }

    @Override
    protected Bitmap processBitmap(Object data)
    {
        Bitmap bitmap = super.processBitmap(data);
        if (bitmap == null)
        {
            return null;
        }
        // For example, a 300x200 bitmap gives a side of 200 and a crop that starts at x 50, y 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return ImageRoundFetcher.getRoundCornerBitmap(square, side / 2f);
    }
}
