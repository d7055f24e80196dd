/*
 * Builds a settings row in code: a vertical LinearLayout holding one RelativeLayout with an icon
 * on the left, a title to its right and an arrow at the right edge. Callers set the content with
 * setTitle and add divider lines above or below with setDivider. Click handling attaches to the
 * view returned by getContainer, whose background is a list selector.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 一个通用的设置行
 */
public class RowView extends LinearLayout {

    /**
     * Fixed id given to the icon so the title's RIGHT_OF rule can find it. Rules resolve among
     * siblings in the same container, so every row can reuse this id.
     */
    public static final int   ICON_ID = 10001;

    private RelativeLayout    container;
    private ImageView         icon; // 左侧图标
    private TextView          title; // 标题

    public RowView(Context context) {
        super(context);
        initViews();
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Vertical, so dividers added by setDivider stack above and below the container.
        setOrientation(LinearLayout.VERTICAL);
        container = new RelativeLayout(getContext());
        // 15 dp of horizontal and 10 dp of vertical padding; the indented dividers use the same 15
        // dp so they line up with the icon.
        container.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(10), DensityUtil.dip2px(15), DensityUtil.dip2px(10));
        container.setBackgroundResource(R.drawable.bg_list_selector);

        icon = new ImageView(getContext());
        icon.setId(ICON_ID);
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpIcon.rightMargin = DensityUtil.dip2px(10);
        lpIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lpIcon.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        title = new TextView(getContext());
        title.setTextSize(16);
        title.setTextColor(getContext().getResources().getColor(R.color.text_black));
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
        lpTitle.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        ImageView arrow = new ImageView(getContext());
        arrow.setBackgroundResource(R.drawable.details_arrow);
        RelativeLayout.LayoutParams lpArrow = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpArrow.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        container.addView(icon, lpIcon);
        container.addView(title, lpTitle);
        container.addView(arrow, lpArrow);
        addView(container);
    }

    /**
     * 设置分割线
     * 
     * @param showTop
     *            是否显示第一条分割线
     * @param topNoIndent
     *            第一条分割线是否顶格
     * @param showBottom
     *            是否显示第二条分割线
     * @param bottomNoIndent
     *            第二条分割线是否顶格
     */
    public void setDivider(boolean showTop, boolean topNoIndent, boolean showBottom, boolean bottomNoIndent) {
        // Each call adds new lines and removes none, so calling it twice shows two dividers on
        // each chosen side. The top line is inserted at index 0, above the container, and the
        // bottom line is appended after it. Line height is 0.8 dp converted to pixels.
        if (showTop) {
            View line = new View(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.8f));
            if (topNoIndent) {
                // A margin of 0 makes the line start at the left edge; otherwise it is indented by
                // 15 dp.
                lp.leftMargin = 0;
            } else {
                lp.leftMargin = DensityUtil.dip2px(15);
            }
            line.setBackgroundResource(R.color.divided_list);
            addView(line, 0, lp);
        }
        if (showBottom) {
            View line = new View(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.8f));
            if (bottomNoIndent) {
                lp.leftMargin = 0;
            } else {
                lp.leftMargin = DensityUtil.dip2px(15);
            }
            line.setBackgroundResource(R.color.divided_list);
            addView(line, lp);
        }
    }

    /**
     * 设置分割线
     * 
     * @param showTop
     *            是否显示第一条分割线
     * @param topLeftMargin
     *            第一条分割线左边的边界值
     * @param showBottom
     *            是否显示第二条分割线
     * @param bottomLeftMargin
     *            第二条分割线左边的边界值
     */
    public void setDivider(boolean showTop, int topLeftMargin, boolean showBottom, int bottomLeftMargin) {
        // Works like the boolean version, except the margins are raw pixel values passed straight
        // to leftMargin; DensityUtil.dip2px(15) reproduces the indented variant.
        if (showTop) {
            View line = new View(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.8f));
            lp.leftMargin = topLeftMargin;
            line.setBackgroundResource(R.color.divided_list);
            addView(line, 0, lp);
        }
        if (showBottom) {
            View line = new View(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(0.8f));
            lp.leftMargin = bottomLeftMargin;
            line.setBackgroundResource(R.color.divided_list);
            addView(line, lp);
        }
    }

    /**
     * Sets the icon as a background but does not make it visible, so a row hidden by
     * setTitle(String) stays without its icon.
     */
    public void setTitle(int iconRes, String tips) {
        icon.setBackgroundResource(iconRes);
        title.setText(tips);
    }

    /**
     * GONE hides the icon and also frees its space in the layout.
     */
    public void setTitle(String tips) {
        title.setText(tips);
        icon.setVisibility(View.GONE);
    }

    /**
     * Returns the padded inner layout, which carries the selector background, rather than the row
     * itself, which also holds the dividers.
     */
    public View getContainer() {
        return container;
    }
}
