package com.dratera.lib.bitmap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.dratera.lib.async.MyHandler;
import com.dratera.lib.async.MyHandler$HandlerListener;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.text.ZHLink;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;

/**
 * The actual AsyncBitmap that will asynchronously process the image.
 */
public class ImageWorker$AsyncBitmap implements MyHandler$HandlerListener, Runnable {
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

	public ImageWorker$AsyncBitmap(ImageWorker worker, String s, ImageView view,
								   ImageLoadListener listener, boolean flag) {
		this(worker, s, view, listener, flag, false);
	}

	public ImageWorker$AsyncBitmap(ImageWorker worker, String imageUrl,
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
		// This also overwrites the flag shared by every task of this worker. True stops them all,
		// and false clears it.
		worker.exitTasks = mayInterruptIfRunning;
	}

	/**
	 * Returns the ImageView associated with this task as long as the ImageView's
	 * task still points to this task as well. Returns null otherwise.
	 */
	private ImageView getImageView() {
		ImageView imageViews = imageViewRef.get();
		ImageWorker$AsyncBitmap bitmapWorkerTask = ImageWorker.getBitmapTask(imageViews);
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
		ImageWorker$AsyncBitmap bitmapWorkerTask = ImageWorker.getBitmapTask(imageViews);
		if (this == bitmapWorkerTask) {
			return zh;
		}

		return null;

	}

}
