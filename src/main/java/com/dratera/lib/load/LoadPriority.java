/*
 * Three load priority levels, where a smaller number means higher priority.
 */
package com.dratera.lib.load;

public interface LoadPriority {

	public static final int PRIORITY_HIGH = 1;

	public static final int PRIORITY_NORMAL = 2;

	public static final int PRIORITY_LOW = 3;
}
