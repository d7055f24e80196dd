/*
 * Reads the picture list and start position from the launching intent and binds them to a
 * NewsGallery through ImageAdapter. Both toolbar buttons go through onClick. The gallery's
 * selected position is the shared state: it picks the picture to save, the index returned for
 * deletion and the index returned on back. Each cell's picture is loaded by the shared image
 * fetcher when the cell is bound.
 */
package com.dratera.lib.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratera.lib.R;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Full-screen gallery of the pictures in extra "freeimages" (ImgBrowsable), opened at "cur_index".
 * The action button saves the picture, or with "btn_index" 101 ends with result 1009 and
 * "to_index" so the caller deletes it. Back ends with RESULT_OK and the index reached.
 */
public class FreeImageViewer extends Activity implements View.OnClickListener {
	private static final int BTN_DELETE = 101;
	private static final int RESULT_DELETE = 1009;

	private ArrayList<ImgBrowsable> images;
	private NewsGallery gallery;

	public static class Holder {
		public ImageView imageView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free_image_viewer);
		// A missing extra becomes an empty list, so the adapter and onClick still work with zero
		// pictures.
		images = (ArrayList<ImgBrowsable>) getIntent().getSerializableExtra("freeimages");
		if (images == null) {
			images = new ArrayList<ImgBrowsable>();
		}
		gallery = (NewsGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter());
		// Without "cur_index" the gallery opens at position 0.
		gallery.setSelection(getIntent().getIntExtra("cur_index", 0));
		findViewById(R.id.gallery_back).setOnClickListener(this);
		findViewById(R.id.gallery_action).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With an empty gallery this is AdapterView.INVALID_POSITION (-1).
		int index = gallery.getSelectedItemPosition();
		if (v.getId() == R.id.gallery_back) {
			onBackPressed();
		} else if (getIntent().getIntExtra("btn_index", 0) == BTN_DELETE) {
			setResult(RESULT_DELETE, new Intent().putExtra("to_index", index));
			finish();
		} else if (index >= 0) {
			saveImage(images.get(index).url());
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent().putExtra("toIndex", gallery.getSelectedItemPosition()));
		finish();
	}

	/**
	 * Copies the cached picture into the DCIM folder.
	 */
	private void saveImage(String url) {
		// Only a picture already in the image cache can be saved; when the cache file is absent
		// nothing is copied and no toast appears.
		File src = new File(ImageCache.getDefaultCache().getCacheFilePath(StringUtil.normalizeUrl(url)));
		// A random UUID name gives each save its own file, so saving the same picture twice makes
		// two copies.
		File dest = new File(FileManager.getDcimDir(), UUID.randomUUID() + ".png");
		// Creates the DCIM folder when needed so the copy has a place to go; the toast depends
		// only on the copy's result.
		dest.getParentFile().mkdirs();
		if (src.exists() && FileManager.copyFile(src, dest)) {
			Toast.makeText(this, "已保存至 " + dest.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		}
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public ImgBrowsable getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new cell is a full-size ImageView that serves as both the row view and the
			// holder's view, linked through its tag.
			if (convertView == null) {
				holder = new Holder();
				holder.imageView = new ImageView(FreeImageViewer.this);
				holder.imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				convertView = holder.imageView;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Runs on every bind, recycled cells included, so a reused view gets the picture of
			// its new position.
			ImageWorkFactory.getImageFetcher().loadImage(getItem(position).url(), holder.imageView);
			return convertView;
		}
	}
}
