/*
 * List adapter that draws each GroupFeed as a group card row and reuses recycled rows through a
 * Feedhodler stored in the row's tag.
 */
package com.renmeren.kaoba.activity.feed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.DensityUtil;

public class FeedAdapter extends BaseListAdapter<GroupFeed> {
    private Activity activity;

    @Override
    protected void recycleView(View arg0) {

    }

    public FeedAdapter(Activity activity, Handler handler, AbsListView parent) {
        super(handler, parent);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Feedhodler holder;
        // A row is inflated and given a holder only when no recycled view is offered. A recycled
        // row keeps its holder and is just bound again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_groupcard, null);
            // The holder gets the card width as the screen width minus dip2px(32.0f). For example,
            // if that call gives 96 on a 1080 px wide screen, the width is 984 px.
            holder = new Feedhodler(convertView, activity,
                    new PublicChildClickListener(activity),
                    DensityUtil.getScreenWidth()
                            - DensityUtil.dip2px(32.0f));

            convertView.setTag(holder);
        } else {
            holder = (Feedhodler) convertView.getTag();
        }
        GroupFeed groupFeed = getItem(position);
        holder.bind(groupFeed);
        return convertView;
    }
}
