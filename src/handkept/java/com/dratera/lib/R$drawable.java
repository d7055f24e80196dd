/*
 * Integer IDs of drawable resources for buttons, drop-down and pop-up backgrounds, list selectors,
 * placeholders, progress indicators, tab parts and update dialog art; views receive them through
 * Android resource calls such as setting a background or image.
 */
package com.dratera.lib;

public final class R$drawable
{
  /**
   * Several backgrounds come as a base name plus a _focus variant, such as arrow_btn_bg and
   * arrow_btn_bg_focus; the two are separate IDs, so code that swaps focus state has to name both.
   */
  public static final int arrow_btn_bg = 2130837514;
  public static final int arrow_btn_bg_focus = 2130837515;
  public static final int bg_drop_arrow = 2130837565;
  public static final int bg_drop_arrow_focus = 2130837566;
  public static final int bg_drop_round = 2130837567;
  public static final int bg_drop_round_focus = 2130837568;
  public static final int bg_drop_top = 2130837569;
  public static final int bg_droptitle_round = 2130837570;
  public static final int bg_poplist = 2130837584;
  public static final int bg_poplist_item_focus = 2130837585;
  public static final int bg_search = 2130837588;
  public static final int drop_arrow = 2130837681;
  public static final int galleryplaceholder = 2130837688;
  public static final int information_placeholder = 2130837739;
  /**
   * The holo list entries come in _dark and _light pairs with separate IDs, for example
   * list_pressed_holo_dark 2130837754 and list_pressed_holo_light 2130837755.
   */
  public static final int item_background_holo_dark = 2130837741;
  public static final int item_background_holo_light = 2130837742;
  public static final int line_category = 2130837743;
  public static final int list_divider = 2130837747;
  public static final int list_focused_holo = 2130837748;
  public static final int list_longpressed_holo = 2130837753;
  public static final int list_pressed_holo_dark = 2130837754;
  public static final int list_pressed_holo_light = 2130837755;
  public static final int list_selector_background_transition_holo_dark = 2130837756;
  public static final int list_selector_background_transition_holo_light = 2130837757;
  public static final int list_selector_disabled_holo_dark = 2130837758;
  public static final int list_selector_disabled_holo_light = 2130837759;
  public static final int loading = 2130837760;
  public static final int loading_album = 2130837761;
  /**
   * This is a drawable ID; the selectionDivider attribute in R$attr is a different number,
   * 2130771984, and the two cannot be swapped.
   */
  public static final int np_numberpicker_selection_divider = 2130837787;
  public static final int progress_album = 2130837798;
  public static final int progress_m = 2130837799;
  public static final int round_btn_bg = 2130837809;
  public static final int round_btn_bg_focus = 2130837810;
  public static final int search_icon = 2130837813;
  public static final int search_voice_icon = 2130837814;
  public static final int sel_bg_popitem = 2130837829;
  public static final int shadow = 2130837892;
  public static final int single_news_pic_default = 2130837894;
  public static final int tab_ind_for_three = 2130837897;
  public static final int tabbackground = 2130837898;
  public static final int tabbar_left = 2130837899;
  public static final int tabbar_right = 2130837900;
  /**
   * title_arrow here (2130837901) is not the same as R$id.title_arrow (2131230858); passing one
   * where the other is expected finds the wrong resource or none.
   */
  public static final int title_arrow = 2130837901;
  public static final int top = 2130837905;
  /**
   * Entries from here to the end share one prefix and cover gradient backgrounds and update dialog
   * parts; the update button images come as _normal, _focused and _tap variants beside a _selector
   * entry.
   */
  public static final int umeng_common_gradient_green = 2130837906;
  public static final int umeng_common_gradient_orange = 2130837907;
  public static final int umeng_common_gradient_red = 2130837908;
  public static final int umeng_update_btn_check_off_focused_holo_light = 2130837909;
  public static final int umeng_update_btn_check_off_holo_light = 2130837910;
  public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837911;
  public static final int umeng_update_btn_check_on_focused_holo_light = 2130837912;
  public static final int umeng_update_btn_check_on_holo_light = 2130837913;
  public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837914;
  public static final int umeng_update_button_cancel_bg_focused = 2130837915;
  public static final int umeng_update_button_cancel_bg_normal = 2130837916;
  /**
   * Each _selector entry has its own drawable ID, separate from the normal, focused and tap images
   * listed beside it.
   */
  public static final int umeng_update_button_cancel_bg_selector = 2130837917;
  public static final int umeng_update_button_cancel_bg_tap = 2130837918;
  public static final int umeng_update_button_check_selector = 2130837919;
  public static final int umeng_update_button_close_bg_selector = 2130837920;
  public static final int umeng_update_button_ok_bg_focused = 2130837921;
  public static final int umeng_update_button_ok_bg_normal = 2130837922;
  public static final int umeng_update_button_ok_bg_selector = 2130837923;
  public static final int umeng_update_button_ok_bg_tap = 2130837924;
  public static final int umeng_update_close_bg_normal = 2130837925;
  public static final int umeng_update_close_bg_tap = 2130837926;
  public static final int umeng_update_dialog_bg = 2130837927;
  public static final int umeng_update_title_bg = 2130837928;
  public static final int umeng_update_wifi_disable = 2130837929;
}
