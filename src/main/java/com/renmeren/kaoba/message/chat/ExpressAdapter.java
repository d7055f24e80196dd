/*
 * Fills one page of the small emoji grid with three rows of cells, the last of which can be a
 * delete button. getIndex maps a cell position to an emoji index in ExpressParser, to -2 for the
 * delete cell, or to -1 for a cell past the last emoji. getView turns these into an emoji image,
 * the delete image or an empty view. All cells share one click listener and are told apart by
 * their tags.
 */
package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renmeren.kaoba.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.SwipeView;

public class ExpressAdapter extends BaseAdapter {
    /**
     * The tag of the delete cell; emoji cells carry parser.getKey(index), so a click handler can
     * compare a cell's tag with this value.
     */
    public static final String DELETE_TAG = "sadsaddsadasdasdasdasdasdas";

    public static final int ITEM_PADDING_DP = DensityUtil.dip2px(15);

    public static final int ITEM_SIZE_DP = DensityUtil.dip2px(30);

    /**
     * Cell height is 4/3 of the image size, and GRID_HEIGHT is five such cells; BigEmotionAdapter
     * also reads GRID_HEIGHT.
     */
    public static final int ITEM_HEIGHT = ITEM_SIZE_DP * 4 / 3;

    public static final int GRID_HEIGHT = ITEM_HEIGHT * 5;

    private final Context context;

    private final GridView gridView;

    private final int page;

    private final int columns;

    private final int count;

    private final ExpressParser parser;

    private final int totalCount;

    private final View.OnClickListener clickListener;

    private boolean hasDeleteButton = false;

    public ExpressAdapter(Context context, GridView gridView, int page,
            int columns, View.OnClickListener l) {
        this.context = context;
        this.page = page;
        this.columns = columns;
        // Every page has columns × 3 cells, whether or not emojis remain to fill them.
        this.count = columns * 3;

        this.parser = ExpressParser.getInstance(context);
        this.totalCount = parser.getExpressCount();
        this.clickListener = l;
        this.gridView = gridView;
    }

    public ExpressAdapter(Context context, GridView gridView, int page,
            int columns, View.OnClickListener l, boolean hasDeleteButton) {
        this.context = context;
        this.page = page;
        this.columns = columns;
        this.hasDeleteButton = hasDeleteButton;

        this.count = columns * 3;

        this.parser = ExpressParser.getInstance(context);
        this.totalCount = parser.getExpressCount();
        this.clickListener = l;
        this.gridView = gridView;
    }

    public void bindToView(SwipeView swipeView) {
        gridView.setGravity(Gravity.CENTER);
        int columns = this.columns;
        gridView.setNumColumns(columns);
        gridView.setAdapter(this);
        // A transparent selector hides the pressed highlight behind cells.
        gridView.setSelector(android.R.color.transparent);
        int padding = (DensityUtil.getScreenWidth() - columns * ITEM_SIZE_DP)
                / (columns + 2);
        gridView.setPadding(padding, padding, padding, padding);
        swipeView.addView(gridView);
    }

    @Override
    public int getCount() {
        // Always a full page; getView shows the cells past the last emoji as empty.
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        int index = getIndex(position);
        // A new ImageView is built on every call, and convertView is not reused.
        imageView = new ImageView(context);
        // Index -1 returns a bare view with no image, size or listener.
        if (index != -1) {
            AbsListView.LayoutParams layoutParams;
            int p1 = ITEM_SIZE_DP / 4;
            int p2 = ITEM_SIZE_DP / 3;
            // Pads a quarter of the image size above and a third below, and the cell height
            // includes both.
            imageView.setPadding(0, p1, 0, p2);
            if (index == -2) {
                imageView.setImageResource(R.drawable.selector);

                layoutParams = new AbsListView.LayoutParams(ITEM_SIZE_DP,
                        ITEM_SIZE_DP + p1 + p2);
                imageView.setLayoutParams(layoutParams);
                imageView.setTag(DELETE_TAG);
                imageView.setOnClickListener(clickListener);

            } else {
                layoutParams = new AbsListView.LayoutParams(ITEM_SIZE_DP,
                        ITEM_SIZE_DP + p1 + p2);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(parser.getBitmap(index));
                imageView.setTag(parser.getKey(index));
                imageView.setOnClickListener(clickListener);
            }
        }
        return imageView;
    }

    public Integer getIndex(int position) {
        // With the delete button on, the last cell of every page is the delete cell and only count
        // - 1 cells hold emojis. For example, 7 columns give 21 cells and 20 emojis per page. Page
        // 2 starts at index 20, so with 30 emojis positions 0 to 9 map to 20 to 29, 10 to 19
        // return -1, and 20 returns -2.
        if (position == count - 1 && hasDeleteButton) {
            return -2;
        }
        int itemNum = (hasDeleteButton) ? count - 1 : count;
        if ((page - 1) * itemNum + position >= totalCount) {

            return -1;
        } else {
            return itemNum * (page - 1) + position;
        }
    }
}
