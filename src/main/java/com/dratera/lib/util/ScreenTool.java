package com.dratera.lib.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ScreenTool
{
	/**
	 * Turns bitmap upright by the EXIF orientation of the file at path. Returns null when no turn
	 * is needed or the EXIF data can't be read, so callers keep the original.
	 */
	public static Bitmap rotateBitmap(String path, Bitmap bitmap)
	{
		int degrees;
		try
		{
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL))
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return null;
			}
		}
		catch (IOException e)
		{
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Called when an activity finishes; there is no per-activity screen state to release.
	 */
	public static void onActivityFinished(Activity activity)
	{
	}
}
