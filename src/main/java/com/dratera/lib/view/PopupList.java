/*
 * Popup window that shows a vertical, scrollable list of clickable entries and category headings
 * built from PopItem objects. setItems rebuilds the child views and the popup size. Each entry row
 * carries a Holder tag, and its click handler dismisses the popup, highlights the row and calls
 * the PopListener. The clickItem methods find a row through viewByItem and call performClick, so
 * programmatic selection follows the same path as a tap. The popup therefore needs the
 * three-argument constructor, which sets the context, listener and content views, before setItems
 * or any click method is used.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PopupList extends PopupWindow
{

    Context context;

    /**
     * Gets item selections, and also dismissal, because the constructor registers it as the
     * dismiss listener.
     */
    PopListener listener;
    /**
     * The list last passed to setItems with a non-null value; it is the caller's list object
     * itself, so removeItem changes the caller's list.
     */
    private ArrayList<PopItem> items;
    /**
     * Maps only TYPE_ITEM entries to their row views; category rows are never added, so lookups
     * for them return null.
     */
    private final HashMap<PopItem, View> viewByItem = new HashMap<PopItem, View>();;

    private LinearLayout contentLayout;

    private static final int itemTextSize = 20;
    private static final int categoryTextSize = 18;

    /**
     * Upper bound on the popup height, half the screen height in pixels.
     */
    private static final int maxPopupHeight = DensityUtil.getScreenHeight() / 2; // pop最大高度为屏幕高度一半
    public static final int popupWidth = DensityUtil.dip2px(220f); // pop宽度
    private static final int itemHeight = DensityUtil.dip2px(40f);
    private static final int categoryHeight = DensityUtil.dip2px(30f);

    private static final int topPadding = DensityUtil.dip2px(14f);
    private static final int sidePadding = DensityUtil.dip2px(8f);

    public static class PopItem
    {
        public static final int TYPE_ITEM = 1;
        /**
         * Any type value other than TYPE_ITEM or TYPE_CATEGORY produces no view in createView.
         */
        public static final int TYPE_CATEGORY = 5;

        /**
         * Looked up by clickItemById and removeItem, which each act on the first matching entry.
         */
        public int id;
        public String text;
        public Object tag;
        public int type;

        public PopItem(int id, String text)
        {
            this.id = id;
            this.text = text;
            this.type = TYPE_ITEM;
        }

        public PopItem(int id, String text, int type)
        {
            this.id = id;
            this.text = text;
            this.type = type;
        }

        public PopItem(int id, String text, Object tag)
        {
            this.id = id;
            this.text = text;
            this.type = TYPE_ITEM;
            this.tag = tag;
        }
    };

    public interface PopListener extends OnDismissListener
    {
        void onItemSelected(View view, PopItem item);
    }

    public PopupList(Context context)
    {
        super(context);
    }

    /**
     * The handler argument is not stored or used here.
     */
    public PopupList(Context context, Handler handler, PopListener listener)
    {
        super(context);
        setOnDismissListener(listener);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private View createView(PopItem item)
    {
        View view = null;
        // Chooses the row builder by entry type; other types return null.
        switch (item.type)
        {
        case PopItem.TYPE_ITEM:
            view = createItemView(item);
            break;
        case PopItem.TYPE_CATEGORY:
            view = createCategoryView(item);
            break;
        default:
            break;
        }

        return view;
    }

    private View createItemView(final PopItem item)
    {
        LinearLayout l = new LinearLayout(context);
        l.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        l.setGravity(Gravity.CENTER_VERTICAL);
        l.setBackgroundResource(R.drawable.sel_bg_popitem);
        l.setPadding(0, 0, DensityUtil.dip2px(10f), 0);

        TextView tv = new TextView(context);
        tv.setTextSize(itemTextSize);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(DensityUtil.dip2px(20f), 0, 0, 0);
        tv.setBackgroundDrawable(null);
        l.addView(tv);

        final Holder holder = new Holder();
        holder.layout = l;
        holder.textView = tv;
        holder.textView.setText(item.text);
        // Every tap, programmatic or real, first dismisses the popup. Tapping the row that is
        // already selected stops there, without another callback or color change.
        holder.layout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                PopupList.this.dismiss();
                Holder h = (Holder) v.getTag();
                if (selectedHolder != null)
                {
                    if (selectedHolder == h)
                    {
                        return;
                    }
                    // Resets the previous selection to white before highlighting the new row, so
                    // only one row is highlighted.
                    selectedHolder.textView.setTextColor(Color.WHITE);
                }
                h.textView.setTextColor(context.getResources().getColor(R.color.drop_text_focus));
                listener.onItemSelected(h.layout, item);
                // The selected holder is remembered after the listener call, and so is still set
                // if setItems rebuilds the rows.
                selectedHolder = h;
            }
        });
        // The click handler reads this tag back from the clicked view, so it must be set on the
        // row layout.
        l.setTag(holder);

        viewByItem.put(item, l);

        return l;
    }

    /**
     * Builds a heading row of a short line, the text, and a line that fills the rest of the width;
     * it has no click handler and no tag.
     */
    private View createCategoryView(PopItem item)
    {
        int lineHeight = DensityUtil.dip2px(2f);
        LinearLayout l = new LinearLayout(context);
        l.setLayoutParams(new LayoutParams(-1, categoryHeight));
        l.setGravity(Gravity.CENTER);
        l.setPadding(0, 0, DensityUtil.dip2px(10f), 0);

        View line1 = new View(context);
        line1.setLayoutParams(new LayoutParams(DensityUtil.dip2px(20f), lineHeight));
        line1.setBackgroundResource(R.drawable.line_category);
        l.addView(line1);

        final TextView tv = new TextView(context);
        tv.setTextSize(categoryTextSize);
        tv.setTextColor(context.getResources().getColor(R.color.title_drop));
        tv.setShadowLayer(0.6f, 0, 0.6f, 0xff888888);
        tv.setText(item.text);
        tv.setPadding(DensityUtil.dip2px(10f), 0, DensityUtil.dip2px(10f), DensityUtil.dip2px(2f));
        l.addView(tv);

        View line2 = new View(context);
        line2.setLayoutParams(new LayoutParams(-1, lineHeight));
        line2.setBackgroundResource(R.drawable.line_category);
        l.addView(line2);

        Holder holder = new Holder();
        holder.layout = l;
        holder.textView = tv;
        holder.textView.setText(item.text);

        return l;
    }

    private void updateSize(int itemCount)
    {
        setWidth(popupWidth);
        setHeight(computeHeight(itemCount));
    }

    private int computeHeight(int itemCount)
    {
        // Counts every entry, categories included, at itemHeight and adds the container's top and
        // bottom padding; at 1 dp per px, 5 entries give 5*40+14+8 = 222 px, capped at half the
        // screen height.
        int h = itemHeight * itemCount + topPadding + sidePadding;
        if (h > maxPopupHeight)
        {
            h = maxPopupHeight;
        }

        return h;
    }

    private void initViews()
    {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundDrawable(null);

        ScrollView sv = new ScrollView(context);
        sv.setVerticalScrollBarEnabled(false);
        sv.setBackgroundDrawable(null);
        LayoutParams svParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content layout goes in a ScrollView so that lists taller than the height cap can
        // scroll.
        sv.addView(contentLayout, svParam);

        LinearLayout l = new LinearLayout(context);
        l.setBackgroundResource(R.drawable.bg_poplist);
        // Uses the same top and bottom padding that computeHeight adds to the height.
        l.setPadding(sidePadding, topPadding, sidePadding, sidePadding);
        l.addView(sv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setContentView(l);

        // A background drawable is set on the window so the bg_poplist image on the layout defines
        // the visible shape.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(ArrayList<PopItem> items)
    {
        // Old rows and their map entries are dropped before the new list is built, so there are no
        // stale lookups.
        contentLayout.removeAllViews();
        viewByItem.clear();

        if (items == null)
        {
            // A null list clears the rows and shrinks the popup to padding only, but items keeps
            // the previous list.
            updateSize(0);
        }
        else
        {
            this.items = items;
            updateSize(items.size());
            for (int i = 0; i < items.size(); i++)
            {
                contentLayout.addView(createView(items.get(i)));
            }
        }
    }

    /**
     * Out-of-range indexes and category rows do nothing; a valid entry row is clicked, which
     * dismisses the popup and notifies the listener.
     */
    public void clickItemAt(int index)
    {
        if (index >= 0 && items != null && items.size() > index)
        {
            PopItem item = items.get(index);
            View v = viewByItem.get(item);
            if (v != null)
            {
                v.performClick();
            }
        }
    }

    public void clickItemById(int id)
    {
        Iterator<PopItem> ir = items.iterator();
        while (ir.hasNext())
        {
            PopItem item = ir.next();
            // The type check skips category entries that share the id, which have no row view
            // anyway.
            if (item.id == id && item.type == PopItem.TYPE_ITEM)
            {
                View v = viewByItem.get(item);
                v.performClick();
                break;
            }
        }
    }

    public void clickItemByText(String text)
    {
        Iterator<PopItem> ir = items.iterator();
        while (ir.hasNext())
        {
            PopItem item = ir.next();
            // Compares using the entry's own text, so each TYPE_ITEM entry up to the match needs
            // non-null text.
            if (item.text.equals(text) && item.type == PopItem.TYPE_ITEM)
            {
                View v = viewByItem.get(item);
                v.performClick();
                break;
            }
        }
    }

    /**
     * Removes the first item with this id and rebuilds the list.
     */
    public void removeItem(int id)
    {
        Iterator<PopItem> ir = items.iterator();
        while (ir.hasNext())
        {
            // Matches entries of either type, unlike the click methods.
            if (ir.next().id == id)
            {
                ir.remove();
                // Rebuilds from the same list, now one shorter, which recreates every row and
                // recomputes the height.
                setItems(items);
                break;
            }
        }
    }

    /**
     * Holder of the row last selected by a click, compared by identity to detect a repeat click.
     */
    Holder selectedHolder = null;

    /**
     * Holds a row's layout and text view so the click handler can recolor the text through the
     * view's tag.
     */
    static final class Holder
    {
        LinearLayout layout;
        TextView textView;
    }

}
