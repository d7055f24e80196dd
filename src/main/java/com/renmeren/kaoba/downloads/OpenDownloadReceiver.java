package com.renmeren.kaoba.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Named to the provider as the notification class of a download; a finished download is
 * installed by the page that started it, so a broadcast needs no further handling here.
 */
public class OpenDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
