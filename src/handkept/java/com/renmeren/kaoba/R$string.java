/*
 * Maps each string resource name to the int ID that Resources.getString and Context.getString
 * accept in place of the text itself. All 259 IDs share the prefix 0x7f0b and take consecutive
 * entry indexes 0x0000 to 0x0102 in the character-code order of their names. No field is ever
 * written and the class has no methods, so its only contract is that each number matches the entry
 * of the same name in the string table the app is packaged with. The text, any translations and
 * any format placeholders live in that table, not here.
 */
package com.renmeren.kaoba;

/**
 * The type byte 0x0b separates these IDs from the layout IDs (0x03) and raw IDs (0x05) of the same
 * package. For example, the string about, 0x7f0b000e, and the layout about, 0x7f030000, are
 * different resources even though the field names match, so callers must take the field from the
 * class that fits the lookup they make.
 */
public final class R$string {
    /**
     * Capitalised names come first because the order follows character codes, where every
     * uppercase letter sorts before every lowercase one. UMAppUpdate therefore takes entry 0, and
     * the lowercase about starts only at entry 0x0e = 14, after the 14 UM-prefixed names.
     */
    public static final int UMAppUpdate=0x7f0b0000;
    public static final int UMBreak_Network=0x7f0b0001;
    public static final int UMDialog_InstallAPK=0x7f0b0002;
    public static final int UMGprsCondition=0x7f0b0003;
    public static final int UMIgnore=0x7f0b0004;
    public static final int UMNewVersion=0x7f0b0005;
    public static final int UMNotNow=0x7f0b0006;
    public static final int UMTargetSize=0x7f0b0007;
    public static final int UMToast_IsUpdating=0x7f0b0008;
    public static final int UMUpdateCheck=0x7f0b0009;
    public static final int UMUpdateContent=0x7f0b000a;
    public static final int UMUpdateNow=0x7f0b000b;
    public static final int UMUpdateSize=0x7f0b000c;
    public static final int UMUpdateTitle=0x7f0b000d;
    public static final int about=0x7f0b000e;
    public static final int about_copyright_content=0x7f0b000f;
    public static final int accept_friend_hint=0x7f0b0010;
    public static final int add=0x7f0b0011;
    public static final int add_and_invite=0x7f0b0012;
    public static final int add_friends_search_all=0x7f0b0013;
    public static final int add_friends_search_comm=0x7f0b0014;
    public static final int add_friends_search_name=0x7f0b0015;
    public static final int add_me_need_confirm=0x7f0b0016;
    public static final int addfriend_message=0x7f0b0017;
    public static final int addfriend_title=0x7f0b0018;
    /**
     * Worked example for reading an ID: app_name is 0x7f0b0019, so its entry index is 0x19 = 25,
     * meaning 25 strings, the 14 capitalised ones included, come before it.
     */
    public static final int app_name=0x7f0b0019;
    public static final int audio_capture_cancel=0x7f0b001a;
    public static final int audio_capture_failed=0x7f0b001b;
    public static final int audio_capture_finished=0x7f0b001c;
    public static final int auth_info=0x7f0b001d;
    public static final int auth_network_error=0x7f0b001e;
    public static final int big_emotion_hint=0x7f0b001f;
    public static final int blocked_hint=0x7f0b0020;
    public static final int button_cancel_download=0x7f0b0021;
    public static final int button_queue_for_wifi=0x7f0b0022;
    public static final int button_start_now=0x7f0b0023;
    public static final int cant_remember_old_pw=0x7f0b0024;
    public static final int change_question_bank=0x7f0b0025;
    public static final int chat_sess_list_delete=0x7f0b0026;
    public static final int check_new_version=0x7f0b0027;
    public static final int check_page_title=0x7f0b0028;
    public static final int check_upgrade=0x7f0b0029;
    public static final int claims_format_date=0x7f0b002a;
    public static final int clean_catch=0x7f0b002b;
    public static final int clean_chat_history=0x7f0b002c;
    public static final int click_here=0x7f0b002d;
    public static final int client_update_diag_title=0x7f0b002e;
    public static final int client_update_diag_update=0x7f0b002f;
    public static final int client_update_no_prompt=0x7f0b0030;
    public static final int commit_feedback=0x7f0b0031;
    public static final int contact=0x7f0b0032;
    public static final int contact_add_area=0x7f0b0033;
    public static final int contact_add_catogery=0x7f0b0034;
    public static final int contact_add_loc=0x7f0b0035;
    public static final int contact_add_search=0x7f0b0036;
    public static final int contact_method=0x7f0b0037;
    public static final int contacts_add_friend=0x7f0b0038;
    public static final int contacts_app=0x7f0b0039;
    public static final int contacts_comm_accounts=0x7f0b003a;
    public static final int contacts_friend_recommend=0x7f0b003b;
    public static final int contacts_match_phonebook=0x7f0b003c;
    public static final int contacts_view_tribes=0x7f0b003d;
    public static final int create_new_chat=0x7f0b003e;
    public static final int detail_info=0x7f0b003f;
    public static final int dialog_insufficient_space_on_external=0x7f0b0040;
    public static final int dialog_media_not_found=0x7f0b0041;
    public static final int disconnect_default=0x7f0b0042;
    /**
     * discovery is another name shared with R$layout, 0x7f0b0043 here and 0x7f03002b there. The
     * two values differ in both the type byte and the entry index, because each type numbers its
     * own entries from zero.
     */
    public static final int discovery=0x7f0b0043;
    public static final int dlg_favorite_edittext_hint=0x7f0b0044;
    public static final int dlg_favorite_textview_hint=0x7f0b0045;
    public static final int download_bank=0x7f0b0046;
    public static final int download_begin=0x7f0b0047;
    public static final int download_no_application_title=0x7f0b0048;
    public static final int download_percent=0x7f0b0049;
    public static final int download_sdcard_busy_dlg_title=0x7f0b004a;
    public static final int download_unknown_title=0x7f0b004b;
    public static final int download_waiting=0x7f0b004c;
    public static final int draft_list_delete=0x7f0b004d;
    public static final int exam_related=0x7f0b004e;
    public static final int exit_account=0x7f0b004f;
    public static final int expirence=0x7f0b0050;
    public static final int feed_back=0x7f0b0051;
    public static final int feedback_contact_hints=0x7f0b0052;
    public static final int feedback_content_hints=0x7f0b0053;
    /**
     * fill_new_pwd and fill_new_pwd_hint sit on consecutive entries 0x54 and 0x55 because a name
     * that is a prefix of another sorts directly before it; input_password (0x7e) and
     * input_password_hint (0x7f) show the same pattern.
     */
    public static final int fill_new_pwd=0x7f0b0054;
    public static final int fill_new_pwd_hint=0x7f0b0055;
    public static final int find_password=0x7f0b0056;
    public static final int first_download_bank_hint=0x7f0b0057;
    public static final int forgotten_pw_desc=0x7f0b0058;
    public static final int forgotten_pwd=0x7f0b0059;
    public static final int freeimage_back=0x7f0b005a;
    public static final int freeimage_save=0x7f0b005b;
    public static final int friend_description=0x7f0b005c;
    public static final int friend_invitions_desc=0x7f0b005d;
    public static final int friend_invitions_msg_notify=0x7f0b005e;
    public static final int friend_summary=0x7f0b005f;
    public static final int fs_type_invition=0x7f0b0060;
    public static final int fs_type_recommend=0x7f0b0061;
    public static final int group_chat_doc=0x7f0b0062;
    public static final int group_copy_link=0x7f0b0063;
    public static final int group_creater=0x7f0b0064;
    public static final int group_default_name=0x7f0b0065;
    public static final int group_exit=0x7f0b0066;
    public static final int group_info_title=0x7f0b0067;
    public static final int group_invite_join_member=0x7f0b0068;
    public static final int group_join=0x7f0b0069;
    public static final int group_join_member=0x7f0b006a;
    public static final int group_join_ok=0x7f0b006b;
    public static final int group_mem_count=0x7f0b006c;
    public static final int group_member_leave=0x7f0b006d;
    public static final int group_more_mem=0x7f0b006e;
    public static final int group_name=0x7f0b006f;
    public static final int group_name_auth=0x7f0b0070;
    public static final int group_not_exist=0x7f0b0071;
    public static final int group_not_member=0x7f0b0072;
    public static final int group_owner=0x7f0b0073;
    public static final int group_owner_unauth=0x7f0b0074;
    public static final int group_profile=0x7f0b0075;
    public static final int group_relate=0x7f0b0076;
    public static final int group_welcome=0x7f0b0077;
    public static final int has_added=0x7f0b0078;
    public static final int input_gender=0x7f0b0079;
    public static final int input_location=0x7f0b007a;
    public static final int input_new_pwd_hint=0x7f0b007b;
    public static final int input_nickname=0x7f0b007c;
    public static final int input_nickname_hint=0x7f0b007d;
    public static final int input_password=0x7f0b007e;
    public static final int input_password_hint=0x7f0b007f;
    public static final int install_no_file_found=0x7f0b0080;
    public static final int invisibility=0x7f0b0081;
    public static final int islanders_null_hint=0x7f0b0082;
    public static final int lib_manager=0x7f0b0083;
    /**
     * A field name matters only at compile time. Renaming one breaks every caller with a compile
     * error, while changing its number still compiles and makes callers fetch whichever string
     * holds that entry, or throw Resources.NotFoundException when no such entry exists.
     */
    public static final int loading=0x7f0b0084;
    public static final int login=0x7f0b0085;
    public static final int login_name_hint=0x7f0b0086;
    public static final int login_password_hint=0x7f0b0087;
    public static final int login_waiting=0x7f0b0088;
    public static final int logo_desc=0x7f0b0089;
    public static final int match_contacts=0x7f0b008a;
    public static final int match_phonebook_cancel=0x7f0b008b;
    public static final int match_phonebook_desp=0x7f0b008c;
    public static final int match_phonebook_start=0x7f0b008d;
    public static final int match_phonebook_stop=0x7f0b008e;
    public static final int match_phonebook_view=0x7f0b008f;
    public static final int menu_settings=0x7f0b0090;
    public static final int modify_password=0x7f0b0091;
    public static final int more=0x7f0b0092;
    public static final int msg_blocked_hint=0x7f0b0093;
    public static final int msg_inform=0x7f0b0094;
    public static final int msg_notsupport_hint=0x7f0b0095;
    public static final int msg_open_at_night=0x7f0b0096;
    public static final int msg_shield_description=0x7f0b0097;
    /**
     * Each field is a static final int set from a literal, which javac treats as a compile-time
     * constant and copies into every class that reads it. A value edited here reaches those
     * classes only when they are recompiled as well, and the same constants can serve as case
     * labels in switch statements.
     */
    public static final int msg_vcard=0x7f0b0098;
    public static final int my_friends=0x7f0b0099;
    public static final int network_error=0x7f0b009a;
    public static final int new_password=0x7f0b009b;
    public static final int new_password_hint=0x7f0b009c;
    public static final int no_contact_promp=0x7f0b009d;
    public static final int no_download_bank_hint=0x7f0b009e;
    public static final int notification_download_complete=0x7f0b009f;
    public static final int notification_download_failed=0x7f0b00a0;
    public static final int notification_need_wifi_for_size=0x7f0b00a1;
    public static final int old_password=0x7f0b00a2;
    public static final int old_password_hint=0x7f0b00a3;
    public static final int perfect_profile_desc=0x7f0b00a4;
    public static final int perfect_profile_goto=0x7f0b00a5;
    public static final int perfect_profile_welcome=0x7f0b00a6;
    public static final int person_info=0x7f0b00a7;
    public static final int person_invite=0x7f0b00a8;
    public static final int person_private=0x7f0b00a9;
    public static final int person_shoucangjia=0x7f0b00aa;
    public static final int person_universal=0x7f0b00ab;
    public static final int please_waiting=0x7f0b00ac;
    public static final int portal_site=0x7f0b00ad;
    public static final int post_images_dlg_title=0x7f0b00ae;
    public static final int profile_select_item_selected=0x7f0b00af;
    public static final int province=0x7f0b00b0;
    public static final int public_account=0x7f0b00b1;
    public static final int public_cancel=0x7f0b00b2;
    public static final int public_clean_msg=0x7f0b00b3;
    public static final int public_delete=0x7f0b00b4;
    public static final int public_diag_text=0x7f0b00b5;
    public static final int public_empty_input=0x7f0b00b6;
    public static final int public_gender_female=0x7f0b00b7;
    public static final int public_gender_male=0x7f0b00b8;
    public static final int public_loadlarge=0x7f0b00b9;
    public static final int public_next=0x7f0b00ba;
    public static final int public_not_fill=0x7f0b00bb;
    public static final int public_save=0x7f0b00bc;
    public static final int public_sure=0x7f0b00bd;
    public static final int public_test=0x7f0b00be;
    public static final int public_unselect=0x7f0b00bf;
    public static final int public_waiting=0x7f0b00c0;
    public static final int public_you=0x7f0b00c1;
    /**
     * The four pull_..._label strings are not grouped by direction: pull_down_ (0xc2), the two
     * pull_to_ entries (0xc3, 0xc4) and pull_up_ (0xc5) follow the letters d, t and u after the
     * shared pull_ prefix, and refreshing precedes release because f sorts before l.
     */
    public static final int pull_down_to_refresh_pull_label=0x7f0b00c2;
    public static final int pull_to_refresh_refreshing_label=0x7f0b00c3;
    public static final int pull_to_refresh_release_label=0x7f0b00c4;
    public static final int pull_up_to_refresh_pull_label=0x7f0b00c5;
    /**
     * read_full_text (0xc6) precedes readall (0xc7) because the underscore, 0x5f, sorts before the
     * letter a, 0x61. Reading the names alphabetically while ignoring punctuation would suggest
     * the reverse order.
     */
    public static final int read_full_text=0x7f0b00c6;
    public static final int readall=0x7f0b00c7;
    public static final int register=0x7f0b00c8;
    public static final int register_done_login=0x7f0b00c9;
    public static final int register_input=0x7f0b00ca;
    public static final int register_input_hint=0x7f0b00cb;
    public static final int register_input_tip=0x7f0b00cc;
    public static final int register_page_title=0x7f0b00cd;
    public static final int reinput_password=0x7f0b00ce;
    public static final int reinput_password_hint=0x7f0b00cf;
    public static final int repeat_password=0x7f0b00d0;
    public static final int repeat_password_hint=0x7f0b00d1;
    public static final int reset_pwd=0x7f0b00d2;
    public static final int reset_pwd_hint=0x7f0b00d3;
    public static final int rule=0x7f0b00d4;
    public static final int sd_service_exception=0x7f0b00d5;
    public static final int search=0x7f0b00d6;
    public static final int search_by_name_desp=0x7f0b00d7;
    public static final int select_forward_latest_chat=0x7f0b00d8;
    public static final int select_group=0x7f0b00d9;
    public static final int send_invite_pb_friend=0x7f0b00da;
    public static final int service_exception=0x7f0b00db;
    public static final int setting_about=0x7f0b00dc;
    public static final int setting_msg_shake=0x7f0b00dd;
    public static final int setting_msg_shield=0x7f0b00de;
    public static final int setting_msg_voice=0x7f0b00df;
    public static final int setting_private_block=0x7f0b00e0;
    public static final int setting_welcome=0x7f0b00e1;
    public static final int sns_auth_error=0x7f0b00e2;
    public static final int social_account_login=0x7f0b00e3;
    public static final int study_staff=0x7f0b00e4;
    public static final int toast_feedback_content_empty=0x7f0b00e5;
    public static final int toast_feedback_success=0x7f0b00e6;
    /**
     * The umeng_common_ strings sort after toast_feedback_success because u follows t, and before
     * update_download_error because m precedes p in the second character; they sit together only
     * because they share that prefix.
     */
    public static final int umeng_common_action_cancel=0x7f0b00e7;
    public static final int umeng_common_action_continue=0x7f0b00e8;
    public static final int umeng_common_action_info_exist=0x7f0b00e9;
    public static final int umeng_common_action_pause=0x7f0b00ea;
    public static final int umeng_common_download_failed=0x7f0b00eb;
    public static final int umeng_common_download_finish=0x7f0b00ec;
    public static final int umeng_common_download_notification_prefix=0x7f0b00ed;
    public static final int umeng_common_icon=0x7f0b00ee;
    public static final int umeng_common_info_interrupt=0x7f0b00ef;
    public static final int umeng_common_network_break_alert=0x7f0b00f0;
    public static final int umeng_common_patch_finish=0x7f0b00f1;
    public static final int umeng_common_pause_notification_prefix=0x7f0b00f2;
    public static final int umeng_common_silent_download_finish=0x7f0b00f3;
    public static final int umeng_common_start_download_notification=0x7f0b00f4;
    public static final int umeng_common_start_patch_notification=0x7f0b00f5;
    public static final int update_download_error=0x7f0b00f6;
    public static final int update_info_not_auto=0x7f0b00f7;
    /**
     * used (0x7f0b00f8) comes directly before user_settings_summary (0x7f0b00f9) since both start
     * with use and d sorts before r.
     */
    public static final int used=0x7f0b00f8;
    public static final int user_settings_summary=0x7f0b00f9;
    public static final int verify_change_num=0x7f0b00fa;
    public static final int welcome=0x7f0b00fb;
    public static final int wifi_recommended_body=0x7f0b00fc;
    public static final int wifi_recommended_title=0x7f0b00fd;
    public static final int wifi_required_body=0x7f0b00fe;
    public static final int wifi_required_title=0x7f0b00ff;
    public static final int wrong_password=0x7f0b0100;
    public static final int your_email=0x7f0b0101;
    /**
     * your_password is the last entry, 0x102 = 258; counting from entry 0, that makes 259 strings,
     * one per field, with no unused index between 0 and 258.
     */
    public static final int your_password=0x7f0b0102;
}
