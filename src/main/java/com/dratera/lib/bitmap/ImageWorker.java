package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.dratera.lib.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.text.ZHLink;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.apache.http.HttpResponse;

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
        loadImageWithOptions(url, imageView, R.id.invalidResId, null,
                true, false);
    }

    public void loadImage(String url, ImageView imageView, int placeholder)
    {
        loadImageWithPlaceholder(url, imageView, placeholder);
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
        loadImageWithOptions(url, imageView, R.id.invalidResId, null,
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
        if (mResId != R.id.invalidResId)
        {
            // Resource bitmaps share the worker's cache under the key "Resource:" + resId, so they
            // do not collide with URL keys.
            final String value = RESOURCE_PREFIX + mResId;
            b = imageCache != null ? imageCache.getBitmapFromMemCache(value) : null;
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
                final AsyncBitmap task = new AsyncBitmap(this, imageUrl, imageView, listener, fade, setBackground);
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
                ThreadManager.getInstance().execute(createTask(task), null);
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
        final AsyncBitmap bitmapWorkerTask = getBitmapTask(imageView);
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
        final AsyncBitmap bitmapWorkerTask = getBitmapTask(imageView);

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
    static AsyncBitmap getBitmapTask(ImageView imageView)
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
        // Both the fade and the non-fade paths honour setBackground.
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
        else if (setBackground)
        {
            imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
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
            outFile.delete();
            return null;

        }
        catch (final Exception e)
        {
            MLog.error(LOG_TAG, "Error in downloadBitmap - " + e);
            outFile.delete();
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
            throw e;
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

    /**
     * The actual AsyncBitmap that will asynchronously process the image.
     */
    public static class AsyncBitmap implements MyHandler.HandlerListener, Runnable {
        private static final int MSG_POST_RESULT = 0;
        private static final int MSG_PRE_EXECUTE = 1;

        final String imageUrl;

        public int loadState;

        /**
         * Weak references so a queued task does not keep the view or the listener alive.
         */
        private final WeakReference<ImageView> imageViewRef;
        private final WeakReference<ImageLoadListener> listenerRef;

        private boolean cancelled = false;

        private final boolean fadeIn;
        private final boolean asBackground;

        private final long startTime;

        final ImageWorker worker;

        private Handler handler;

        public AsyncBitmap(ImageWorker worker, String s, ImageView view,
                                       ImageLoadListener listener, boolean flag) {
            this(worker, s, view, listener, flag, false);
        }

        public AsyncBitmap(ImageWorker worker, String imageUrl,
                                       ImageView imageView, ImageLoadListener listener, boolean fade,
                                       boolean setBackground) {
            this.worker = worker;

            this.loadState = -1;

            this.imageUrl = imageUrl;
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.listenerRef = new WeakReference<ImageLoadListener>(listener);

            this.fadeIn = fade;
            this.asBackground = setBackground;
            this.startTime = System.currentTimeMillis();

            // Do nothing if it's not on a Looper.
            if (Looper.myLooper() != null) {
                handler = new MyHandler(this);
            }

            AsyncBitmapManager.addBitmap(this, imageView.getContext());

        }

        @Override
        public void run() {

            Bitmap bitmap = null;
            long start = System.currentTimeMillis();
            try {
                Message msg = handler.obtainMessage(MSG_PRE_EXECUTE);
                msg.sendToTarget();
                bitmap = doInBackground();
                msg = handler.obtainMessage(MSG_POST_RESULT, bitmap);
                msg.sendToTarget();
                MLog.debug("freeimg", "3---" + (System.currentTimeMillis() - start)
                        + "  " + (start - startTime) + "  " + imageUrl);
            } catch (Exception e) {
                MLog.debug("freeimg", imageUrl + "   " + e.getMessage());
                if (handler != null) {
                    handler.obtainMessage(MSG_POST_RESULT, null).sendToTarget();
                }
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PRE_EXECUTE:
                    this.onPreExecute();
                    return true;
                case MSG_POST_RESULT:
                    this.onPostExecute((Bitmap) msg.obj);
                    return true;
            }
            return false;
        }

        protected void onPreExecute() {

        }

        protected Bitmap doInBackground() {
            final String dataString = String.valueOf(imageUrl);
            Bitmap bitmap = null;

            // Null when the view was collected or has since been given another task. The cache lookup
            // and the load are then skipped.
            final ImageView imageView = getImageView();

            // Look the bitmap up in the cache first, unless the view is gone or
            // the worker is exiting.
            if (worker.imageCache != null && imageView != null
                    && !worker.exitTasks) {
                bitmap = worker.imageCache.getBitmapFromDiskCache(dataString);

            }

            if (bitmap == null) {
                MLog.debug("freeimg", "cache not hit");
            }

            // Not cached: decode a local file, or load a link through the worker.
            if (bitmap == null && imageView != null && !worker.exitTasks) {
                MLog.debug("freeimg", "start download " + this.imageUrl);
                // Non-link strings are decoded as local file paths, sampled to a third of the screen
                // width, e.g. 1080 px wide gives 360.
                if (!ZHLink.isLink(String.valueOf(this.imageUrl))) {
                    bitmap = ImageResizer.decodeSampledBitmapFromFile(this.imageUrl, DensityUtil.getScreenWidth() / 3);
                } else {
                    bitmap = worker.processBitmap(this.imageUrl);
                }

            }

            if (bitmap == null) {
                MLog.error("freeimg", "download failture");
            }
            // If the bitmap was processed and the image cache is available,
            // then add the processed
            // bitmap to the cache for future use. Note we don't check if the
            // task was cancelled
            // here, if it was, and the thread is still running, we may as well
            // add the processed
            // bitmap to our cache as it might be used again in the future
            if (bitmap != null && worker.imageCache != null) {
                worker.imageCache.addBitmapToCache(dataString, bitmap);
            }

            return bitmap;
        }

        protected Bitmap processResponse(final HttpResponse response) {
            return null;
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task, or a worker with exitTasks set, drops its result without touching the
            // view or the listener.
            if (cancelled || worker.exitTasks) {
                MLog.debug("freeimg", "cancel or exist " + this.imageUrl);
                return;
            }

            final ImageView imageView = getImageView();
            if (bitmap != null && imageView != null) {
                ImageLoadListener imageLoadListener = getListener();

                worker.setBitmapWithTransition(imageView, bitmap, this.fadeIn, this.asBackground);
                if (imageLoadListener != null) {
                    MLog.debug("freeimg", "listener is invoked " + this.imageUrl);
                    imageLoadListener.onLoadComplete(this.imageUrl,
                            1);
                } else {
                    MLog.debug("freeimg", "listener is null " + this.imageUrl);
                }

            } else {
                ImageLoadListener imageLoadListener = getListener();

                if (imageLoadListener != null) {
                    MLog.debug("freeimg", "listener is invoked with null" + this.imageUrl);
                    imageLoadListener.onLoadComplete(this.imageUrl,
                            0);
                } else {
                    MLog.debug("freeimg", "listener is null and bitmap is null" + this.imageUrl);
                }
            }
        }

        public void cancel() {
            cancelTask(false);
        }

        /**
         * Cancel processing for this task.
         */
        public void cancelTask(boolean mayInterruptIfRunning) {
            cancelled = true;
            // True also sets the flag shared by every task of this worker, which stops them all.
            if (mayInterruptIfRunning) {
                worker.exitTasks = true;
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's
         * task still points to this task as well. Returns null otherwise.
         */
        private ImageView getImageView() {
            ImageView imageViews = imageViewRef.get();
            AsyncBitmap bitmapWorkerTask = ImageWorker.getBitmapTask(imageViews);
            if (this == bitmapWorkerTask) {
                return imageViews;
            }

            return null;
        }

        /**
         * The listener is returned only while the view still points to this task, so stale tasks never
         * notify.
         */
        private ImageLoadListener getListener() {
            ImageView imageViews = imageViewRef.get();
            ImageLoadListener zh = listenerRef.get();
            AsyncBitmap bitmapWorkerTask = ImageWorker.getBitmapTask(imageViews);
            if (this == bitmapWorkerTask) {
                return zh;
            }

            return null;

        }

    }
}
