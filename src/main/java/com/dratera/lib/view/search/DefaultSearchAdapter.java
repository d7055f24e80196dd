/*
 * Renders each drop-down row from the search_history_item layout, reusing recycled rows through a
 * holder stored as the row's tag. Row text comes from getDisplayText. The clear-history entry is
 * centered, while other rows are left-aligned and vertically centered.
 */
package com.dratera.lib.view.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.R;

public class DefaultSearchAdapter extends BaseSearchBarAdapter {

    private Context context;

    public DefaultSearchAdapter(Context context, ZHSearchListener listener) {
        super(listener);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefaultSearchAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new DefaultSearchAdapter$ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout_ attributes in the XML are ignored.
            convertView = inflater.inflate(R.layout.search_history_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.history_item_content);
            convertView.setTag(holder);
        } else {
            holder = (DefaultSearchAdapter$ViewHolder) convertView.getTag();
        }

        CharSequence text = getDisplayText(getItem(position));
        // toString is called on the display text, so the listener must not return null for any
        // row.
        String str = text.toString();
        if (isHistoryItem(position)) {
            // The cast requires the text view's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            holder.contentView.setGravity(Gravity.CENTER);
            holder.contentView.setLayoutParams(layoutParams);
        } else {
            // Both branches reset gravity and params on every call because a recycled row may have
            // been the centered clear entry before.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            holder.contentView.setLayoutParams(layoutParams);
            holder.contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        holder.contentView.setText(str);
        return convertView;
    }

}
