/*
 * Integer IDs of integer resources for fling_divider, frag_anim_duration and num_cols.
 */
package com.dratera.lib;

public final class R$integer
{
  public static final int fling_divider = 2131361792;
  public static final int frag_anim_duration = 2131361793;
  public static final int num_cols = 2131361794;
}
