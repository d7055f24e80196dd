package com.dratera.lib.bitmap;

import android.content.Context;

/**
 * Loads the images of web pages; same decoding as ImageFetcher.
 */
public class ImageWebviewWorker extends ImageFetcher
{
    public ImageWebviewWorker(Context context)
    {
        super(context);
    }
}
