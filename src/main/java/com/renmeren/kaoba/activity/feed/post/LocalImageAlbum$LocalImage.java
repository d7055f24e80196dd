package com.renmeren.kaoba.activity.feed.post;

import java.io.Serializable;

/**
 * One local image file, identified by its path. Serializable, so it can travel in an Intent extra
 * or Bundle.
 */
public class LocalImageAlbum$LocalImage
    implements Serializable
{

    private static final long serialVersionUID = -708922340376354909L;
    public String path;

    public LocalImageAlbum$LocalImage(String path)
    {
        super();
        this.path = "";
        this.path = path;
    }
}
