/*
 * Rounds the corners of each downloaded bitmap with a fixed radius. getRoundCornerBitmap is static
 * so that ImageCircleFetcher can reuse it with its own radius.
 */
package com.dratera.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Loads images with rounded corners.
 */
public class ImageRoundFetcher extends ImageFetcher
{
    /**
     * Given in bitmap pixels; it is not scaled for screen density.
     */
    private static final float RADIUS = 10.0f;

    public ImageRoundFetcher(Context context)
    {
        super(context);
    }

    @Override
    protected Bitmap processBitmap(Object data)
    {
        Bitmap bitmap = super.processBitmap(data);
        return bitmap == null ? null : getRoundCornerBitmap(bitmap, RADIUS);
    }

    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float radius)
    {
        // A new ARGB_8888 bitmap of the same size, so the corners can be transparent whatever the
        // source's config.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Draws an opaque rounded rectangle that serves as the mask.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps the source only where the mask was drawn, which leaves the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
