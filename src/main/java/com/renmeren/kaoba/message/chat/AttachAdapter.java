package com.renmeren.kaoba.message.chat;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeren.kaoba.message.chat.util.GuideUtil;

import java.util.ArrayList;

/**
 * One page of attach tiles, eight per page. A tile tap goes to the AttachController.
 */
public class AttachAdapter extends BaseAdapter {

	private static final int PAGE_SIZE = 8;

	/** An attach action: its type code, icon and label. */
	public static class Attach {
		public final int type;
		public final int drawable;
		public final String name;

		public Attach(int type, int drawable, String name) {
			this.type = type;
			this.drawable = drawable;
			this.name = name;
		}
	}

	/** A tile: the icon above its label, tagged with its Attach. */
	public static class AttachTile extends TextView {
		public AttachTile(Context context, Attach attach) {
			super(context);
			setTag(attach);
			setGravity(Gravity.CENTER);
			setText(attach.name);
			setCompoundDrawablesWithIntrinsicBounds(0, attach.drawable, 0, 0);
			refreshGuide();
		}

		/** Marks the tile while its guide has not been seen. */
		public void refreshGuide() {
			setSelected(GuideUtil.shouldShowGuide(((Attach) getTag()).name));
		}
	}

	private final Activity activity;
	private final View.OnClickListener listener;
	private final ArrayList<Attach> items;
	private final int first;

	public AttachAdapter(Activity activity, View.OnClickListener listener, int page, ArrayList<Attach> items,
			boolean extendedMode) {
		this.activity = activity;
		this.listener = listener;
		this.items = items;
		this.first = page * PAGE_SIZE;
	}

	@Override
	public int getCount() {
		return Math.max(0, Math.min(PAGE_SIZE, items.size() - first));
	}

	@Override
	public Attach getItem(int position) {
		return items.get(first + position);
	}

	@Override
	public long getItemId(int position) {
		return first + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachTile tile = new AttachTile(activity, getItem(position));
		tile.setOnClickListener(listener);
		return tile;
	}
}
