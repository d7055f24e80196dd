/*
 * Full-screen zoomable image viewer whose whole content view is one PhotoView. The image at
 * EXTRA_SRC_PATH is loaded through the image loader; when EXTRA_PLACEHOLDER_PATH is given, its
 * cached bitmap is wrapped as a drawable and passed along with the source.
 */
package com.renmeren.kaoba.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmeren.kaoba.afrag.view.MediaTextView;
import com.renmeren.kaoba.uiutils.KBUIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends KBBaseActivity {

	public static final String EXTRA_SRC_PATH = "sourcePath";
	public static final String EXTRA_PLACEHOLDER_PATH = "phPath";

	private PhotoView mRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = new PhotoView(this);
		setContentView(mRootView);
		String ph = getIntent().getStringExtra(EXTRA_PLACEHOLDER_PATH);
		// Without a placeholder path the shared MediaTextView display options are used.
		if(TextUtils.isEmpty(ph))
			ImageLoader.getInstance().displayImage(getIntent().getStringExtra(EXTRA_SRC_PATH), mRootView, MediaTextView.displayOptions);
		else{
			Bitmap b = KBUIUtils.loadCachedBitmap(ph);
			KBUIUtils.displayImageWithDrawable(getIntent().getStringExtra(EXTRA_SRC_PATH), mRootView, new BitmapDrawable(getResources(), b));
		}		
	}
}
