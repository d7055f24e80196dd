/*
 * List adapter that always shows exactly one row, a ZHLoading animation, whatever list it is
 * given. Each getView call restarts the animation and returns the same content view, and
 * stopLoading halts it.
 */
package com.renmeren.kaoba.activity.feed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class LoadingAdapter extends BaseListAdapter<Object> {
	
	private ZHLoading loadingView;

	public LoadingAdapter(Handler handler, AbsListView listview,
			List<Object> list) {
		super(handler, listview, list);
		loadingView = new ZHLoading(listview.getContext());
	}

	/**
	 * Nothing is released here, because the single loading view is kept for the adapter's whole
	 * life.
	 */
	@Override
	protected void recycleView(View view) {
		
	}
	
	@Override
	public int getCount() {
		return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		loadingView.startLoading();
		return loadingView.contentView;
	}

	public void stopLoading(){
		loadingView.stopLoading();
	}
}
