/*
 * Priority levels as spaced integers; UploadService uses LOWEST as DEFAULT_PRIORITY.
 */
package com.dratera.lannono.load;

public interface UploadPriority {

    public static final int LOWEST = 1;
    public static final int LOW = 10;
    public static final int NORMAL = 20;
    public static final int HIGH = 30;
}
