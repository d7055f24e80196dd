package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.dratera.lib.R$id;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * This class wraps up completing some arbitrary long running work when loading
 * a bitmap to an ImageView. It handles things like using a memory and disk
 * cache, running the work in a background thread and setting a placeholder
 * image.
 */
public abstract class ImageWorker
{
    private static final int TRANSITION_DURATION = 200;

    protected ImageCache imageCache;
    protected Context context;
    boolean exitTasks = false;

    private static final String RESOURCE_PREFIX = "Resource:";

    private static final String LOG_TAG = "freeimg";

    protected ImageWorker(Context context)
    {
        this.context = context;
    }

    public static int downloadMode = 1;

    /**
     * Set the target ImageView to the bitmap of the specified resource.
     *
     * @param resId     The bitmap resource to show.
     * @param imageView The ImageView to set the bitmap on.
     */
    public void setImageFromResource(ImageView imageView, int resId)
    {
        Bitmap b = loadResourceBitmap(resId);
        imageView.setImageBitmap(b);

    }

    /**
     * Set the target ImageView to the specified resource and asynchronously
     * fetch the image into the view and into the cache if needed.
     *
     * @param url      The URL of the image to fetch.
     * @param imageView The ImageView to load the specified URL into.
     */
    public void loadImage(String url, ImageView imageView)
    {
        loadImageWithOptions(url, imageView, R$id.invalidResId, null,
                true, false);
    }

    /**
     * Set the target ImageView to the specified resource and asynchronously
     * fetch the image into the view and into the cache if needed.
     *
     * @param url      The URL of the image to fetch.
     * @param imageView The ImageView to load the specified URL into.
     */
    public void loadImageWithPlaceholder(String url, ImageView imageView,
                                         int placeholder)
    {
        loadImageWithOptions(url, imageView, placeholder, null,
                true, false);
    }

    /**
     * Set the target ImageView to the specified resource and asynchronously
     * fetch the image into the view and into the cache if needed.
     *
     * @param url      The URL of the image to fetch.
     * @param imageView The ImageView to load the specified URL into.
     */
    public void loadImageWithPlaceholderAsBackground(String url, ImageView imageView,
                                                     int placeholder, boolean setBackground)
    {
        loadImageWithOptions(url, imageView, placeholder, null,
                true, setBackground);
    }

    public void loadImageWithFade(String url, ImageView imageView, boolean fade)
    {
        loadImageWithOptions(url, imageView, R$id.invalidResId, null,
                fade, false);
    }

    /**
     * Set the target ImageView to the specified resource and asynchronously
     * fetch the image into the view and into the cache if needed.
     *
     * @param url      The URL of the image to fetch.
     * @param imageView The ImageView to load the specified URL into.
     */
    public void loadImageWithListener(String url, ImageView imageView,
                                      int placeholder, ImageLoadListener listener,
                                      boolean fade)
    {
        loadImageWithOptions(url, imageView, placeholder, listener, fade, false);
    }

    /**
     * Set the target ImageView to the specified bitmap and asynchronously
     * fetch the image into the view and into the cache if needed.
     *
     * @param url      The URL of the image to fetch.
     * @param imageView The ImageView to load the specified URL into.
     */
    public void loadImageWithDefaultBitmap(String url, ImageView imageView,
                                           Bitmap placeholder)
    {
        loadImageCore(url, imageView, placeholder, null, false, false);
    }

    /**
     * Set the target ImageView to the specified resource and asynchronously
     * fetch the image into the view and into the cache if needed.
     *
     * @param url            The URL of the image to fetch.
     * @param imageView       The ImageView to load the specified URL into.
     * @param mResId         A bitmap resource to set the ImageView temporary with while
     *                       fetching the requested bitmap.
     */
    public void loadImageWithOptions(String url, ImageView imageView,
                                     int mResId, ImageLoadListener listener,
                                     boolean fade, boolean setBackground)
    {
        Bitmap b = loadResourceBitmap(mResId);
        loadImageCore(url, imageView, b, listener, fade, setBackground);
    }

    public Bitmap loadResourceBitmap(int mResId)
    {
        Bitmap b = null;
        // invalidResId means there is no placeholder, and null is returned. A decode failure is
        // swallowed and also yields null.
        if (mResId != R$id.invalidResId)
        {
            // Resource bitmaps share the worker's cache under the key "Resource:" + resId, so they
            // do not collide with URL keys.
            final String value = RESOURCE_PREFIX + mResId;
            b = imageCache.getBitmapFromMemCache(value);
            if (b == null)
            {
                try
                {
                    b = BitmapFactory
                            .decodeResource(context.getResources(), mResId);
                    imageCache.addBitmapToCache(value, b);
                }
                catch (Exception exception)
                {
                }
            }
        }
        return b;
    }

    /**
     * Set the ImageView's bitmap to match the specified URL. If the image exists
     * in the cache, it will be used directly. Otherwise, a background thread
     * will be started to retrieve the image from the URL provided.
     */
    public void loadImageCore(String imageUrl, ImageView imageView,
                              Bitmap defaultBitmap, ImageLoadListener listener,
                              boolean fade, boolean setBackground)
    {

        imageUrl = StringUtil.normalizeUrl(imageUrl);
        Bitmap value = null;

        if (imageCache != null)
        {
            value = imageCache.getBitmapFromMemCache(imageUrl);
        }

        // A memory-cache hit is applied synchronously on the calling thread. The listener gets
        // status 1, the same code a successful background load reports.
        if (value != null)
        {
            MLog.debug(LOG_TAG, "cache hit: " + imageView.hashCode());

            if (setBackground)
            {
                imageView.setBackgroundDrawable(new BitmapDrawable(StaticWrapper.appContext.getResources(), value));
            }
            else
            {
                imageView.setImageBitmap(value);
            }

            if (listener != null)
            {
                listener.onLoadComplete(imageUrl, 1);
            }
        }
        else
        {
            // If the view is already loading this same URL, no second task is started. A task for
            // a different URL is marked cancelled first.
            if (cancelPotentialWork(imageUrl, imageView))
            {
                MLog.debug(LOG_TAG, "will: " + imageUrl);
                MLog.debug(LOG_TAG, "will load: " + imageView.hashCode());

                // The placeholder AsyncDrawable holds the task and is set on the view before the
                // task is submitted. The task's getImageView() only returns the view while the
                // view's drawable still points back to this task.
                final ImageWorker$AsyncBitmap task = new ImageWorker$AsyncBitmap(this, imageUrl, imageView, listener, fade, setBackground);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(
                        context.getResources(), defaultBitmap, task);
                if (setBackground)
                {
                    imageView.setBackgroundDrawable(asyncDrawable);
                }
                else
                {
                    imageView.setImageDrawable(asyncDrawable);
                }
                // Every load is queued with the same fixed priority value.
                ThreadManager.getInstance().submit(createTask(task), null);
            }
            else
            {
                MLog.debug(LOG_TAG, "has run: " + imageView.hashCode());
            }
        }
    }

    private PriorityFutureTask<Object> createTask(Runnable runnabel)
    {
        PriorityFutureTask<Object> mTask = new PriorityFutureTask<Object>(runnabel,
                null, 3);

        return mTask;
    }

    /**
     * Returns the bitmap for the given URL from the memory cache, or null if it
     * is not cached.
     *
     * @param data The URL of the image.
     */
    public Bitmap getCachedBitmap(String data)
    {
        // Normalize the link for better caching
        data = StringUtil.normalizeUrl(data);

        // Check in memory cache
        if (imageCache != null)
        {
            return imageCache.getBitmapFromMemCache(data);
        }
        return null;
    }

    /**
     * Set the ImageCache object to use with this Worker.
     *
     * @param cacheParams The image cache to use.
     */
    public void setImageCache(ImageCache cacheParams)
    {
        imageCache = cacheParams;
    }

    public ImageCache getImageCache()
    {
        return imageCache;
    }

    /**
     * If set to true, tasks skip loading and do not set their result on the
     * ImageView. If set to false, any task will run to completion.
     */
    public void setExitTasks(boolean exitTasks)
    {
        this.exitTasks = exitTasks;
    }

    /**
     * Marks the view's current task cancelled, so its result will not be applied. Does nothing if
     * the view has no pending task.
     */
    public static void cancelWork(ImageView imageView)
    {
        final ImageWorker$AsyncBitmap bitmapWorkerTask = getBitmapTask(imageView);
        if (bitmapWorkerTask != null)
        {
            bitmapWorkerTask.cancel();
            MLog.debug(LOG_TAG, "cancelWork - cancelled work for "
                    + bitmapWorkerTask.imageUrl);

        }
    }

    /**
     * Returns true if the current download has been canceled or if there was no
     * download in progress on this image view. Returns false if the download in
     * progress deals with the same url. The download is not stopped in that case.
     */
    public static boolean cancelPotentialWork(Object data,
                                              ImageView imageView)
    {
        final ImageWorker$AsyncBitmap bitmapWorkerTask = getBitmapTask(imageView);

        if (bitmapWorkerTask != null)
        {
            final String bitmapData = bitmapWorkerTask.imageUrl;
            if (bitmapData == null || !bitmapData.equals(data))
            {
                bitmapWorkerTask.cancelTask(false);
                MLog.debug(LOG_TAG,
                        "cancelPotentialWork - cancelled work for " + data);
            }

            else
            {
                // The same work is already in progress.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active work task (if any) associated with
     * this imageView. null if there is no such task.
     */
    static ImageWorker$AsyncBitmap getBitmapTask(ImageView imageView)
    {
        // Only the foreground drawable is checked first. The background is consulted only when the
        // foreground is not an AsyncDrawable.
        if (imageView != null)
        {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable)
            {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getAsyncBitmap();
            }
            else
            {
                final Drawable backgroundDrawable = imageView.getBackground();
                if (backgroundDrawable instanceof AsyncDrawable)
                {
                    final AsyncDrawable asyncDrawable = (AsyncDrawable) backgroundDrawable;
                    return asyncDrawable.getAsyncBitmap();
                }

            }
        }
        return null;
    }

    /**
     * Called from a background thread to load the bitmap for the given data.
     *
     * @param data The data (URL) of the image
     * @return The loaded bitmap
     */
    protected abstract Bitmap processBitmap(Object data);

    /**
     * Called when the processing is complete and the final bitmap should be set on
     * the ImageView.
     */
    void setBitmapWithTransition(ImageView imageView, Bitmap bitmap,
                                 boolean fade, boolean setBackground)
    {
        // Only the fade path honours setBackground. Without fade the bitmap is always set as the
        // image, not the background.
        if (fade)
        {
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[]
                            {
                                    new ColorDrawable(
                                            android.R.color.transparent),
                                    new BitmapDrawable(context.getResources(),
                                            bitmap)});

            if (setBackground)
            {
                imageView.setBackgroundDrawable(td);
            }
            else
            {
                imageView.setImageDrawable(td);
            }

            td.startTransition(TRANSITION_DURATION);
        }
        else
        {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns null on any exception while connecting or opening the stream. The connection is
     * always disconnected.
     */
    protected File downloadBitmap(Context context, String urlString)
    {
        // downloadMode is static, so a value below 1 turns off downloading for every worker at
        // once.
        if (downloadMode < 1)
        {
            return null;
        }

        // The random UUID prefix gives each call its own file, so concurrent downloads of one URL
        // do not write to the same path.
        final File outFile = new File(DiskLruCache.createFilePath(context.getFilesDir(), UUID.randomUUID().toString() + urlString));
        MLog.debug(LOG_TAG, "downloadBitmap - downloading - " + urlString);

        Utils.prepareConnection();

        HttpURLConnection urlConnection = null;

        try
        {
            String encodeUrl = StringUtil.normalizeUrl(urlString);
            final URL url = new URL(encodeUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            MLog.debug(LOG_TAG, "start write stream to file " + urlString);
            writeStreamToFile(urlConnection.getInputStream(), outFile);
            MLog.debug(LOG_TAG, "end write stream to file " + urlString);

        }
        catch (IOException e)
        {
            MLog.error(LOG_TAG, "Error in downloadBitmap - " + e);
            return null;

        }
        catch (final Exception e)
        {
            MLog.error(LOG_TAG, "Error in downloadBitmap - " + e);
            return null;
        }
        finally
        {
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }
        return outFile;
    }

    protected void writeStreamToFile(final InputStream inputStream, File outFile)
            throws Exception
    {
        BufferedOutputStream out = null;
        InputStream in = null;
        try
        {
            in = new BufferedInputStream(inputStream, 8192);
            out = new BufferedOutputStream(new FileOutputStream(outFile),
                    8192);

            int b;
            // Copies one byte per call. The 8192-byte buffers on both sides keep this from
            // becoming one system call per byte.
            while ((b = in.read()) != -1)
            {
                out.write(b);
            }

        }
        catch (Exception e)
        {
            MLog.error(LOG_TAG, "Error in write file - " + e);
        }
        finally
        {

            try
            {
                in.close();
            }
            catch (Exception e)
            {
                MLog.error(LOG_TAG, "Error in close input stream - " + e);
            }

            try
            {
                out.close();
            }
            catch (Exception e)
            {
                MLog.error(LOG_TAG, "Error in close out stream - " + e);
            }

        }

    }

    /**
     * Recycles a bitmap if it exists.
     */
    protected static void recycleBitmap(Bitmap bitmap)
    {
        // Null and already-recycled bitmaps are skipped, so calling this twice is harmless.
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

}
