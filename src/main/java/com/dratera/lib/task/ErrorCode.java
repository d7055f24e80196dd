/*
 * Holds custom integer error codes as constants; the interface declares no methods, so code reads
 * these values by name.
 */
package com.dratera.lib.task;

public interface ErrorCode
{
    // 自定义 错误码
    public final static int CODE_2001 = 2001;
    public final static int CODE_2101 = 2101;
    public final static int CODE_3001 = 3001;
    public final static int CODE_3002 = 3002;
    public final static int CODE_4001 = 4001;
    public final static int CODE_4002 = 4002;
    public final static int CODE_4003 = 4003;
    public final static int CODE_4004 = 4004;
    public final static int CODE_4005 = 4005;
    public final static int CODE_5001 = 5001;
    public final static int CODE_4999 = 4999;

    public final static int CODE_1001 = 1001;
}
