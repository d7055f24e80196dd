/*
 * Adapts KBOrder items to item_orderd_user rows. Each newly inflated view gets a
 * FragOrderdUser$UserHolder stored as its tag, so reused views skip findViewById and only rebind.
 * It also keeps a list of bound holders, adding them in getView and dropping them in recycleView.
 */
package com.renmeren.kaoba.afrag;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.KBOrder;
import com.dratera.lib.list.BaseListAdapter;

import java.util.ArrayList;

class FragOrderdUser$UserListAdapter extends BaseListAdapter<KBOrder> {

	/**
	 * Holders that have been bound and not yet recycled; the contains check in getView keeps each
	 * one in the list at most once.
	 */
	private ArrayList<FragOrderdUser$UserHolder> holders = new ArrayList<FragOrderdUser$UserHolder>();

	public FragOrderdUser$UserListAdapter(Handler h, AbsListView listView) {
		super(h, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_orderd_user, parent, false);
			convertView.setTag(new FragOrderdUser$UserHolder(
					convertView));
		}
		FragOrderdUser$UserHolder holder = (FragOrderdUser$UserHolder) convertView
				.getTag();
		KBOrder item = getItem(position);
		holder.bind(item);
		// only the first entry shows its rank
		if (position == 0) {
			holder.bindRank(item);
		}

		if (!holders.contains(holder)) {
			holders.add(holder);
		}

		return convertView;
	}

	@Override
	protected void recycleView(View view) {
		Object object = view.getTag();
		if (object instanceof FragOrderdUser$UserHolder) {
			FragOrderdUser$UserHolder holder = (FragOrderdUser$UserHolder) object;
			holders.remove(holder);
			holder.recycle();
		}
	}
}
