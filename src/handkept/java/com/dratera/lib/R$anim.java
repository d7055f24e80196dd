/*
 * Integer IDs of the push-in and push-out animations for four directions, read through Android
 * resources; each value has to equal the one in the compiled resource table.
 */
package com.dratera.lib;

public final class R$anim
{
  public static final int push_down_in = 2130968590;
  public static final int push_down_out = 2130968591;
  public static final int push_left_in = 2130968592;
  public static final int push_left_out = 2130968593;
  public static final int push_right_in = 2130968594;
  public static final int push_right_out = 2130968595;
  public static final int push_up_in = 2130968596;
  public static final int push_up_out = 2130968597;
}
