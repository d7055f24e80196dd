/*
 * Fills one page of a swipeable grid with big emotion images and their labels. Pages are numbered
 * from 1 and hold columns × 2 items. getIndex maps a cell position to an index in the shared items
 * list, and getView loads that item's bitmap through the BigEmotionParser cache. bindToView
 * attaches this adapter and its GridView to a SwipeView, one adapter and grid per page.
 */
package com.renmeren.kaoba.message.chat;

import android.util.TypedValue;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.BigEmotionParser.BigEmotionItem;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.SwipeView;

import java.util.ArrayList;

public class BigEmotionAdapter extends BaseAdapter {

    /**
     * Share of the cell taken by the image, applied to ITEM_WIDTH_DP and ITEM_HEIGHT_DP.
     */
    public static final float IMAGE_WIDTH_SCALE = 0.8f;

    public static final float IMAGE_HEIGHT_SCALE = 0.7f;

    public static final int ROWS_PER_PAGE = 2;

    public static final int ITEM_WIDTH_DP = DensityUtil.dip2px(74);

    public static final int ITEM_HEIGHT_DP = DensityUtil.dip2px(80);

    private final Context context;

    private final GridView gridView;

    /**
     * 1-based; page 1 starts at index 0 of items.
     */
    private final int page;

    private final int columns;

    private final int itemsPerPage;

    private final ArrayList<BigEmotionItem> items;

    private final BigEmotionParser parser;

    private final int count;

    private final View.OnClickListener clickListener;

    private final String folder;

    private int spacing;

    public BigEmotionAdapter(Context context, GridView gridView, int page,
            int columns, ArrayList<BigEmotionItem> items, String folder,
            View.OnClickListener l) {
        this.context = context;
        this.page = page;
        this.columns = columns;
        this.itemsPerPage = columns * ROWS_PER_PAGE;
        this.parser = BigEmotionParser.getInstance(context);
        this.items = items;
        this.folder = folder;
        this.count = this.items.size();
        this.clickListener = l;
        this.gridView = gridView;
    }

    public void bindToView(SwipeView swipeView) {
        gridView.setGravity(Gravity.CENTER);
        int columns = this.columns;
        gridView.setNumColumns(columns);
        gridView.setAdapter(this);
        // Splits the width left after the columns into columns + 2 equal gaps, used as padding on
        // all four sides.
        int padding = (DensityUtil.getScreenWidth() - columns * ITEM_WIDTH_DP)
                / (columns + 2);
        gridView.setPadding(padding, padding, padding, padding);
        swipeView.addView(gridView);
        // What is left of ExpressAdapter.GRID_HEIGHT after top and bottom padding and two rows,
        // divided by 4.
        spacing = (ExpressAdapter.GRID_HEIGHT - padding * 2 - ITEM_HEIGHT_DP
                * ROWS_PER_PAGE)
                / 4;
    }

    @Override
    public int getCount() {
        // The last page may be short. With 10 items and 4 columns (8 per page), page 2 gives 16 >
        // 10 and returns 10 - 8 = 2, while page 1 returns 8. A page ending exactly at count
        // returns a full page.
        if (page * itemsPerPage > count) {
            return count - (page - 1) * itemsPerPage;
        } else {
            return itemsPerPage;
        }
    }

    public Integer getIndex(int position) {
        return (page - 1) * itemsPerPage + position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the global index as an Integer, not the item itself.
        return getIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        // New cells get a vertical LinearLayout with the image above a white label, sized
        // ITEM_WIDTH_DP by ITEM_HEIGHT_DP; recycled cells reuse the views kept in the Holder tag.
        if (convertView == null) {
            LinearLayout view = new LinearLayout(context);
            convertView = view;
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(0, 0, 0, 0);

            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The listener goes on the image, not the whole cell.
            icon.setOnClickListener(clickListener);
            LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
                    (int) (ITEM_WIDTH_DP * IMAGE_WIDTH_SCALE),
                    (int) (ITEM_HEIGHT_DP * IMAGE_HEIGHT_SCALE));
            iconLayout.gravity = Gravity.CENTER_HORIZONTAL;
            view.addView(icon, iconLayout);

            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.f3));
            label.setTextColor(0xffffffff);
            label.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.addView(label, labelLayout);

            view.setLayoutParams(new AbsListView.LayoutParams(ITEM_WIDTH_DP,
                    ITEM_HEIGHT_DP));

            viewHolder = new Holder(this);
            viewHolder.icon = icon;
            viewHolder.label = label;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        int index = getIndex(position);
        BigEmotionItem item = items.get(index);
        viewHolder.icon.setImageBitmap(parser.loadBitmap(item.fileName, folder));
        // Stored as the image's tag so the shared click listener can tell which emotion was
        // tapped.
        viewHolder.icon.setTag(item);
        viewHolder.label.setText(item.label);
        return convertView;
    }

    /**
     * Keeps a cell's image and label so a recycled cell is refilled without being rebuilt.
     */
    static class Holder {
        public ImageView icon;

        public TextView label;

        final BigEmotionAdapter adapter;

        Holder(BigEmotionAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
