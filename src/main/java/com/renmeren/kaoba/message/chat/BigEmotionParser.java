/*
 * Loads big emotion images from the app's assets and keeps the decoded bitmaps in a map keyed by
 * asset path. loadItems reads parallel string arrays of file names and labels, decodes each file
 * into the cache and builds a BigEmotionItem for each file that decodes. loadBitmap later serves
 * those bitmaps from the cache and decodes on a miss. release recycles every cached bitmap and
 * drops the single instance.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dratera.lannono.utils.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BigEmotionParser {
    private static BigEmotionParser instance;

    public static BigEmotionParser getInstance(Context context) {
        // Lazy single instance; the Context from the first call is kept until release.
        if (instance == null) {
            instance = new BigEmotionParser(context);
        }
        return instance;
    }

    private BigEmotionParser(Context context) {
        this.context = context;
    }

    /**
     * Recycled bitmaps can no longer be drawn, so views still showing them need new images; after
     * this, getInstance builds a fresh parser.
     */
    public void release(Context context) {
        if (bitmapCache != null) {
            for (Bitmap bmp : bitmapCache.values()) {
                if (bmp != null) {
                    if (!(bmp.isRecycled())) {
                        bmp.recycle();

                    }
                }
            }
            bitmapCache.clear();
        }
        instance = null;
    }

    private final Context context;

    private HashMap<String, Bitmap> bitmapCache;

    public Bitmap loadBitmap(String name, String folder) {
        String path = FileManager.getEmotionPath(name, folder);
        // Created lazily because either loadBitmap or loadItems may run first.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<String, Bitmap>();
        }
        Bitmap bitmap = bitmapCache.get(path);
        if (bitmap == null) {
            bitmap = decodeAsset(context, path);
            // A failed decode is not cached, so the next call tries again.
            if (bitmap != null) {
                bitmapCache.put(path, bitmap);
            }
        }
        return bitmap;

    }

    public ArrayList<BigEmotionItem> loadItems(int labelId, int labelId2,
            String folder) {

        String[] fileNames = context.getResources().getStringArray(labelId);
        String[] labels = context.getResources().getStringArray(labelId2);
        ArrayList<BigEmotionItem> itemList = new ArrayList<BigEmotionItem>(
                fileNames.length);
        int i = 0;
        if (bitmapCache == null) {
            bitmapCache = new HashMap<String, Bitmap>();
        }
        // i also advances for skipped files, so each label keeps the index of its file name. For
        // example, with files a, b and c where b fails, a gets labels[0] and c gets labels[2].
        // labels needs at least as many entries as fileNames.
        for (String fileName : fileNames) {
            String filePath = FileManager.getEmotionPath(fileName, folder);
            Bitmap bitmap = decodeAsset(context, filePath);
            if (bitmap == null) {
                i++;
                continue;
            }
            bitmapCache.put(filePath, bitmap);
            itemList.add(new BigEmotionItem(this, fileName, labels[i++], folder));
        }
        return itemList;
    }

    public static class BigEmotionItem {
        public String fileName;

        public String folder;

        public String label;

        final BigEmotionParser parser;

        public BigEmotionItem(BigEmotionParser parser, String fileName,
                String label, String folder) {
            this.parser = parser;
            this.fileName = fileName;
            this.label = label;
            this.folder = folder;
        }
    }

    static Bitmap decodeAsset(Context context, String filePath) {
        AssetManager aManager = context.getResources().getAssets();

        Bitmap bmp = null;
        try {
            // Opening a missing asset throws IOException, which is logged, and null is returned.
            InputStream in = aManager.open(filePath);
            bmp = decodeStream(in);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * BitmapFactory.decodeStream returns null for data it cannot decode, and callers treat null as
     * a missing image.
     */
    public static Bitmap decodeStream(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        return BitmapFactory.decodeStream(inputStream);

    }

}
