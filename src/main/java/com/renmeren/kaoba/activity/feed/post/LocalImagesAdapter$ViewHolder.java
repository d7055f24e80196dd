package com.renmeren.kaoba.activity.feed.post;

import android.widget.ImageView;

/**
 * Holds the selection mark and thumbnail views of one image cell, so `LocalImagesAdapter` can
 * reuse an inflated cell.
 */
class LocalImagesAdapter$ViewHolder {

    final  LocalImagesAdapter adapter;
    public ImageView checkView;
    public ImageView thumbView;

    LocalImagesAdapter$ViewHolder(LocalImagesAdapter localImagesAdapter)
    {
        adapter = localImagesAdapter;
    }
}
