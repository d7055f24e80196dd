/*
 * Keeps its rows in a List it replaces or edits through the mutators, each of which calls
 * notifyDataSetChanged. It hooks the list's RecyclerListener so subclasses can release view
 * resources.
 */
package com.dratera.lib.list;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dratera.lib.StaticWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that owns its items. Views the list moves to its scrap heap are handed to
 * recycleView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected final Handler handler;
	protected final LayoutInflater inflater;
	protected List<T> items;
	protected String cacheKey;

	public BaseListAdapter(Handler handler, AbsListView listView) {
		this(handler, listView, null);
	}

	public BaseListAdapter(Handler handler, AbsListView listView, List<T> items) {
		this.handler = handler;
		// The adapter never holds null, so getCount and the mutators need no null checks.
		this.items = items != null ? items : new ArrayList<T>();
		// Without a list view, the application context inflates rows.
		this.inflater = LayoutInflater.from(listView != null ? listView.getContext() : StaticWrapper.appContext);
		if (listView != null) {
			// setRecyclerListener keeps a single listener, so this replaces any listener already
			// set on the list.
			listView.setRecyclerListener(new AbsListView.RecyclerListener() {
				@Override
				public void onMovedToScrapHeap(View view) {
					recycleView(view);
				}
			});
		}
	}

	protected abstract void recycleView(View view);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getData() {
		return items;
	}

	public void setData(List<T> data) {
		// The list passed in is kept, not copied, so later changes by the caller show up here
		// after the next notify.
		items = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		if (data != null) {
			// A null argument still notifies, so addData(null) just refreshes the list.
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void removeItem(T item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	public void insertFirst(T item) {
		items.add(0, item);
		notifyDataSetChanged();
	}

	public void updateItem(int position, T item) {
		items.set(position, item);
		notifyDataSetChanged();
	}

	public void setCacheKey(String key) {
		cacheKey = key;
	}

	public boolean isValidUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}
}
