/*
 * Clickable span that draws in its stored color without underline and carries a tag string and a
 * data object; onClick is empty, so subclasses such as the one in FeedTagHandler supply the
 * action.
 */
package com.renmeren.kaoba.message.chat.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class FeedClickableSpan extends ClickableSpan {

    private int color;
    private String tag;
    private Object data;

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
        tp.setColor(color);
    }
    
    public void setTag(String tag){
        this.tag = tag;
    }
    
    public String getTag(){
        return tag;
    }
    
    public void setData(Object data){
        this.data = data;
    }
    
    public Object getData(){
        return this.data;
    }
    
    public void setColor(int color){
        this.color = color; 
    }

}
