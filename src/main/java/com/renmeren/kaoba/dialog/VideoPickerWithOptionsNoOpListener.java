/*
 * Launches the system's video activities for result from the activity given at construction. The
 * capture result and the pick result come back to that activity under captureRequestCode and
 * albumRequestCode.
 */
package com.renmeren.kaoba.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Handles a tap in the video picker list of createVideoPickerDialogWithOptions: 0 records into
 * targetFilePath for at most maxDuration seconds, 1 picks from the album; "取消" only closes.
 */
final class VideoPickerWithOptionsNoOpListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final int albumRequestCode;
	final int captureRequestCode;
	final int maxDuration;
	/**
	 * Path of the file that the capture app is asked to write to.
	 */
	final String targetFilePath;

	VideoPickerWithOptionsNoOpListener(Activity a, int albumCode, int captureCode, int duration, String path) {
		activity = a;
		albumRequestCode = albumCode;
		captureRequestCode = captureCode;
		maxDuration = duration;
		targetFilePath = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			// EXTRA_OUTPUT points at targetFilePath as a file URI, and EXTRA_DURATION_LIMIT is
			// measured in seconds.
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(targetFilePath)));
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration);
			activity.startActivityForResult(intent, captureRequestCode);
			break;
		}
		case 1:
			// ACTION_PICK over the external video media; the chosen item's URI comes back in the
			// result intent.
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI), albumRequestCode);
			break;
		default:
			break;
		}
	}

}
