/*
 * Adapts a list of items to views for a gallery, keeping every view it creates in a cache and,
 * once four exist, handing back one that is detached from any parent instead of building a new
 * one. getView asks getIdleView first; when nothing is free, the subclass's createItemView builds
 * the view and it joins the cache, otherwise bindItemView refills the reused view for the new
 * position. Recycling relies on this cache, not on the convertView argument.
 */
package com.renmeren.kaoba.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmeren.kaoba.app.KBApplication;

import java.util.ArrayList;

public abstract class BaseIMGalleryAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater = null;

	protected Context context;

	public BaseIMGalleryAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		// The list is stored as given, not copied, so appendItems later adds to the caller's list.
		// A null list is allowed and reports a count of zero.
		this.items = items;
		inflater = (LayoutInflater) KBApplication.appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private ArrayList<T> items;

	/**
	 * Grows by one for each created view and is never trimmed.
	 */
	ArrayList<View> cachedViews = new ArrayList<View>();

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public T getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = getIdleView();

		if (itemView == null) {
			itemView = createItemView(position, null, parent);
			cachedViews.add(itemView);
		} else {
			bindItemView(itemView, position);
		}
		return itemView;
	}

	// Reuses a cached view that is no longer attached, once at least 4 views exist
	private View getIdleView() {
		// Example: with three cached views this returns null even if one is detached, so a fourth
		// view is created.
		if (cachedViews.size() >= 4) {
			for (int i = 0; i < cachedViews.size(); i++) {
				if (cachedViews.get(i).getParent() == null) {
					return cachedViews.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	protected abstract View createItemView(int position, View convertView,
			ViewGroup parent);

	protected abstract void bindItemView(final View contentView,
			final int position);

	/**
	 * The list is created here when it is null, so appending also works for an adapter built with
	 * null.
	 */
	public void appendItems(ArrayList<T> items) {
		if (this.items == null)
			this.items = new ArrayList<T>();
		this.items.addAll(items);
	}
}
