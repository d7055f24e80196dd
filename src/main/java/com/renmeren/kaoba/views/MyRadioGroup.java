/*
 * RadioGroup that keeps touches from reaching its buttons while it is disabled.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

	 public MyRadioGroup(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public MyRadioGroup(Context context) {
	        super(context);
	    }
	
	  // a disabled group swallows all touches
	  @Override    
	    public boolean onInterceptTouchEvent(MotionEvent ev)    
	    {    
	        // Intercepting sends each event to the group's own onTouchEvent, so the children never
	        // receive it; when enabled, the default interception applies.
	        return  !isEnabled() || super.onInterceptTouchEvent(ev);  
	    }    
}
