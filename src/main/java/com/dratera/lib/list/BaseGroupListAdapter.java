package com.dratera.lib.list;

import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

/**
 * Shows one of several child adapters at a time in the same list. View types are kept apart per
 * child, so recycled views never cross adapters.
 */
public class BaseGroupListAdapter extends BaseListAdapter<Object> {
	private final List<BaseListAdapter<?>> adapters;
	private BaseListAdapter<?> current;

	public BaseGroupListAdapter(Handler handler, AbsListView listView, List<BaseListAdapter<?>> adapters) {
		super(handler, listView);
		this.adapters = adapters;
		this.current = adapters.get(0);
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}
		};
		for (BaseListAdapter<?> adapter : adapters) {
			adapter.registerDataSetObserver(observer);
		}
	}

	public BaseListAdapter<?> getCurrentAdapter() {
		return current;
	}

	public void switchAdapter(BaseListAdapter<?> adapter) {
		current = adapter;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return current.getCount();
	}

	@Override
	public Object getItem(int position) {
		return current.getItem(position);
	}

	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (BaseListAdapter<?> adapter : adapters) {
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		int offset = 0;
		for (int i = 0; adapters.get(i) != current; i++) {
			offset += adapters.get(i).getViewTypeCount();
		}
		return offset + current.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return current.getView(position, convertView, parent);
	}

	/**
	 * Left alone: the view may belong to a child other than the current one.
	 */
	@Override
	protected void recycleView(View view) {
	}
}
