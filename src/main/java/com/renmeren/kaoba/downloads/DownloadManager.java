package com.renmeren.kaoba.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;

/**
 * Client side of the download provider.
 */
public class DownloadManager {

	private final ContentResolver resolver;

	public DownloadManager(ContentResolver resolver, String packageName) {
		this.resolver = resolver;
	}

	/** Stops the download and forgets it. */
	public int remove(long id) {
		return resolver.delete(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id), null, null);
	}
}
