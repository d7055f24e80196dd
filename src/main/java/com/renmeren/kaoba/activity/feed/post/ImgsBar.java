/*
 * A horizontal bar of selected image thumbnails with a "+" button and an "n/6" counter, used on
 * the posting screen. `paths` and the child views of `imageContainer` are kept in step. `addImage`
 * appends to both, and `removeImage` takes the same path out of both, locating its view by tag.
 * Each change then goes through `updateCount`, which refreshes the counter and notifies the
 * listener. Tapping "+" opens a `SelectItemDialog` whose item clicks go to the listener set with
 * `setOnItemClickListener`.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImgsBar extends LinearLayout implements View.OnClickListener {
	
	private LinearLayout imageContainer;
	private ArrayList<String> paths;
	HorizontalScrollView scrollView;
	private TextView countText;
	/**
	 * Used for the "n/6" label. `addImage` itself does not check this limit; callers such as
	 * `PostActivity.openCamera` compare against it before adding.
	 */
	public static final int MAX_COUNT = 6;
	private int thumbWidth;
	private int thumbHeight;
	private ImgsBar$OnImgNumChangeListener numChangeListener;
	private LayoutInflater inflater;
	private AdapterView.OnItemClickListener itemClickListener;
	
	public ImgsBar(Context context) {
		super(context);
		init(context);
	}

	public ImgsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflating with `this` as root attaches the layout directly to this bar, so `view` is the
		// bar itself.
		View view = inflater.inflate(R.layout.view_imgs_bar, this);
		imageContainer = (LinearLayout) view.findViewById(R.id.img_container);
		scrollView = (HorizontalScrollView) view.findViewById(R.id.img_horizontal_view);
		countText = (TextView) view.findViewById(R.id.image_count);
		paths = new ArrayList<String>();
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.imgs_bar_thumb_width);
		thumbHeight = getResources().getDimensionPixelSize(R.dimen.imgs_bar_thumb_height);
		
		view.findViewById(R.id.plus_icon).setOnClickListener(this);
		countText.setText("0" + "/" + MAX_COUNT);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}
	
	public boolean hasImages() {
		return !paths.isEmpty();
	}
	
	public ArrayList<String> getImagePaths() {
		// Returns the live list, so anything a caller does to it changes the bar's state without
		// updating the views or the counter.
		return paths;
	}
	
	public void removeAllImages() {
		// Walks from the end because `removeImage` shrinks `paths`; indexing forward would skip
		// every other entry.
		for (int i = paths.size() - 1; i >= 0; i--) {
			removeImage(paths.get(i));
		}
	}

	public void addImages(List<String> imgs) {
		if (imgs != null && imgs.size() > 0) {
			for (String img : imgs) {
				addImage(img);
			}
		}
	}

	/*
	 * add image ,the image will add to the left of plus icon
	 * 添加的图片将被插入到 “+”的左边
	 */
	public void addImage(String path) {
		// Makes the bar visible whenever an image is added; nothing here hides it again when the
		// last image is removed.
		setVisibility(View.VISIBLE);
		View view = inflater.inflate(R.layout.view_image_thumb, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.image_thumb);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = thumbWidth;
		params.height = thumbHeight;
		imageView.setLayoutParams(params);
		
		View deleteView = view.findViewById(R.id.delete_icon);
		deleteView.setOnClickListener(this);
		ImageLoader.getInstance().displayImage("file://" + path, imageView);
		// Both tags carry the path. The delete icon's tag tells `onClick` which image to remove,
		// and the row's tag lets `removeImage` find the row with `findViewWithTag`. With duplicate
		// paths, both lookups act on the first match.
		deleteView.setTag(path);
		view.setTag(path);
		paths.add(path);
		// Inserting at `childCount - 1` places the thumbnail just before the container's last
		// child, the "+" icon. For example, with two thumbnails plus the icon, the count is 3, so
		// the new view goes in at index 2.
		imageContainer.addView(view, imageContainer.getChildCount() - 1);

		ViewTreeObserver vto = scrollView.getViewTreeObserver();
		// The scroll waits for the next pre-draw pass, so it happens after the new thumbnail has
		// been laid out and the scroll range includes it.
		vto.addOnPreDrawListener(new ScrollToEndListener(this, vto));
		
		updateCount();
	}
	
	private void updateCount() {
		// Both the label and the listener get the current count, for example "3/6" after the third
		// image.
		countText.setText(paths.size() + "/" + MAX_COUNT);
		if (numChangeListener != null) {
			numChangeListener.onImgNumChanged(paths.size());
		}
	}
	
	public void setOnNumChangeListener(ImgsBar$OnImgNumChangeListener listener) {
		numChangeListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Every thumbnail's delete icon shares this id; the tag set in `addImage` tells them
			// apart.
			case R.id.delete_icon: {
				removeImage((String) v.getTag());
				break;
			}
			case R.id.plus_icon: {
				// The dialog's item positions are handled by `PostActivity.onItemClick`: 0 opens
				// the camera, 1 opens the album.
				SelectItemDialog dialog = new SelectItemDialog(getContext(), itemClickListener, R.array.add_img_item);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				break;
			}
			default: {
				break;
			}
		}
	}
	
	private void removeImage(String path) {
		imageContainer.removeView(imageContainer.findViewWithTag(path));
		paths.remove(path);
		updateCount();
	}

	static class ScrollToEndListener implements ViewTreeObserver.OnPreDrawListener {

	    /**
	     * The bar is held so `onPreDraw` can reach its scroll view.
	     */
	    final ImgsBar bar;
	    final ViewTreeObserver observer;

	    ScrollToEndListener(ImgsBar bar, ViewTreeObserver observer)
	    {
	        this.bar = bar;
	        this.observer = observer;
	    }

	    @Override
	    public boolean onPreDraw() {
	        // Removes itself first, so the scroll to the right end runs only once per added image.
	        observer.removeOnPreDrawListener(this);
	        bar.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	        return true;
	    }
	}
}
