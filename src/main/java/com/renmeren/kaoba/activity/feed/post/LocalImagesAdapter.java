/*
 * Fills a three-column grid with the images of one local album, marking those whose paths appear
 * in the shared selection list. Cells are recycled through `LocalImagesAdapter$ViewHolder`. The
 * thumbnail's tag remembers which path it shows, so the image is reloaded only when a recycled
 * cell moves to a different path. The selection mark is refreshed on every bind.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renmeren.kaoba.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalImagesAdapter extends BaseListAdapter<LocalImageAlbum.LocalImage> {
	
	private int itemSize;
	/**
	 * Kept by reference, not copied, so edits the caller makes to the list show up the next time
	 * the grid redraws.
	 */
	private ArrayList<String> selectedPaths;
	
	public LocalImagesAdapter(Context context, AbsListView listView, List<LocalImageAlbum.LocalImage> images, ArrayList<String> selectedPaths) {
		super(null, listView);
		// Screen width minus both horizontal margins and four item gaps, split over three columns.
		// For example, width 1080 px, margin 30 px and gap 12 px give (1080 − 60 − 48) / 3 = 324
		// px per side.
		itemSize = (DensityUtil.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2 - context.getResources().getDimensionPixelSize(R.dimen.image_item_margin) * 4) / 3;
		this.selectedPaths = selectedPaths;
		this.items = images;
	}
	
	@Override
	protected void recycleView(View vItem) {

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LocalImageAlbum.LocalImage image = getItem(position);
		LocalImagesAdapter$ViewHolder holder;
		
		if (convertView == null) {
			holder = new LocalImagesAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.local_image_thumb, null);
			holder.checkView = (ImageView) convertView.findViewById(R.id.image_selected);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.localfile_thumb);
			// The cell is made square at `itemSize`, and this is done only at inflation because
			// recycled cells keep their size.
			ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize;
			holder.thumbView.setLayoutParams(params);
			ImageLoader.getInstance().displayImage("file://" + image.path, holder.thumbView);
			// Records which path this thumbnail holds, so a later reuse can tell whether it must
			// load a new image.
			holder.thumbView.setTag(image.path);
			convertView.setTag(holder);
		}
		else {
			holder = (LocalImagesAdapter$ViewHolder) convertView.getTag();
			String path = (String) holder.thumbView.getTag();
			// Skips the reload when a recycled cell is bound to the same path again, avoiding
			// flicker and repeated loading.
			if (path != null && !path.equals(image.path)) {
				ImageLoader.getInstance().displayImage("file://" + image.path, holder.thumbView);
				holder.thumbView.setTag(image.path);
			}
		}
		// Set on every bind, because a recycled cell still carries the selected state of whatever
		// image it showed before.
		holder.checkView.setSelected(selectedPaths.contains(image.path));

		return convertView;
	}
}
