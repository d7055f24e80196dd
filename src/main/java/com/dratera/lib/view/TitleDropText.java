/*
 * Horizontal container holding a single-line title and a drop arrow, and scaling the title's font
 * so it fills the width left between the bar's side areas. onMeasure measures the arrow, records
 * the space it needs, then calls fitText. fitText runs once per layout cycle, guarded by
 * layoutDone, which forceLayout resets. It reads the first two siblings from a RelativeLayout
 * parent.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 带下拉箭头的title（适配长度）
 */
public class TitleDropText extends LinearLayout {

	private TextView titleView;
	private ImageView arrowView;
	private LinearLayout arrowContainer;
	
	private int arrowSpace;
	private CharSequence text = null;
	/**
	 * Keeps fitText to one pass; it is true after fitting and false again after forceLayout.
	 */
	private boolean layoutDone = false;
	private static final int MAX_TEXT_LENGTH = 10;// 最大字数
	private static final float MAX_TEXT_SIZE = 22;
	private static final float MIN_TEXT_SIZE = 15;

	
	public TitleDropText(Context context) {
		super(context);
		init(context);
	}
	
	public TitleDropText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.setGravity(Gravity.CENTER);
		
		titleView = new TextView(context);
		titleView.setSingleLine(true);
		// Long titles are shortened with an ellipsis in the middle, keeping both ends visible.
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setId(R.id.title_text);
		InputFilter[] fArray = new InputFilter[1];  
        // Caps the title at MAX_TEXT_LENGTH characters, which also applies to text set through
        // setText.
        fArray[0] = new InputFilter.LengthFilter(MAX_TEXT_LENGTH);  
        titleView.setFilters(fArray);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(titleView,param);
		
		arrowContainer = new LinearLayout(context);
		LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowContainer.setBackgroundResource(R.color.transparent);
		addView(arrowContainer,param2);
		
		arrowView = new ImageView(context);
		// The arrow has the id title_drop_arrow, so title bars can find it with findViewById.
		arrowView.setId(R.id.title_drop_arrow);
		arrowView.setPadding(DensityUtil.dip2px(5f), DensityUtil.dip2px(5f), DensityUtil.dip2px(5f), DensityUtil.dip2px(5f));
		arrowView.setImageResource(R.drawable.drop_arrow);
		LayoutParams param3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowContainer.addView(arrowView,param3);
	}

	@Override
	public void forceLayout(){
		layoutDone = false;
		super.forceLayout();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild(arrowView, widthMeasureSpec, heightMeasureSpec);
		// Space for the arrow is its measured width plus a 7dp gap, removed from the width
		// available to the title.
		arrowSpace = arrowView.getMeasuredWidth() + DensityUtil.dip2px(7f);
		fitText();
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b){
		super.onLayout(changed, l, t, r, b);
		
	}
	
	/**
	 * fit title text.
	 */
	private void fitText(){
		// Skipped until the view has a width, because the first measure pass happens before layout
		// gives a size.
		if(getWidth()>0 && !layoutDone){
			layoutDone = true;
			int screenWidth = DensityUtil.getScreenWidth();
			//计算左面.
			int leftWidth = ((RelativeLayout)getParent()).getChildAt(0).getWidth();
			//计算右面.
			int rightWidth = ((RelativeLayout)getParent()).getChildAt(1).getWidth();
			//获取两侧宽度.
			int sideWidth = rightWidth;
			sideWidth  = sideWidth > leftWidth ? sideWidth : leftWidth;
			// The wider side is counted twice so the title stays centred. For example, screen
			// 1080, left 150, right 200 and arrowSpace 60 give 1080 - 400 - 60 = 620px.
			int innerWidth = screenWidth - sideWidth * 2 - arrowSpace;
			
			if(titleView.getText()!=null){
				text = titleView.getText();
				TextPaint textPaint = titleView.getPaint();
				int textWidth;
				// Above MAX_TEXT_LENGTH characters, only the first MAX_TEXT_LENGTH - 1 characters
				// are measured.
				if(text.length() > MAX_TEXT_LENGTH){
					textWidth = (int)textPaint.measureText(text.subSequence(0, MAX_TEXT_LENGTH - 1).toString());
				}else{
					textWidth = (int)textPaint.measureText(text.toString());
				}
				
				//如果差异像素大于20，则试图缩放.
				if(Math.abs(textWidth - innerWidth) > 20){
					// Within a 20px difference the size is left alone. Otherwise it moves one
					// pixel at a time, within 15–22dp.
					float textSize = textPaint.getTextSize();
					float maxTextSize = DensityUtil.dip2px(MAX_TEXT_SIZE);
					float minTextSize = DensityUtil.dip2px(MIN_TEXT_SIZE);
					if(textWidth > innerWidth){
						// Shrinks until the full text fits or the minimum size is reached.
						while(textWidth > innerWidth && textSize > minTextSize){
							textSize--;
							textPaint.setTextSize(textSize);
							textWidth = (int) textPaint.measureText(text.toString());
						}
					}else if(textWidth < innerWidth){
						// Grows until the text fills the space or the maximum size is reached.
						while(textWidth < innerWidth && textSize < maxTextSize){
							textSize++;
							textPaint.setTextSize(textSize);
							textWidth = (int) textPaint.measureText(text.toString());
						}
					}
				}
				// Setting the text again makes the view re-measure it with the changed paint size.
				titleView.setText(text);
			}
		}
	}
}
