package com.dratera.lib.bitmap;

/**
 * Told when an image load ends: status 1 when the bitmap was set, 0 when it failed.
 */
public interface ImageLoadListener
{
    void onLoadComplete(String url, int status);
}
