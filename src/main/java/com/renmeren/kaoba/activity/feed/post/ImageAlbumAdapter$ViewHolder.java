/*
 * Holds the thumbnail and title views of one album row, so `ImageAlbumAdapter` can reuse an
 * inflated row without calling `findViewById` again.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.widget.ImageView;
import android.widget.TextView;

class ImageAlbumAdapter$ViewHolder {

    final  ImageAlbumAdapter adapter;
    ImageView thumbView;

    TextView titleView;

    ImageAlbumAdapter$ViewHolder(ImageAlbumAdapter adapter)
    {
        this.adapter = adapter;
    }
}
