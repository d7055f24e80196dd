package com.dratera.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files subsampled by a power of two, so that the result is still at least the
 * requested size.
 */
public class ImageResizer
{
    /**
     * Keeps the aspect ratio: the height bound follows from the width.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth)
    {
        return decodeSampledBitmapFromFile(path, reqWidth, 0);
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight)
        {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
