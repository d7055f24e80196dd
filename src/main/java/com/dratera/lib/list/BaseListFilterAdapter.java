/*
 * Holds every item in allItems and rebuilds the inherited items list as the visible subset
 * whenever the data or filterText changes. getCount, getItem and getView therefore see only
 * matching items.
 */
package com.dratera.lib.list;

import android.os.Handler;
import android.widget.AbsListView;

import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that shows only the items matching filterText; getData() returns all of them.
 */
public abstract class BaseListFilterAdapter<T> extends BaseListAdapter<T> {
	protected String filterText;
	private final List<T> allItems = new ArrayList<T>();

	public BaseListFilterAdapter(Handler handler, AbsListView listView) {
		this(handler, listView, null);
	}

	public BaseListFilterAdapter(Handler handler, AbsListView listView, List<T> items) {
		// The items list is left to the superclass default so the addData below, which is
		// overridden, puts them into allItems and filters them.
		super(handler, listView);
		addData(items);
	}

	protected abstract boolean matchesFilter(T item, String filter);

	public void setFilterText(String text) {
		filterText = text;
		applyFilter();
	}

	private void applyFilter() {
		// Rebuilds from scratch: allItems [a, b, c] with a filter matching only b gives items [b]
		// and getCount 1.
		items.clear();
		for (T item : allItems) {
			// A null or empty filter lets every item through.
			if (StringUtil.isNullOrEmpty(filterText) || matchesFilter(item, filterText)) {
				items.add(item);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public List<T> getData() {
		return allItems;
	}

	@Override
	public void addData(List<T> data) {
		if (data != null) {
			allItems.addAll(data);
		}
		applyFilter();
	}

	@Override
	public void clear() {
		allItems.clear();
		applyFilter();
	}

	@Override
	public void removeItem(T item) {
		allItems.remove(item);
		applyFilter();
	}
}
