/*
 * Caches one chapter row's thumbnail, title and duration views, filled by the adapter.
 */
package com.renmeren.kaoba.module.video;

import android.widget.ImageView;
import android.widget.TextView;

class VideoChapterFragment$ChapterItemHolder
{
	public ImageView thumbnail;
	public TextView titleView;
	public TextView timeView;

	VideoChapterFragment$ChapterItemHolder(VideoChapterFragment fragment)
	{

	}
}
