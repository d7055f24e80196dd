/*
 * Integer view IDs used with findViewById and layout XML to reach search, gallery, number picker,
 * pull-to-refresh, tab, title bar, topic, notification and update dialog views; a layout must
 * declare the same ID for a lookup to find its view.
 */
package com.dratera.lib;

public final class R$id
{
  /**
   * arg1, arg2 and arg3 hold the consecutive values 2131230733 to 2131230735 and are plain IDs
   * like every other entry here.
   */
  public static final int arg1 = 2131230733;
  public static final int arg2 = 2131230734;
  public static final int arg3 = 2131230735;
  public static final int auto_complete = 2131230738;
  public static final int avg = 2131230730;
  public static final int base_tabpage_pulllist = 2131230739;
  public static final int base_tabpage_section_pulllist = 2131230740;
  /**
   * both (2131230724) directly follows pullDownFromTop (2131230722) and pullUpFromBottom
   * (2131230723), which are listed further down by name.
   */
  public static final int both = 2131230724;
  public static final int btn_search = 2131230741;
  public static final int btn_voice = 2131230742;
  public static final int chat_edit = 2131230749;
  public static final int checknetrow_label = 2131230759;
  public static final int custom_titile = 2131230763;
  public static final int first_view = 2131230816;
  public static final int frag_container = 2131230817;
  public static final int gallery = 2131230880;
  public static final int gallery_action = 2131230883;
  public static final int gallery_back = 2131230882;
  public static final int galleryimage = 2131230818;
  /**
   * gallerysimage and galleryimage differ by one letter but hold unrelated IDs, 2131231208 and
   * 2131230818; mixing them finds a different view or none.
   */
  public static final int gallerysimage = 2131231208;
  public static final int galleryprogress = 2131231209;
  public static final int group_list_view_type = 2131230821;
  public static final int history_item_content = 2131231235;
  public static final int iconViewMain = 2131230822;
  public static final int icon_view_icon = 2131230823;
  public static final int imageFileNameInImageView = 2131230825;
  public static final int imageFileNameInLoading = 2131230826;
  public static final int imageSizeInImageView = 2131230827;
  /**
   * invalidResId is an ordinary ID value, 2131230828, not zero or a negative number, so comparing
   * against it is not the same as checking for 0.
   */
  public static final int invalidResId = 2131230828;
  public static final int iv_preview_error = 2131230829;
  public static final int iv_preview_thumb = 2131230830;
  public static final int messageArrow = 2131230831;
  public static final int messageIcon = 2131230832;
  public static final int navigation = 2131230881;
  public static final int np__decrement = 2131230833;
  public static final int np__increment = 2131230834;
  public static final int np__numberpicker_input = 2131231207;
  public static final int person_text = 2131230837;
  public static final int prg_preview = 2131230838;
  public static final int pullDownFromTop = 2131230722;
  public static final int pullRefreshAbsListView = 2131230839;
  public static final int pullUpFromBottom = 2131230723;
  public static final int pull_list_root = 2131231219;
  /**
   * The pull_to_refresh_ IDs for image, progress, text and update time take the values 2131231215
   * to 2131231218, and pull_list_root at 2131231219 comes right after them.
   */
  public static final int pull_to_refresh_image = 2131231218;
  public static final int pull_to_refresh_progress = 2131231217;
  public static final int pull_to_refresh_text = 2131231215;
  public static final int pull_to_refresh_updatetime = 2131231216;
  public static final int scroll_frag_float_header = 2131230840;
  public static final int scroll_frag_normal_container = 2131230841;
  public static final int scroll_frag_tab_footer = 2131230842;
  public static final int scroll_frag_tab_header = 2131230843;
  public static final int scroll_list_header = 2131230844;
  public static final int search_history_item_id = 2131231234;
  public static final int searchbar = 2131230845;
  public static final int second_view = 2131230846;
  public static final int selectedUsersContainer = 2131230847;
  public static final int tab_bar = 2131230851;
  public static final int tab_container = 2131230852;
  public static final int tabpage_mask = 2131230853;
  public static final int tileButton = 2131230855;
  public static final int tileIcon = 2131230856;
  public static final int tileText = 2131230857;
  /**
   * title_arrow and title_drop_arrow here are view IDs; R$drawable has its own title_arrow with
   * the different value 2130837901.
   */
  public static final int title_arrow = 2131230858;
  public static final int title_drop_arrow = 2131230859;
  public static final int title_text = 2131230860;
  public static final int title_text_container = 2131231282;
  public static final int titlebar_image_left_layout = 2131231280;
  public static final int titlebar_image_right_layout = 2131231281;
  public static final int titledes = 2131230884;
  /**
   * topic_header as a view ID (2131231283) is distinct from the R$layout.topic_header layout ID
   * (2130903162); inflating needs the layout one and a lookup inside the result needs this one.
   */
  public static final int topic_header = 2131231283;
  public static final int topic_icon = 2131231285;
  public static final int topic_page = 2131231287;
  public static final int topic_swipe = 2131231284;
  public static final int topic_title = 2131231286;
  public static final int tv_selected_group = 2131230861;
  /**
   * From here the prefixed IDs name notification views (icon, title, progress bar and text, cancel
   * and continue buttons) and update dialog views (content, wifi indicator, close, check, ok,
   * cancel, ignore).
   */
  public static final int umeng_common_icon_view = 2131231288;
  public static final int umeng_common_notification = 2131231292;
  public static final int umeng_common_notification_controller = 2131231289;
  public static final int umeng_common_progress_bar = 2131231295;
  public static final int umeng_common_progress_text = 2131231294;
  public static final int umeng_common_rich_notification_cancel = 2131231291;
  public static final int umeng_common_rich_notification_continue = 2131231290;
  public static final int umeng_common_title = 2131231293;
  public static final int umeng_update_content = 2131231298;
  public static final int umeng_update_id_cancel = 2131231301;
  public static final int umeng_update_id_check = 2131231299;
  public static final int umeng_update_id_close = 2131231297;
  public static final int umeng_update_id_ignore = 2131231302;
  public static final int umeng_update_id_ok = 2131231300;
  public static final int umeng_update_wifi_indicator = 2131231296;
  public static final int wrap = 2131230731;
  public static final int wrap_fill = 2131230732;
}
