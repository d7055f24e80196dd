/*
 * Named numeric constants; Content uses VALUE_ZERO as an index and length bound.
 */
package com.dratera.lib.dto.info;

public class WebConstants
{
	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	public static final long VALUE_TEN = 10;
	public static final int VALUE_ZERO = 0;
}
