/*
 * Integer IDs of dimension resources for emotion, padding, shadow, menu offset, tab and title
 * sizes, resolved to sizes through Android resources.
 */
package com.dratera.lib;

public final class R$dimen
{
  public static final int emotion_size = 2131296291;
  public static final int list_padding = 2131296304;
  public static final int shadow_width = 2131296311;
  public static final int shrink_move_size = 2131296312;
  public static final int slidingmenu_offset = 2131296313;
  public static final int tab_height = 2131296314;
  public static final int title_height = 2131296321;
}
