/*
 * Grid of up to eight square thumbnails for a feed's images, in two rows of four. The constructor
 * computes the thumbnail side length, then init creates all eight ImageViews once and splits them
 * between topRow and bottomRow. setData loads each URL into the matching slot and tags the slot
 * with its index. It hides unused slots, and hides the bottom row when there are four or fewer
 * images. Tapping an image reports its slot index to the listener.
 */
package com.renmeren.kaoba.activity.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmeren.kaoba.dto.group.ZHImFeedTypeData;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

public class ImagesView extends LinearLayout implements View.OnClickListener{

	private final ImageView[] imageViews;
	private PublicChildClickListener listener;
	/**
	 * Any images beyond the first eight are never shown.
	 */
	private static final int MAX_IMAGES = 8;
	LinearLayout topRow;
	LinearLayout bottomRow;
	int imageSize;
	
	public ImagesView(Context context,PublicChildClickListener listener,int bigImageWidth) {
		super(context);
		this.imageViews = new ImageView[MAX_IMAGES];
		this.listener = listener;
		// Four thumbnails with three 5dp gaps fill the width; for example, a width of 415px at
		// density 1 gives (415 - 15) / 4 = 100px each. This must be computed before init, because
		// createImageView reads imageSize.
		imageSize = (bigImageWidth -DensityUtil.dip2px(15))/4;
		this.init(context);
	}

	public void init(Context context){
		
        this.setOrientation(VERTICAL);
        topRow = new LinearLayout(getContext());
        topRow.setOrientation(HORIZONTAL);
        bottomRow = new LinearLayout(getContext());
        bottomRow.setOrientation(HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dip2px(5);

        this.addView(topRow);
        // Only the bottom row gets a 5dp top margin, which spaces it from the top row.
        this.addView(bottomRow, layoutParams);

        for (int i=0; i<MAX_IMAGES; i++) {
            imageViews[i] = createImageView(i);

            if (i<4) {
                topRow.addView(imageViews[i]);
            } else {
                bottomRow.addView(imageViews[i]);
            }
        }
        
	}
	
	public void setData(ZHImFeedTypeData dateTypeData){
		
		if(dateTypeData != null && dateTypeData.images != null &&
				dateTypeData.images.size() > 0){
			this.setVisibility(VISIBLE);
			// For example, 10 images give len 8 and fill both rows; 3 images show three slots and
			// hide the bottom row.
			int len = Math.min(dateTypeData.images.size(), MAX_IMAGES);
			showImages(len);
			
			for (int i=0; i<len; i++) {
				ImageWorkFactory.getImageFetcher().loadImage(dateTypeData.images.get(i).url,
						imageViews[i]);
				// The index tag is what onClick reports, so it identifies which image was tapped.
				imageViews[i].setTag(i);
			}
		}else {
			this.setVisibility(GONE);
		}
		
	}
	
	private void showImages(int nb) {
        int count = imageViews.length;
        for (int i=0; i<count; i++) {
            if (i<nb) {
                imageViews[i].setVisibility(View.VISIBLE);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
            if (nb <= 4) {
                bottomRow.setVisibility(View.GONE);
            } else {
                bottomRow.setVisibility(View.VISIBLE);
            }
        }
    }
	
	/**
	 * Releases the thumbnail bitmaps without changing any visibility.
	 */
	public void clearImages () {
        int count = imageViews.length;
        for (int i=0; i<count; i++) {
            imageViews[i].setImageBitmap(null);
        }
    }
	
	private ImageView createImageView(int itemIndex) {
        ImageView item = new ImageView(getContext());
        item.setOnClickListener(this);
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        // last item of each row has no right margin
        if (itemIndex != 3 && itemIndex != 7) {
            params.rightMargin = DensityUtil.dip2px(5);
        }
        item.setLayoutParams(params);
        return item;
    }
	
	@Override
	public void onClick(View v) {
        if(listener == null){
            return;
        }
        
        Object object = v.getTag();
        int binarImageIndex =  -1;

        // A slot that setData never filled carries no Integer tag and reports nothing.
        if(object instanceof Integer){
            binarImageIndex = (Integer) object;
            listener.onChildClick(6,
                       binarImageIndex);
        }
    }

}
