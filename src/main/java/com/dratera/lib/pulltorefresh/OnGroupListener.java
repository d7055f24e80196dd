/*
 * Callbacks that report a group's position when that group expands or collapses.
 */
package com.dratera.lib.pulltorefresh;

public interface OnGroupListener {
	void onGroupExpanded(int groupPosition);

	void onGroupCollapsed(int groupPosition);
}
