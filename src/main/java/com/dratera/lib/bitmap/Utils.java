package com.dratera.lib.bitmap;

import android.os.Build;

public class Utils
{
    /**
     * HttpURLConnection reuse was unreliable before Froyo, so keep-alive is turned off there.
     */
    public static void prepareConnection()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        {
            System.setProperty("http.keepAlive", "false");
        }
    }
}
