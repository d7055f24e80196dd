/*
 * Fills a list with local photo albums, one row per album, showing the album's first image as a
 * thumbnail and its name with an image count. Rows are recycled through
 * `ImageAlbumAdapter$ViewHolder` stored as the row view's tag. `inflater` and `getItem` come from
 * `BaseListAdapter`, and `items` is replaced with the given album list.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class ImageAlbumAdapter extends BaseListAdapter<LocalImageAlbum> {
	
	public ImageAlbumAdapter(Context context, AbsListView listView, List<LocalImageAlbum> albumList) {
		// The base is given a null item list; the real list is assigned on the next line, so
		// `items` refers to the caller's list and not a copy.
		super(null, listView);
		this.items = albumList;
	}
	
	@Override
	protected void recycleView(View vItem) {

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageAlbumAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new ImageAlbumAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.image_album_item, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.content_list);
			holder.titleView = (TextView) convertView.findViewById(R.id.localfile_title);
			
			convertView.setTag(holder);
		}
		else {
			// A recycled row keeps its holder in the tag set when it was first inflated, so its
			// child views are reused directly.
			holder = (ImageAlbumAdapter$ViewHolder) convertView.getTag();
		}
		
		LocalImageAlbum album = getItem(position);
		ImageLoader.getInstance().displayImage("file://" + album.images.get(0).path, holder.thumbView);
		// For example, an album named "Camera" holding 12 images shows "Camera(12)".
		holder.titleView.setText(album.name + "(" + album.images.size() + ")");
		
		return convertView;
	}

}
