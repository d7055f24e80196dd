/*
 * Integer IDs of layout resources, passed to inflation or setContentView to build tab pages, the
 * image viewer, number picker, pull-to-refresh views, search history rows, title bars, topic
 * header and update dialog.
 */
package com.dratera.lib;

public final class R$layout
{
  public static final int base_tabpage = 2130903048;
  public static final int base_tabpage_list = 2130903049;
  public static final int base_tabpage_tabtitle = 2130903050;
  public static final int base_tabpage_title = 2130903051;
  public static final int free_image_viewer = 2130903091;
  public static final int number_picker_with_selector_wheel = 2130903129;
  public static final int picnews_item = 2130903130;
  /**
   * The pull_to_refresh_ layouts cover grid, header, list, scroll, scrollgrid, scrolllist and
   * section_list variants, each with its own ID.
   */
  public static final int pull_to_refresh_grid = 2130903134;
  public static final int pull_to_refresh_header = 2130903135;
  public static final int pull_to_refresh_list = 2130903136;
  public static final int pull_to_refresh_scroll = 2130903137;
  public static final int pull_to_refresh_scrollgrid = 2130903138;
  public static final int pull_to_refresh_scrolllist = 2130903139;
  public static final int pull_to_refresh_section_list = 2130903140;
  public static final int search_history_item = 2130903144;
  public static final int titlebar_with_image = 2130903159;
  public static final int titlebar_with_pop = 2130903160;
  public static final int titlebar_with_tab = 2130903161;
  /**
   * This layout ID is different from R$id.topic_header (2131231283), which shares its name.
   */
  public static final int topic_header = 2130903162;
  public static final int umeng_common_download_notification = 2130903164;
  public static final int umeng_update_dialog = 2130903165;
}
