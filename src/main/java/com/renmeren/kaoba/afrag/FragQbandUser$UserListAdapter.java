/*
 * Turns KBUser items into item_qband_user rows. A new view gets a FragQbandUser$UserHolder stored
 * as its tag, reused views take the holder back from the tag, and each getView binds the item at
 * its position. Bound holders are collected once each and removed when recycleView sees their
 * view.
 */
package com.renmeren.kaoba.afrag;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.KBUser;
import com.dratera.lib.list.BaseListAdapter;

import java.util.ArrayList;

class FragQbandUser$UserListAdapter extends BaseListAdapter<KBUser> {

	private ArrayList<FragQbandUser$UserHolder> holders = new ArrayList<FragQbandUser$UserHolder>();

	public FragQbandUser$UserListAdapter(Handler h, AbsListView listView) {
		super(h, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_qband_user, parent, false);
			convertView.setTag(new FragQbandUser$UserHolder(
					convertView));
		}
		FragQbandUser$UserHolder holder = (FragQbandUser$UserHolder) convertView
				.getTag();
		holder.bind(getItem(position));

		if (!holders.contains(holder)) {
			holders.add(holder);
		}

		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		Object object = view.getTag();
		// Views whose tag is not a holder are left alone.
		if (object instanceof FragQbandUser$UserHolder) {
			FragQbandUser$UserHolder holder = (FragQbandUser$UserHolder) object;
			holders.remove(holder);
			holder.recycle();
		}
	}
}
