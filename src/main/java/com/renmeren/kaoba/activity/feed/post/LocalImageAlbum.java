/*
 * Plain data for a local photo album: a display name and its images, each image being just a file
 * path. `ImageAlbumAdapter` shows these albums, and `LocalImagesAdapter` shows the images of one
 * album.
 */
package com.renmeren.kaoba.activity.feed.post;

import java.io.Serializable;
import java.util.List;

public class LocalImageAlbum {
	public String name = "";
	/**
	 * Left null until assigned; `ImageAlbumAdapter` reads the first entry, so a shown album needs
	 * a non-empty list.
	 */
	public List<LocalImage> images;

	public static class LocalImage
	    implements Serializable
	{

	    private static final long serialVersionUID = -708922340376354909L;
	    public String path;

	    public LocalImage(String path)
	    {
	        super();
	        this.path = "";
	        this.path = path;
	    }
	}
}
