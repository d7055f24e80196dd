/*
 * Static helpers for opening the splash screen and for showing images through Universal Image
 * Loader. The display methods build DisplayImageOptions around a fallback image, given either as a
 * resource id or as a Drawable, and pass them to a given loader or to the shared ImageLoader
 * instance. The cache helpers check the shared loader's memory cache first and then its disk
 * cache, so they only see images that went through that singleton.
 */
package com.renmeren.kaoba.uiutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.utils.FileHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class KBUIUtils {

    /**
     * Opens the splash screen again; with FLAG_ACTIVITY_CLEAR_TOP, if a SplashActivity is already
     * in the task, the activities above it are removed rather than a second copy being stacked on
     * top.
     */
    public static final void startSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);

        // 开关表示, 是否等待service启动
        intent.putExtra("wait_service", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 创建启动Home页的Url
     */
    public static String buildHomeUrl(int userID) {
        return String.format("%s://%s/home?id=%d", "exampleapp",
                "app.example", userID);
    }

    /**
     * 创建DisplayImageOptions
     * 
     * @param resId 默认封面图片的resource id
     */
    public static DisplayImageOptions createOptionsForResource(int resId) {

        // build an display options with specified param
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // The resource image covers an empty URI and a failed load, but no image is set for the
        // loading phase. Both caches are on, and decoding subsamples by powers of two in
        // ARGB_8888.
        return options;
    }

    /**
     * 创建DisplayImageOptions
     * 
     * @param defaultImg 默认封面图片的Drawable
     */
    public static DisplayImageOptions createOptionsForDrawable(
            Drawable defaultImg) {
        // build an display options with specified param
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg).showImageForEmptyUri(defaultImg).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // Unlike the resource variant, the Drawable is shown while loading and for an empty URI,
        // but no image is set for a failed load.
        return options;
    }

    /**
     * 从指定的Loader显示图片
     */
    public static void displayImageWithDrawableAndLoader(
            String imageUrl, ImageView imageView, Drawable defaultImg,
            ImageLoader imageLoader) {

        // display image using specified Imageloader
        imageLoader.displayImage(imageUrl, imageView, createOptionsForDrawable(defaultImg));
    }

    /**
     * 默认从ImageLoader.getInstance() 显示图片
     */
    public static void displayImageWithDrawable(String imageUrl,
            ImageView imageView, Drawable defaultImg) {

        // Delegates with the process-wide ImageLoader, which has to be initialised with a
        // configuration before it is used.
        displayImageWithDrawableAndLoader(imageUrl, imageView, defaultImg,
                ImageLoader.getInstance());
    }

    /**
     * 从指定的Loader显示图片
     */
    public static void displayImageWithResourceAndLoader(
            String imageUrl, ImageView imageView, int resId,
            ImageLoader imageLoader) {

        // display image using specified Imageloader
        imageLoader.displayImage(imageUrl, imageView, createOptionsForResource(resId));
    }

    public static void displayImageWithResource(String imageUrl,
            ImageView imageView, int resId) {

        // Same as displayImageWithDrawable, but it uses the resource-id options from
        // createOptionsForResource.
        displayImageWithResourceAndLoader(imageUrl, imageView, resId,
                ImageLoader.getInstance());
    }

    /**
     * 判断当前图片url是否已经缓存在内存或者磁盘上
     * 
     * @param imageUrl 要查询的图片URL地址
     * @return 是否缓存
     */
    public static boolean isImageCached(String imageUrl) {

        // 1. get imageloader instance
        ImageLoader imageLoader = ImageLoader.getInstance();

        // 2. check the memory cache
        boolean isCached = !MemoryCacheUtils.findCacheKeysForImageUri(imageUrl,
                imageLoader.getMemoryCache()).isEmpty();

        // The disk cache is only checked on a memory miss. A hit in either cache is enough to
        // return true, and a URL that was never loaded gives false.
        if (!isCached) {
            // 2.1 check the disk cache if memory cache missed.

            File bmpFile = DiskCacheUtils.findInCache(imageUrl,
                    imageLoader.getDiskCache());

            isCached = bmpFile != null;
        }

        return isCached;
    }

    /**
     * Returns a bitmap for the URL without touching the network. It gives the first matching
     * bitmap from the memory cache, otherwise the disk cache file decoded in ARGB_8888, otherwise
     * null.
     */
    public static Bitmap loadCachedBitmap(String imageUrl) {

        Bitmap cachedBitmap = null;

        // 1. get imageloader instance
        ImageLoader imageLoader = ImageLoader.getInstance();

        // 2. check the memory cache
        List<Bitmap> images = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl,
                imageLoader.getMemoryCache());

        if (!images.isEmpty()) {

            // Memory cache keys include the target size, so one URI can match several bitmaps; the
            // first one found is returned whatever its size.
            cachedBitmap = images.get(0);
        } else {

            // 2.1 check the disk cache
            File bmpFile = DiskCacheUtils.findInCache(imageUrl,
                    imageLoader.getDiskCache());

            if (bmpFile != null) {
                BitmapFactory.Options decodingOptions = null;
                decodingOptions = new BitmapFactory.Options();
                decodingOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                FileInputStream fis = null;
                // If the cached file disappears between the lookup and the open, the exception is
                // swallowed and the method returns null.
                try {

                    fis = new FileInputStream(bmpFile);
                    // decodeStream returns null when the file cannot be decoded as an image, so
                    // the result can still be null here.
                    cachedBitmap = BitmapFactory.decodeStream(fis, null,
                            decodingOptions);

                } catch (FileNotFoundException e) {

                } finally {
                    // The stream is closed whether decoding succeeded or not.
                    FileHelper.closeQuietly((Closeable) fis);
                }
            }

        }

        return cachedBitmap;
    }
}
