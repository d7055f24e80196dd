package com.dratera.lib.image;

/**
 * Listener of a NewsGallery: onGesture is called on a single tap.
 */
public interface GalleryListener {
	void onGesture();

	void onBackPressed();
}
