/*
 * An item that has a title and an ArrayList of children, which can be added one at a time or as a
 * whole list.
 */
package com.dratera.lib.pulltorefresh;

import java.util.ArrayList;

public interface Groupable<C> {

	public String getTitle();

	public void addChild(C child);

	public ArrayList<C> getChildren();

	public void addChildren(ArrayList<C> Children);
}
