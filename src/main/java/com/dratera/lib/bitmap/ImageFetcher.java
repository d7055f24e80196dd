/*
 * Turns a URL into a bitmap by downloading it to a file with downloadBitmap, then decoding that
 * file sampled against the screen width. Subclasses change the decoding by overriding decode, or
 * add steps after calling processBitmap.
 */
package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Downloads images over HTTP and decodes them no smaller than the screen width.
 */
public class ImageFetcher extends ImageWorker
{
    public ImageFetcher(Context context)
    {
        super(context);
    }

    @Override
    protected Bitmap processBitmap(Object data)
    {
        File file = downloadBitmap(context, String.valueOf(data));
        if (file == null)
        {
            return null;
        }
        Bitmap bitmap = decode(file.getPath());
        // The downloaded file is deleted after decoding, whether or not the decode worked.
        file.delete();
        return bitmap;
    }

    protected Bitmap decode(String path)
    {
        return ImageResizer.decodeSampledBitmapFromFile(path,
                context.getResources().getDisplayMetrics().widthPixels);
    }
}
