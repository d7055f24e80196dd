/*
 * Fills the chapter list: each row is inflated from list_item_chapter once, its views kept in a
 * holder stored as the row's tag, then title and duration are set from the item. The row whose
 * position equals the fragment's selectedPosition gets the highlight colour, so the fragment calls
 * notifyDataSetChanged whenever that changes.
 */
package com.renmeren.kaoba.module.video;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.engine.dto.KBOtherVideoPlayInfo;
import com.renmeren.kaoba.engine.dto.KBVideoPlayInfo;
import com.dratera.lib.list.BaseListAdapter;

class VideoChapterFragment$ChapterAdapter extends BaseListAdapter<KBOtherVideoPlayInfo<KBVideoPlayInfo>>
{
	/**
	 * Kept for reading selectedPosition and resources on each row bind.
	 */
	final VideoChapterFragment fragment;

	public VideoChapterFragment$ChapterAdapter(
			VideoChapterFragment fragment, Handler handler,
			AbsListView listView)
	{
		super(handler, listView);
		this.fragment = fragment;
	}

	@Override
	protected void recycleView(View itemView)
	{
		return;
	}

	public View getView(int ipos, View rowView, ViewGroup parent)
	{
		VideoChapterFragment$ChapterItemHolder holder;
		// A recycled row already carries its holder in the tag, so lookups by id happen only on
		// inflation.
		if (rowView == null)
		{
			rowView = inflater.inflate(R.layout.list_item_chapter, null);
			holder = new VideoChapterFragment$ChapterItemHolder(fragment);
			holder.thumbnail = (ImageView) rowView.findViewById(R.id.chapter_item_pic);
			holder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) rowView.findViewById(R.id.tv_time_length);
			rowView.setTag(holder);
		} else
		{
			holder = (VideoChapterFragment$ChapterItemHolder) rowView.getTag();
		}
		KBOtherVideoPlayInfo item = (KBOtherVideoPlayInfo) getItem(ipos);
		// Writes the list index into the item; playChapter later copies it into selectedPosition,
		// so an item only has a position once its row has been drawn.
		item.position = ipos;
		holder.titleView.setText(item.title);
		holder.timeView.setText(item.time);
		// With selectedPosition at its initial -1 no row matches, so every title starts in black.
		if (fragment.selectedPosition == item.position)
		{
			holder.titleView.setTextColor(fragment.getResources().getColor(
					R.color.app_color_level3));
		} else
		{
			holder.titleView.setTextColor(fragment.getResources().getColor(
					R.color.app_color_black));
		}
		return rowView;
	}
}
