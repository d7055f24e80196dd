package com.renmeren.kaoba.activity.feed.post;

import java.util.List;

/**
 * A named group of local images. name defaults to empty; images stays null until set.
 */
public class LocalImageAlbum {
	public String name = "";
	public List<LocalImageAlbum$LocalImage> images;
}
