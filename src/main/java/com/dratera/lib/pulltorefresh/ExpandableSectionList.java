package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose top section title stays pinned while the list scrolls.
 */
public class ExpandableSectionList extends ExpandableListView {

	private View pinnedHeaderView;

	public ExpandableSectionList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeaderView = view;
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ExpandableListAdapter adapter = getExpandableListAdapter();
		int first = getFirstVisiblePosition();
		long packed = getExpandableListPosition(first);
		// Drawn only while a section's rows are at the top; its title is bound into the view.
		if (pinnedHeaderView == null || adapter == null
				|| getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD) {
			return;
		}
		int group = getPackedPositionGroup(packed);
		pinnedHeaderView = adapter.getGroupView(group, true, pinnedHeaderView, this);
		pinnedHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeaderView.layout(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
		pinnedHeaderView.draw(canvas);
	}
}
