/*
 * Handles taps in the photo source list from DialogUtil.createPhotoPickerDialog. It starts the
 * camera or the album for a result, which returns to the activity under the matching request code.
 */
package com.renmeren.kaoba.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.IntentUtil;

final class PhotoPickerListener implements DialogInterface.OnClickListener {
	final String photoPath;
	final Activity activity;
	final int cameraRequestCode;
	final int albumRequestCode;

	PhotoPickerListener(String p, Activity a, int cameraCode,
			int albumCode) {
		photoPath = p;
		activity = a;
		cameraRequestCode = cameraCode;
		albumRequestCode = albumCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped list item; 2 ("取消") and any other value do nothing
		// beyond the list closing.
		switch (which) {
		// camera
		case 0: {
	    	System.gc();
	    	Intent intent = IntentUtil.getCameraIntent(photoPath);
			activity.startActivityForResult(intent, cameraRequestCode);
			// The transition is set right after startActivityForResult so that it applies to that
			// launch.
			activity.overridePendingTransition(R.anim.image_enter, R.anim.keep);
			break;
		}
		case 1: {
			Intent intent = IntentUtil.getAlbumIntent();
			activity.startActivityForResult(intent, albumRequestCode);
			break;
		}
		default:
			break;
		}
	}
}
