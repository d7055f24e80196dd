/*
 * Builds one shared set of image workers when init runs, binding each to the application context
 * and an image cache: the round and circle workers use the round cache, the others the default
 * cache. init also installs the default HTTPS socket factory and empties the app's tmp folder. The
 * getters only return the stored instances.
 */
package com.dratera.lib.bitmap;

import com.dratera.lib.StaticWrapper;

import java.io.File;

public class ImageWorkFactory
{
    /**
     * These stay null until init runs, so any getter called earlier returns null.
     */
    private static ImageWorker roundFetcher = null;
    private static ImageWorker circleFetcher = null;
    private static ImageWorker imageFetcher = null;
    private static ImageWorker webviewFetcher = null;
    private static ImageWorker resizeFetcher = null;
    private static ImageLocalFetcher localFetcher = null;

    /**
     * Each call creates new worker instances and replaces the ones stored before.
     */
    public static void init()
    {
        roundFetcher = new ImageRoundFetcher(StaticWrapper.appContext);
        roundFetcher.setImageCache(ImageCache.getRoundCache());

        circleFetcher = new ImageCircleFetcher(StaticWrapper.appContext);
        circleFetcher.setImageCache(ImageCache.getRoundCache());

        imageFetcher = new ImageFetcher(StaticWrapper.appContext);
        imageFetcher.setImageCache(ImageCache.getDefaultCache());

        webviewFetcher = new ImageWebviewWorker(StaticWrapper.appContext);
        webviewFetcher.setImageCache(ImageCache.getDefaultCache());

        resizeFetcher = new ImageResizeFetcher(StaticWrapper.appContext, 150, 160);
        resizeFetcher.setImageCache(ImageCache.getDefaultCache());

        localFetcher = new ImageLocalFetcher(StaticWrapper.appContext);
        localFetcher.setImageCache(ImageCache.getDefaultCache());

        //SSL加密传输
        SSLHelper.applyDefaultSocketFactory();

        //删除tmp文件夹中的所有文件
        try
        {
            // Only files directly inside tmp are deleted, and delete on a non-empty subdirectory
            // just returns false. Any exception here is swallowed, so init still returns normally.
            File f = new File(FileManager.getAppRootDir() + File.separator + "tmp");
            if (f.exists())
            {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    files[i].delete();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public static ImageWorker getRoundFetcher()
    {
        return roundFetcher;
    }

    public static ImageWorker getCircleFetcher()
    {
        return circleFetcher;
    }

    public static ImageWorker getImageFetcher()
    {
        return imageFetcher;
    }

    public static ImageWorker getWebviewFetcher()
    {
        return webviewFetcher;
    }

    public static ImageWorker getResizeFetcher()
    {
        return resizeFetcher;
    }

    public static ImageWorker getLocalFetcher()
    {
        return localFetcher;
    }
}
