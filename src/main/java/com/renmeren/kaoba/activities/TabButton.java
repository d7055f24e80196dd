/*
 * Tab view built in code: a RelativeLayout holding one centred 16sp text label that starts in the
 * tab_text_normal colour.
 */
package com.renmeren.kaoba.activities;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;

public class TabButton extends RelativeLayout
{

    /**
     * Package-visible so KBTabFragActivity can set the tab name and recolour the label on
     * selection.
     */
    final TextView tv;

    public TabButton(Context context)
    {
        super(context);

        tv = new TextView(context);
        tv.setId(R.id.menu_item_btn_text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.tab_text_normal));
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        param.addRule(CENTER_VERTICAL, TRUE);
        param.addRule(CENTER_HORIZONTAL, TRUE);
        addView(tv, param);

    }
}
