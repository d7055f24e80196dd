/*
 * Copies the given sections into its own list and shows them as groups of an ExpandableListView
 * with their children. addData expands every group after each change, so no section stays
 * collapsed.
 */
package com.dratera.lib.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dratera.lib.pulltorefresh.Groupable;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of sections (groups) and their children; every section is shown expanded.
 */
public abstract class BaseSectionListAdapter<G extends Groupable<C>, C> extends BaseExpandableListAdapter {
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final AbsListView listView;
	protected final List<G> sections = new ArrayList<G>();

	public BaseSectionListAdapter(Context context, AbsListView listView, List<G> sections) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		if (sections != null) {
			// The caller's list is copied, so later changes to it do not reach the adapter.
			this.sections.addAll(sections);
		}
		if (listView != null) {
			// Views the list moves to its scrap heap go to onRecycle.
			listView.setRecyclerListener(new AbsListView.RecyclerListener() {
				@Override
				public void onMovedToScrapHeap(View view) {
					onRecycle(view);
				}
			});
		}
	}

	public abstract void onRecycle(View view);

	public void addData(List<G> data) {
		if (data != null) {
			sections.addAll(data);
		}
		// Notifies before expanding so the list knows the new group count before expandGroup is
		// called on those positions.
		notifyDataSetChanged();
		onAttached();
	}

	public void clear() {
		sections.clear();
		notifyDataSetChanged();
	}

	/**
	 * Expands every section; called after the adapter is set on the list.
	 */
	public void onAttached() {
		// For any other AbsListView nothing is expanded.
		if (listView instanceof ExpandableListView) {
			for (int i = 0; i < sections.size(); i++) {
				((ExpandableListView) listView).expandGroup(i);
			}
		}
	}

	public G getSection(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<C> children = getSection(groupPosition).getChildren();
		// A section with null children counts as having zero rows.
		return children == null ? 0 : children.size();
	}

	@Override
	public G getGroup(int groupPosition) {
		return getSection(groupPosition);
	}

	@Override
	public C getChild(int groupPosition, int childPosition) {
		return getSection(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, for example child 0 of every group is 0; hasStableIds is
		// false, so the list does not rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
