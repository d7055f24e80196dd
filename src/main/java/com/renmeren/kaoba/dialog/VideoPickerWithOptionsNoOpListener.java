package com.renmeren.kaoba.dialog;

import android.content.DialogInterface;

final class VideoPickerWithOptionsNoOpListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
