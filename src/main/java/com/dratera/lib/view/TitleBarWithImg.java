/*
 * A title bar whose arrow slot shows a caller-set icon that reports clicks with an integer tag.
 * initViews reuses the title_drop_arrow view as the icon and clears it; setIcon must set the tag
 * before clicks can be passed on.
 */
package com.dratera.lib.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

public class TitleBarWithImg extends TitleBar {
	private ImageView iconImage;
	private TitleDropText titleText;
	
	public TitleBarWithImg(Activity activity, OnTitleClickListner callback) {
		super(activity, callback);
		initViews();
	}
	
	public TitleBarWithImg(Activity activity, View parent,
			OnTitleClickListner callback) {
		super(activity, parent, callback);
		initViews();
	}
	
	public void setIcon(int resId,int tag){
		// R.id.invalidResId means "no icon": the image is removed rather than loaded.
		if(resId == R.id.invalidResId){
			iconImage.setImageDrawable(null);
		}else{
			iconImage.setImageResource(resId);
		}
		// The tag is what onClick later passes to onTitleClicked as the button's identifier.
		iconImage.setTag(tag);
	}

	
	@Override
	public void onClick(View v) {
		if(iconImage == v){
			if(titleListener!=null){
				titleListener.onTitleClicked(iconImage, (Integer)iconImage.getTag());
			}
		}else{
			super.onClick(v);
		}
	}


	private void initViews(){
		iconImage = (ImageView) titleBarView.findViewById(R.id.title_drop_arrow);
		iconImage.setImageBitmap(null);
		// Left and top padding move the icon slightly off the title text.
		iconImage.setPadding(DensityUtil.dip2px(4f), DensityUtil.dip2px(2f), 0,0);
		// The container must be a TitleDropText in the layout, or this cast fails.
		titleText = (TitleDropText) titleBarView.findViewById(R.id.title_text_container);
		iconImage.setOnClickListener(this);
	}

	@Override
	protected void refreshLayout() {
		titleText.forceLayout();
	}
}
