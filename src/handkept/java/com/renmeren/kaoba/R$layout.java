/*
 * Maps each layout name to the fixed int ID that Android layout calls such as
 * LayoutInflater.inflate and setContentView take in place of the layout itself. Every ID here
 * shares the high bytes 0x7f03, and the low 16 bits run from 0x0000 to 0x007f without gaps, giving
 * 128 entries whose numbers rise in the same order as their names sort. The class has no state and
 * no methods; callers only read these static final ints, which javac copies into each caller as
 * compile-time constants, so a changed value here reaches other classes only after they are
 * recompiled too.
 */
package com.renmeren.kaoba;

/**
 * Declared final and holding only constants. The 0x7f high byte is the package ID Android uses for
 * an app's own resources, and 0x03 is the type index this app's resource table gives layouts, so
 * an ID from another R class with a different second byte names a different kind of resource.
 */
public final class R$layout {
    /**
     * These numbers must agree entry by entry with the packaged resource table, because Resources
     * resolves the int alone and never sees the field name. A value pointing at another entry
     * inflates the wrong layout, and one past the end of the table fails with
     * Resources.NotFoundException.
     */
    public static final int about=0x7f030000;
    public static final int alert_dialog_menu_layout=0x7f030001;
    public static final int alert_dialog_menu_list_layout=0x7f030002;
    public static final int alert_dialog_menu_list_layout_special=0x7f030003;
    public static final int alert_dialog_menu_list_layout_title=0x7f030004;
    public static final int audio_capture_view=0x7f030005;
    public static final int base_im_image_viewer=0x7f030006;
    public static final int base_section_user_list_item=0x7f030007;
    public static final int base_tabpage=0x7f030008;
    public static final int base_tabpage_list=0x7f030009;
    /**
     * Worked example: base_tabpage_tabtitle is 0x7f03000a, so its entry index is 0x000a = 10,
     * meaning ten layouts, about through base_tabpage_list, come before it in the table.
     */
    public static final int base_tabpage_tabtitle=0x7f03000a;
    public static final int base_tabpage_title=0x7f03000b;
    public static final int base_user_list_item=0x7f03000c;
    public static final int bg_info_toast=0x7f03000d;
    public static final int bg_warning_toast=0x7f03000e;
    public static final int category=0x7f03000f;
    public static final int category_item=0x7f030010;
    public static final int category_item_left=0x7f030011;
    public static final int chat_attach_gridview=0x7f030012;
    public static final int chat_forwardnews_row=0x7f030013;
    public static final int chat_im_play_video=0x7f030014;
    public static final int chat_image_item=0x7f030015;
    public static final int chat_promotion=0x7f030016;
    public static final int chat_row_action_update=0x7f030017;
    public static final int chat_row_group_feed=0x7f030018;
    public static final int chat_row_image=0x7f030019;
    public static final int chat_row_info_multi=0x7f03001a;
    public static final int chat_row_info_single=0x7f03001b;
    public static final int chat_row_invition=0x7f03001c;
    public static final int chat_row_middle_info=0x7f03001d;
    public static final int chat_row_msg_prompt=0x7f03001e;
    public static final int chat_row_rec_user_feed=0x7f03001f;
    public static final int chat_row_title=0x7f030020;
    public static final int chat_row_video=0x7f030021;
    public static final int chat_row_video_progress=0x7f030022;
    public static final int chat_sess_im_list=0x7f030023;
    public static final int client_update_dialog=0x7f030024;
    public static final int common_alert_dailog=0x7f030025;
    public static final int common_editor=0x7f030026;
    public static final int confirm_password_layout=0x7f030027;
    public static final int contact_row_item=0x7f030028;
    public static final int create_new_chat_item=0x7f030029;
    public static final int daoti_foot_layout=0x7f03002a;
    public static final int discovery=0x7f03002b;
    public static final int editprofile=0x7f03002c;
    public static final int exam_result=0x7f03002d;
    public static final int feed_back_layout=0x7f03002e;
    public static final int frag_add_friends=0x7f03002f;
    public static final int frag_contact_list=0x7f030030;
    public static final int frag_main=0x7f030031;
    public static final int frag_subject_layout=0x7f030032;
    public static final int free_image_viewer=0x7f030033;
    public static final int friend_invitions_info=0x7f030034;
    public static final int friend_list=0x7f030035;
    public static final int group_home_list_item=0x7f030036;
    public static final int group_mem_item=0x7f030037;
    public static final int guide=0x7f030038;
    public static final int home_tab=0x7f030039;
    public static final int horizontal_line_view=0x7f03003a;
    public static final int im_profile_contact=0x7f03003b;
    public static final int im_profile_edit=0x7f03003c;
    public static final int im_profile_image_edit=0x7f03003d;
    public static final int im_profile_me=0x7f03003e;
    public static final int im_profile_other=0x7f03003f;
    public static final int im_profile_sex=0x7f030040;
    public static final int include_profile_div=0x7f030041;
    public static final int include_profile_lack_div=0x7f030042;
    public static final int item_message=0x7f030043;
    public static final int item_order=0x7f030044;
    public static final int item_qbind_user=0x7f030045;
    public static final int kb_toast_view1=0x7f030046;
    public static final int lib_detail=0x7f030047;
    public static final int lib_detail_content=0x7f030048;
    public static final int lib_exam=0x7f030049;
    public static final int lib_exam_result=0x7f03004a;
    public static final int lib_item=0x7f03004b;
    public static final int lib_section_item=0x7f03004c;
    public static final int lib_stats=0x7f03004d;
    public static final int list_section=0x7f03004e;
    public static final int location=0x7f03004f;
    public static final int location_item=0x7f030050;
    public static final int login=0x7f030051;
    public static final int media=0x7f030052;
    public static final int menu=0x7f030053;
    public static final int more_layout=0x7f030054;
    public static final int msg_from_tv=0x7f030055;
    public static final int msg_list_item=0x7f030056;
    public static final int msg_select_friend_list=0x7f030057;
    public static final int multiimages_dialog=0x7f030058;
    public static final int number_picker_with_selector_wheel=0x7f030059;
    public static final int picnews_item=0x7f03005a;
    public static final int pinned_section_listview=0x7f03005b;
    public static final int preview=0x7f03005c;
    public static final int public_operator=0x7f03005d;
    public static final int pull_to_refresh_grid=0x7f03005e;
    /**
     * The pull_to_refresh_ names form the unbroken run 0x7f03005e to 0x7f030064 only because they
     * share a prefix and the IDs follow name order; scroll sorts before scrollgrid, which sorts
     * before scrolllist because g precedes l.
     */
    public static final int pull_to_refresh_header=0x7f03005f;
    public static final int pull_to_refresh_list=0x7f030060;
    public static final int pull_to_refresh_scroll=0x7f030061;
    public static final int pull_to_refresh_scrollgrid=0x7f030062;
    public static final int pull_to_refresh_scrolllist=0x7f030063;
    public static final int pull_to_refresh_section_list=0x7f030064;
    public static final int question_layout=0x7f030065;
    public static final int register_check_input=0x7f030066;
    public static final int register_userinfo=0x7f030067;
    public static final int search_history_item=0x7f030068;
    public static final int select_forward_dest_item=0x7f030069;
    public static final int select_item=0x7f03006a;
    public static final int sendrequest_dialog=0x7f03006b;
    public static final int share_info_im_dialog=0x7f03006c;
    public static final int simulation_exam_layout=0x7f03006d;
    public static final int singleinfo_preference=0x7f03006e;
    public static final int slidingmenumain=0x7f03006f;
    public static final int splash=0x7f030070;
    public static final int status_bar_ongoing_event_progress_bar=0x7f030071;
    public static final int study_stuff_item=0x7f030072;
    public static final int sub_category_item=0x7f030073;
    public static final int sub_header=0x7f030074;
    public static final int sub_material=0x7f030075;
    public static final int sub_tool=0x7f030076;
    public static final int titlebar_with_image=0x7f030077;
    public static final int titlebar_with_pop=0x7f030078;
    public static final int titlebar_with_tab=0x7f030079;
    public static final int topic_header=0x7f03007a;
    public static final int training_layout=0x7f03007b;
    /**
     * The umeng_ entries are ordinary layout IDs numbered in the same sequence as the rest, and
     * nothing in this class sets them apart.
     */
    public static final int umeng_common_download_notification=0x7f03007c;
    public static final int umeng_update_dialog=0x7f03007d;
    public static final int viewprofile=0x7f03007e;
    /**
     * webview holds the highest ID, 0x7f03007f, which is entry 127; counting from entry 0, that
     * gives 128 layouts, one per field.
     */
    public static final int webview=0x7f03007f;
}
