/*
 * Displays up to eight read-only pictures in a fixed grid of two rows of four square cells, built
 * once at construction. bindImages loads each url into its cell through the shared image fetcher
 * and makes unused cells invisible so the row keeps its spacing. It hides the whole second row
 * when there are four or fewer pictures. Each cell is tagged with its position, and clicks go to
 * the listener set by setShowOnClickListener, which can read that tag to tell which picture was
 * tapped.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class ShowImagesView extends LinearLayout implements View.OnClickListener
{

	/**
	 * The array size sets the number of cells. initViews places index i in the top row and i + 4
	 * in the bottom row, so it assumes exactly eight.
	 */
	private static final int MAX_IMAGES = 8;
	private static final int MARGIN = DensityUtil.dip2px(7);
	private final ImageView[] imageViews = new ImageView[MAX_IMAGES];
	private LinearLayout topRows;
	private LinearLayout bottomRows;
	private View.OnClickListener clickListener;
	int imageCount, selectedCount;

	public ShowImagesView(Context context)
	{
		super(context);
		initViews();
	}

	public ShowImagesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		setOrientation(VERTICAL);

		for (int i = 0; i < MAX_IMAGES; i++)
		{
			imageViews[i] = new ImageView(getContext());
			imageViews[i].setClickable(true);
			imageViews[i].setOnClickListener(this);
			imageViews[i].setTag(i);
			imageViews[i].setBackgroundResource(R.drawable.default_img_small);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews[i].setVisibility(VISIBLE);
		}

		topRows = new LinearLayout(getContext());
		LayoutParams topRowsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topRows.setOrientation(HORIZONTAL);
		topRowsParams.bottomMargin = MARGIN;
		topRows.setGravity(Gravity.CENTER);
		topRows.setWeightSum(4);

		bottomRows = new LinearLayout(getContext());
		LayoutParams bottomRowsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomRowsParams.bottomMargin = MARGIN;
		bottomRows.setGravity(Gravity.CENTER);
		bottomRows.setOrientation(HORIZONTAL);
		bottomRows.setWeightSum(4);

		DisplayMetrics dm = StaticWrapper.appContext.getResources().getDisplayMetrics();
		// Six margins are subtracted, but the cells' horizontal margins add up to about five: one
		// and a half at each end and one per inner gap. The leftover margin is shared by the
		// centered rows. With a 1080 px screen and a 21 px margin, each cell is (1080 - 126) / 4 =
		// 238 px.
		int size = (dm.widthPixels - MARGIN * 6) / 4;
		for (int i = 0; i < 4; i++)
		{
			LayoutParams params1 = new LayoutParams(size, size);
			LayoutParams params2 = new LayoutParams(size, size);
			if (i == 0)
			{
				// Only top-row cells get a top margin; the gap between the rows comes from the
				// bottom margin of topRows.
				params1.leftMargin = params1.topMargin = MARGIN;
				params1.rightMargin = MARGIN / 2;
				params2.leftMargin = MARGIN;
				params2.rightMargin = MARGIN / 2;
			}
			else if (i == 3)
			{
				params1.rightMargin = params1.topMargin = MARGIN;
				params1.leftMargin = MARGIN / 2;
				params2.rightMargin = MARGIN;
				params2.leftMargin = MARGIN / 2;
			}
			else
			{
				params1.topMargin = MARGIN;
				params1.leftMargin = params1.rightMargin = MARGIN / 2;
				params2.leftMargin = params2.rightMargin = MARGIN / 2;
			}
			topRows.addView(imageViews[i], params1);
			bottomRows.addView(imageViews[i + 4], params2);
		}
		addView(topRows, topRowsParams);
		addView(bottomRows, bottomRowsParams);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	/**
	 * 绑定图片
	 */
	public void bindImages(ArrayList<ZHPicture> images, int kbImageFetcherType)
	{
		if (images == null || images.size() == 0)
		{
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);

		for (int i = 0; i < MAX_IMAGES; i++)
		{
			if (i < images.size())
			{
				ImageWorkFactory.getImageFetcher().loadImage(images.get(i).url, imageViews[i],
						kbImageFetcherType);
				imageViews[i].setVisibility(VISIBLE);
				imageViews[i].setTag(i);
			}
			else
			{
				imageViews[i].setVisibility(INVISIBLE);
			}
		}

		// Invisible cells in the top row keep their space. For four or fewer pictures the second
		// row is set to GONE, so it takes no height.
		if (images.size() <= 4)
		{
			bottomRows.setVisibility(GONE);
		}
		else
		{
			bottomRows.setVisibility(VISIBLE);
		}

	}
	
	/**
	 * 清除图片
	 */
	public void clearImages()
	{
		for (int i = 0; i < MAX_IMAGES; i++)
		{
			// Only the displayed bitmaps are dropped; visibility and the default background stay
			// as they were.
			imageViews[i].setImageBitmap(null);
		}
	}

	/**
	 * 浏览图片点击事件监听
	 */
	public void setShowOnClickListener(View.OnClickListener l)
	{
		this.clickListener = l;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while no listener is set.
		if (clickListener != null)
		{
			clickListener.onClick(v);
		}
	}

}
