/*
 * Small Android helpers: one checks for a connected active network, one writes a byte array to a
 * file, and one describes the display metrics as a string.
 */
package com.dratera.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tools
{
	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// When no network is active the info is null, and that counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Writes data to dir/name, creating dir when missing; false when the write fails.
	 */
	public static boolean writeFile(String dir, String name, byte[] data)
	{
		// The mkdirs result is ignored. If the directory can't be made, opening the stream fails
		// and the method returns false.
		new File(dir).mkdirs();
		// The try-with-resources block closes the stream whether the write succeeds or fails.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name)))
		{
			out.write(data);
			return true;
		}
		catch (IOException e)
		{
			MLog.error("Tools", "write " + name, e);
			return false;
		}
	}

	/**
	 * Screen size and density, e.g. "1080x1920@480".
	 */
	public static String getDeviceDescription(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi;
	}
}
