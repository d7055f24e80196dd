/*
 * Adapts ExamSubCategory items to item_subcat rows, keeping a FragSubCategory$Holder in each new
 * view's tag so reused views only rebind. recycleView calls that holder's recycle and skips views
 * that carry no tag.
 */
package com.renmeren.kaoba.afrag;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;
import com.dratera.lib.list.BaseListAdapter;

class FragSubCategory$ExamSubAdapter extends
		BaseListAdapter<ExamSubCategory> {

	public FragSubCategory$ExamSubAdapter(Handler h,
			AbsListView listView) {
		super(h, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_subcat, null);
			convertView.setTag(new FragSubCategory$Holder(
					convertView));
		}
		FragSubCategory$Holder holder = (FragSubCategory$Holder) convertView
				.getTag();
		holder.bind(getItem(position));
		return convertView;
	}

	@Override
	protected void recycleView(View convertView) {
		FragSubCategory$Holder holder = (FragSubCategory$Holder) convertView
				.getTag();
		if (holder != null) {
			holder.recycle();
		}
	}

}
