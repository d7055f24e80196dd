package com.dratera.lib.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class IntentUtil
{
	/**
	 * Camera capture whose photo is written to path.
	 */
	public static Intent getCameraIntent(String path)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		return intent;
	}

	/**
	 * Picks one image from the gallery.
	 */
	public static Intent getAlbumIntent()
	{
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * Opens the dialer with phone filled in.
	 */
	public static Intent createCallIntent(String phone)
	{
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	}
}
