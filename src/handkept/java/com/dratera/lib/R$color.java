/*
 * Integer IDs of color resources, passed to Android resource calls to get the actual color; the
 * constants hold only IDs, never color values themselves.
 */
package com.dratera.lib;

public final class R$color
{
  public static final int app_background = 2131165186;
  public static final int bg_pop = 2131165199;
  public static final int black = 2131165201;
  public static final int blog_info_bg = 2131165204;
  public static final int blog_name_edit_bg = 2131165205;
  public static final int contentimecolor = 2131165233;
  public static final int dark = 2131165234;
  public static final int dark_border = 2131165236;
  public static final int dark_gray = 2131165237;
  public static final int drop_text_default = 2131165241;
  public static final int drop_text_focus = 2131165242;
  public static final int feed_background = 2131165243;
  public static final int gray = 2131165251;
  public static final int gray_transparent = 2131165254;
  public static final int guide_bg = 2131165258;
  public static final int light_border = 2131165268;
  public static final int light_gray = 2131165269;
  public static final int list_highlight_bg = 2131165274;
  public static final int post_multiimages_title = 2131165288;
  public static final int post_tag = 2131165289;
  public static final int searching_blue = 2131165297;
  /**
   * Values otherwise rise with the names in alphabetical order, but sel_color_dark_white at
   * 2131165330 sits above supplytextcolor at 2131165300, so an ID cannot be inferred from a name's
   * position.
   */
  public static final int sel_color_dark_white = 2131165330;
  public static final int supplytextcolor = 2131165300;
  public static final int tab_highlight = 2131165301;
  public static final int title_bg = 2131165307;
  public static final int title_drop = 2131165308;
  /**
   * transparent and transparent_background are separate resources with the consecutive IDs
   * 2131165311 and 2131165312.
   */
  public static final int transparent = 2131165311;
  public static final int transparent_background = 2131165312;
  public static final int white = 2131165323;
}
