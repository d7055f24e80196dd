/*
 * A LinearLayout that caps its own width. The cap comes from the first attribute of its styleable
 * set in XML, or from setMaxWidth. onMeasure narrows the incoming width spec to that cap before
 * LinearLayout measures normally.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;

public class MaxWidthLinearLayout extends LinearLayout {
    /**
     * Integer.MAX_VALUE means no cap, and a value of 0 or less also turns the cap off in
     * onMeasure.
     */
    private int maxWidth = Integer.MAX_VALUE;
    
    public MaxWidthLinearLayout(Context context) {
	super(context);
    }
    
    public MaxWidthLinearLayout(Context context, AttributeSet attr) {
	super(context, attr);
	
	TypedArray typedArray = getContext().obtainStyledAttributes(attr,
		R.styleable.MaxWidthLinearLayout);
	
	maxWidth = typedArray.getDimensionPixelSize(
		0, Integer.MAX_VALUE);
	
	typedArray.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	int width = MeasureSpec.getSize(widthMeasureSpec);
	// Example: with maxWidth 600 px and a parent offering 1080 px, the spec becomes 600 px with
	// the same mode, so AT_MOST stays AT_MOST and EXACTLY becomes exactly 600.
	if (maxWidth > 0 && maxWidth < width) {
	    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
	}   
	
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
    }
    
    public void setMaxWidth(int maxWidth){
	this.maxWidth = maxWidth;
    }
}
