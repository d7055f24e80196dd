/*
 * Builds the views that serve as title-bar buttons for the ITitleBtnCreator interface. Text
 * buttons get the button_text color at 17 sp, image buttons come from a drawable resource id, and
 * every button gets the same padding on all four sides.
 */
package com.renmeren.kaoba.uiutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.ITitleBtnCreator;

public class KBTitleBtnCreator implements ITitleBtnCreator {

    /**
     * Converted once, when the class loads, so every button from this creator gets the same 7 dp
     * padding in pixels.
     */
    static final int padding = DensityUtil.dip2px(7f);

    @Override
    public View createTextButton(Context context, String titleBtn) {
        TextView text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.button_text));
        text.setText(titleBtn);
        text.setTextSize(17f);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    @Override
    public View createImageButton(Context context, String tag, int titleBtn) {
        ImageView image = new ImageView(context);
        image.setImageResource(titleBtn);
        image.setPadding(padding, padding, padding, padding);
        return image;
    }

    /**
     * Unlike WeandCreator, the id here is taken as a drawable, so the result is an image button
     * rather than text.
     */
    @Override
    public View createResourceButton(Context context, int titleBtn) {
        ImageView image = new ImageView(context);
        image.setImageResource(titleBtn);
        image.setPadding(padding, padding, padding, padding);
        return image;
    }

}
