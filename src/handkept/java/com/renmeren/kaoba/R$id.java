/*
 * Declares a flat table of named int constants that other code refers to by name. Each field is a
 * public static final int set from a literal, and the class has no methods and no changing state.
 * Because every field is a compile-time constant, the Java compiler copies its number into each
 * class that reads it, so editing a value here changes nothing in already compiled callers until
 * they are rebuilt too. Reading such a constant does not initialise the class, so no call order
 * applies. Values span 2131230720 to 2131231304 and do not rise in the order the fields are
 * written.
 */
package com.renmeren.kaoba;

/**
 * The class is final, so nothing can extend it. It declares no constructor, so Java supplies a
 * default public one, but an instance would carry nothing because every member is static; callers
 * read the fields through the class name.
 */
public final class R$id {
    /**
     * Declaration order and numeric order are independent. about is the first field yet holds
     * 2131231191, the value between check_upgrade (2131231190) and welcome (2131231192). Moving
     * any declaration up or down leaves every number unchanged.
     */
    public static final int about = 2131231191;
    /**
     * Callers must use this exact spelling, actoin_sheet_cancel, because Java resolves the field
     * by name; renaming it breaks every reference at compile time rather than at run time. Its
     * value 2131230867 sits just below popup_layout (2131230868) and popup_text (2131230869).
     */
    public static final int actoin_sheet_cancel = 2131230867;
    public static final int adress_row = 2131231078;
    public static final int appIcon = 2131231254;
    /**
     * arg1, arg2 and arg3 take the consecutive values 2131230733, 2131230734 and 2131230735, so
     * the digit in each name equals the value minus 2131230732; for arg2, 2131230734 - 2131230732
     * = 2.
     */
    public static final int arg1 = 2131230733;
    public static final int arg2 = 2131230734;
    public static final int arg3 = 2131230735;
    public static final int arrow_iv = 2131231150;
    public static final int auth_desc = 2131230736;
    public static final int auth_icon = 2131230737;
    public static final int auto_complete = 2131230738;
    public static final int av_chat_audio = 2131230978;
    /**
     * avg is part of the lowest run of values. horizontal is 2131230720 and vertical 2131230721,
     * and the run goes on one by one through pullDownFromTop, pullUpFromBottom, both, left, right,
     * margin, fullscreen and none to avg at 2131230730, then wrap and wrap_fill.
     */
    public static final int avg = 2131230730;
    public static final int base_tabpage_pulllist = 2131230739;
    public static final int base_tabpage_section_pulllist = 2131230740;
    /**
     * btn_search (2131230741) and btn_voice (2131230742) are written before both, although their
     * names sort after it. Java gives that placement no meaning, and both keeps 2131230724.
     */
    public static final int btn_search = 2131230741;
    public static final int btn_voice = 2131230742;
    public static final int both = 2131230724;
    public static final int bottom_btn_layout = 2131231016;
    public static final int bottom_lay = 2131231085;
    public static final int btn = 2131231092;
    /**
     * A shared prefix does not mean a shared value range: btn_chat_del is 2131230968 while
     * btn_enter_exam is 2131231251. One such id therefore cannot be worked out from another by its
     * prefix.
     */
    public static final int btn_chat_del = 2131230968;
    public static final int btn_chat_invition_friends = 2131230945;
    public static final int btn_clear = 2131230996;
    public static final int btn_del = 2131231055;
    public static final int btn_enter_exam = 2131231251;
    public static final int btn_exit_account = 2131231193;
    public static final int btn_experience = 2131231059;
    public static final int btn_lay = 2131231157;
    public static final int btn_left = 2131231006;
    public static final int btn_pb_cancel = 2131230958;
    public static final int btn_reset_pwd = 2131231000;
    public static final int btn_right = 2131231007;
    public static final int btn_updata = 2131231086;
    public static final int button_close = 2131230743;
    public static final int category_left = 2131230898;
    public static final int category_right = 2131230899;
    public static final int cb_answer_mode = 2131231008;
    /**
     * The fifteen chat_ fields from chat_attach to chat_top rise by one in the order written, from
     * 2131230744 to 2131230758. For example, chat_row_avator is 2131230752, eight above
     * chat_attach.
     */
    public static final int chat_attach = 2131230744;
    public static final int chat_bottom = 2131230745;
    public static final int chat_data = 2131230746;
    public static final int chat_data_listener = 2131230747;
    public static final int chat_data_mes = 2131230748;
    public static final int chat_edit = 2131230749;
    public static final int chat_middle = 2131230750;
    public static final int chat_reply = 2131230751;
    public static final int chat_row_avator = 2131230752;
    public static final int chat_row_container = 2131230753;
    public static final int chat_row_content = 2131230754;
    public static final int chat_row_error = 2131230755;
    public static final int chat_row_name = 2131230756;
    public static final int chat_row_pro_sending = 2131230757;
    public static final int chat_top = 2131230758;
    public static final int check_upgrade = 2131231190;
    public static final int checknetrow_label = 2131230759;
    public static final int clear_msg = 2131231036;
    public static final int column_divider = 2131230760;
    public static final int column_first_text = 2131230761;
    public static final int column_second_text = 2131230762;
    public static final int commit_btn = 2131231019;
    public static final int contact = 2131231017;
    public static final int contact_arrow = 2131231003;
    public static final int contact_name = 2131231001;
    public static final int contact_phone = 2131231002;
    public static final int contact_row = 2131231080;
    public static final int contact_status = 2131231004;
    public static final int contain = 2131231074;
    public static final int content = 2131231099;
    public static final int content_list = 2131230866;
    public static final int custom_titile = 2131230763;
    public static final int desc_row = 2131231083;
    public static final int description = 2131231256;
    public static final int div1 = 2131231066;
    public static final int div2 = 2131231073;
    public static final int div_slide_offline = 2131231184;
    public static final int download_tiku = 2131231175;
    public static final int email = 2131231154;
    public static final int email_iv = 2131231062;
    public static final int email_lay = 2131231153;
    /**
     * The email_ and phone_ fields form parallel runs seven apart. email_row_edit is 2131231060
     * and phone_row_edit 2131231067; email_row_check is 2131231064 and phone_row_check 2131231071.
     * div1 (2131231066) and div2 (2131231073) close the two runs.
     */
    public static final int email_row_check = 2131231064;
    public static final int email_row_edit = 2131231060;
    public static final int email_tvdesc = 2131231063;
    public static final int email_tvtitle = 2131231061;
    public static final int emailcheck_iv = 2131231065;
    public static final int et_password = 2131230999;
    public static final int examlib_row = 2131231090;
    public static final int feed_back = 2131231189;
    /**
     * The four feed_comment_gold_com fields carry their suffix in the value: com1 is 2131230764
     * and com4 is 2131230767, that is 2131230763 plus the digit. div1, div2, golds, lay and more
     * follow, up to 2131230772.
     */
    public static final int feed_comment_gold_com1 = 2131230764;
    public static final int feed_comment_gold_com2 = 2131230765;
    public static final int feed_comment_gold_com3 = 2131230766;
    public static final int feed_comment_gold_com4 = 2131230767;
    public static final int feed_comment_gold_div1 = 2131230768;
    public static final int feed_comment_gold_div2 = 2131230769;
    public static final int feed_comment_gold_golds = 2131230770;
    public static final int feed_comment_gold_lay = 2131230771;
    public static final int feed_comment_gold_more = 2131230772;
    public static final int feed_contain_feed_lay = 2131230773;
    public static final int feed_info = 2131230774;
    public static final int feed_info_content = 2131230775;
    public static final int feed_info_iv = 2131230776;
    public static final int feed_info_root = 2131230777;
    public static final int feed_info_summary = 2131230778;
    public static final int feed_info_title = 2131230779;
    public static final int feed_iv_icon = 2131230780;
    public static final int feed_iv_single = 2131230781;
    public static final int feed_listener = 2131230782;
    public static final int feed_listener_comment_list = 2131230783;
    public static final int feed_listener_root = 2131230784;
    /**
     * feed_medal1 to feed_medal3 are 2131230785 to 2131230787, and feed_medal_lay comes next at
     * 2131230788. The numbered entries therefore come before the lay field in value.
     */
    public static final int feed_medal1 = 2131230785;
    public static final int feed_medal2 = 2131230786;
    public static final int feed_medal3 = 2131230787;
    public static final int feed_medal_lay = 2131230788;
    /**
     * feed_multiImage is 2131230789, and each numbered field adds its digit: feed_multiImage5 is
     * 2131230789 + 5 = 2131230794. feed_multiImage8 is 2131230797, just before feed_multi_pic at
     * 2131230798.
     */
    public static final int feed_multiImage = 2131230789;
    public static final int feed_multiImage1 = 2131230790;
    public static final int feed_multiImage2 = 2131230791;
    public static final int feed_multiImage3 = 2131230792;
    public static final int feed_multiImage4 = 2131230793;
    public static final int feed_multiImage5 = 2131230794;
    public static final int feed_multiImage6 = 2131230795;
    public static final int feed_multiImage7 = 2131230796;
    public static final int feed_multiImage8 = 2131230797;
    public static final int feed_multi_pic = 2131230798;
    public static final int feed_row = 2131231091;
    public static final int feed_textMedia_lay = 2131230799;
    public static final int feed_textMultpic_lay = 2131230800;
    public static final int feed_tv_approve = 2131230801;
    public static final int feed_tv_category = 2131230802;
    public static final int feed_tv_category_lay = 2131230803;
    public static final int feed_tv_coin = 2131230804;
    public static final int feed_tv_content = 2131230805;
    public static final int feed_tv_content_more = 2131230806;
    public static final int feed_tv_delete = 2131230807;
    public static final int feed_tv_more = 2131230808;
    public static final int feed_tv_name = 2131230809;
    public static final int feed_tv_open = 2131230810;
    public static final int feed_tv_praise = 2131230811;
    public static final int feed_tv_resend = 2131230812;
    public static final int feed_tv_time = 2131230813;
    public static final int feed_tv_title = 2131230814;
    public static final int feed_tv_trancomment = 2131230815;
    public static final int feedback = 2131231018;
    /**
     * female_row (2131231095) and female_iv (2131231096) mirror male_row (2131231093) and male_iv
     * (2131231094). In both pairs the row value is one below the icon value, and the female pair
     * sits two above the male pair.
     */
    public static final int female_iv = 2131231096;
    public static final int female_row = 2131231095;
    public static final int find_password_tv = 2131231161;
    public static final int first_view = 2131230816;
    public static final int fl_chat = 2131230962;
    public static final int fl_media = 2131231221;
    public static final int frag_add_friends_invite = 2131231020;
    public static final int frag_add_friends_select_contacts = 2131231021;
    public static final int frag_container = 2131230817;
    public static final int frag_contact_list_view = 2131231022;
    public static final int friends_row = 2131231089;
    public static final int fullscreen = 2131230728;
    public static final int gallery = 2131230880;
    public static final int gallery_action = 2131230883;
    public static final int gallery_back = 2131230882;
    public static final int galleryimage = 2131230818;
    public static final int galleryprogress = 2131231209;
    public static final int gallerysimage = 2131231208;
    public static final int gender_cb = 2131231233;
    public static final int good_row = 2131231084;
    public static final int gridview = 2131230819;
    public static final int group_exit = 2131230820;
    public static final int group_list_view_type = 2131230821;
    public static final int group_row = 2131231088;
    public static final int guide_body = 2131231057;
    public static final int guide_vf = 2131231058;
    public static final int gv_chat_attach = 2131230904;
    public static final int history_item_content = 2131231235;
    public static final int horizontal = 2131230720;
    /**
     * icon (2131231097), title (2131231098), content (2131231099) and time (2131231100) are
     * consecutive, although they are written far apart. The tv_band_user_ fields come soon after:
     * order is 2131231103, name 2131231104 and score 2131231105.
     */
    public static final int icon = 2131231097;
    public static final int iconViewMain = 2131230822;
    public static final int icon_view_icon = 2131230823;
    public static final int icon_view_img = 2131230824;
    public static final int imageFileNameInImageView = 2131230825;
    public static final int imageFileNameInLoading = 2131230826;
    public static final int imageSizeInImageView = 2131230827;
    public static final int image_review = 2131230914;
    public static final int images_btn_cancel = 2131231206;
    public static final int images_operate = 2131231201;
    public static final int images_progress = 2131231205;
    public static final int images_title = 2131231202;
    public static final int img_gender = 2131230891;
    public static final int img_vip = 2131230892;
    public static final int in_row = 2131231079;
    public static final int industry_row = 2131231077;
    /**
     * The info_dlg_ fields fall into two separate runs. title (2131230989) and summary
     * (2131230990) are one run, in the reverse of their written order. message, share_et, icon and
     * edit_hint fill 2131231242 to 2131231245.
     */
    public static final int info_dlg_edit_hint = 2131231245;
    public static final int info_dlg_icon = 2131231244;
    public static final int info_dlg_message = 2131231242;
    public static final int info_dlg_share_et = 2131231243;
    public static final int info_dlg_summary = 2131230990;
    public static final int info_dlg_title = 2131230989;
    public static final int input_ed = 2131231147;
    public static final int input_gender_tv = 2131231231;
    public static final int input_location_tv = 2131231229;
    /**
     * input_nickname_ed is 2131231227, one above input_nickname_tv (2131231226). The same
     * tv-then-ed step holds for input_password (2131231222, 2131231223) and reinput_password
     * (2131231224, 2131231225). The run continues through location_rl, input_location_tv,
     * show_location_tv, input_gender_tv and show_gender_tv to gender_cb at 2131231233.
     */
    public static final int input_nickname_ed = 2131231227;
    public static final int input_nickname_tv = 2131231226;
    public static final int input_password_ed = 2131231223;
    public static final int input_password_tv = 2131231222;
    public static final int invalidResId = 2131230828;
    /**
     * The audio capture fields span 2131230870 to 2131230879 but are written in a different order.
     * view_audio_capture_recording holds the lowest value, 2131230870, while
     * iv_audio_capture_cancel_send, written first, holds the highest, 2131230879.
     */
    public static final int iv_audio_capture_cancel_send = 2131230879;
    public static final int iv_audio_capture_micro = 2131230872;
    public static final int iv_audio_capture_micro_mask = 2131230873;
    public static final int iv_audio_capture_micro_shelf = 2131230874;
    /**
     * iv_avatar (2131231054) and iv_avator (2131230887) are separate fields with unrelated values.
     * A reference to one never reaches the other, so the spelling a caller uses decides which
     * number it gets.
     */
    public static final int iv_avatar = 2131231054;
    public static final int iv_avator = 2131230887;
    public static final int iv_band_user_avatar = 2131231101;
    public static final int iv_cat_arrow = 2131230901;
    public static final int iv_cat_icon = 2131230900;
    public static final int iv_chat_action = 2131230949;
    public static final int iv_chat_arrow = 2131230950;
    public static final int iv_chat_first = 2131230927;
    public static final int iv_chat_forward_desc = 2131230907;
    public static final int iv_chat_forward_pic = 2131230906;
    public static final int iv_chat_forward_title = 2131230905;
    public static final int iv_chat_icon = 2131230942;
    public static final int iv_chat_last = 2131230930;
    public static final int iv_chat_middle = 2131230946;
    public static final int iv_divider = 2131230894;
    public static final int iv_exam_avatar = 2131231118;
    public static final int iv_express_tabbar = 2131230965;
    public static final int iv_friend_info_avator = 2131231032;
    public static final int iv_group_item = 2131231041;
    public static final int iv_group_item_mask = 2131231043;
    public static final int iv_group_status = 2131231042;
    public static final int iv_lib_arrow = 2131231133;
    public static final int iv_lib_icon = 2131231131;
    public static final int iv_lib_start = 2131231134;
    public static final int iv_lib_stop = 2131231135;
    public static final int iv_logo = 2131231040;
    public static final int iv_msg_home_item_avator = 2131231195;
    public static final int iv_msg_home_item_count = 2131231044;
    public static final int iv_msg_notify_icon = 2131231050;
    public static final int iv_msg_state_icon = 2131231052;
    public static final int iv_preview_error = 2131230829;
    public static final int iv_preview_thumb = 2131230830;
    public static final int iv_public_operator_avator = 2131231211;
    public static final int iv_remind_error = 2131230896;
    public static final int iv_remind_finished = 2131230897;
    public static final int iv_select_finish = 2131231198;
    public static final int iv_select_forward_avatar = 2131231236;
    public static final int iv_slide_avatar = 2131231170;
    public static final int iv_slide_offline_arrow = 2131231182;
    public static final int iv_slide_update_arrow = 2131231173;
    public static final int iv_slide_update_hot = 2131231174;
    public static final int iv_sub_cat_arrow = 2131231263;
    public static final int iv_sub_cat_icon = 2131231262;
    public static final int iv_user_avatar = 2131231186;
    public static final int iv_video_play_err = 2131230912;
    public static final int iv_video_play_icon = 2131230911;
    public static final int iv_xht_express_tabbar = 2131230967;
    /**
     * iv_large_express_tabbar is written after iv_xht_express_tabbar yet holds the smaller value,
     * 2131230966 against 2131230967. With iv_express_tabbar at 2131230965, the three are
     * consecutive wherever they appear here.
     */
    public static final int iv_large_express_tabbar = 2131230966;
    /**
     * left (2131230725) and right (2131230726) are adjacent in value although their declarations
     * are far apart, because placement in the class has no effect on a constant.
     */
    public static final int left = 2131230725;
    public static final int leftlen = 2131230995;
    public static final int ll_answer = 2131231028;
    public static final int ll_chat_del = 2131230964;
    public static final int ll_chat_info_container = 2131230929;
    public static final int ll_content_container = 2131230889;
    public static final int ll_lib_info_user_summary = 2131231117;
    public static final int location_name_tv = 2131231149;
    public static final int location_rl = 2131231228;
    public static final int location_row = 2131231082;
    public static final int login_btn = 2131231158;
    public static final int login_lay = 2131231151;
    public static final int male_iv = 2131231094;
    public static final int male_row = 2131231093;
    public static final int margin = 2131230727;
    public static final int media_image = 2131231168;
    public static final int media_progress = 2131231169;
    public static final int messageArrow = 2131230831;
    public static final int messageIcon = 2131230832;
    public static final int msg_notify = 2131231035;
    /**
     * name_row through good_row step by one from 2131231075 to 2131231084, in the order name, sex,
     * industry, adress, in, contact, profile_images, location, desc and good. adress_row has to be
     * referenced exactly as spelled.
     */
    public static final int name_row = 2131231075;
    public static final int navigation = 2131230881;
    public static final int no_prompt_btn = 2131230985;
    public static final int none = 2131230729;
    /**
     * Sharing a prefix does not keep values together. np__decrement and np__increment are
     * 2131230833 and 2131230834, but np__numberpicker_input is 2131231207, which is 373 above
     * np__increment.
     */
    public static final int np__decrement = 2131230833;
    public static final int np__increment = 2131230834;
    public static final int np__numberpicker_input = 2131231207;
    public static final int number_label = 2131230835;
    public static final int password = 2131231156;
    public static final int password_lay = 2131231155;
    public static final int paused_text = 2131231258;
    public static final int pb_audio_capture = 2131230876;
    public static final int pb_chat_row_sending = 2131230926;
    public static final int pc_attach = 2131230976;
    public static final int pc_chat = 2131230973;
    public static final int pc_express = 2131230836;
    public static final int person_text = 2131230837;
    /**
     * phone_iv is 2131231069, exactly seven above email_iv at 2131231062. phonecheck_iv
     * (2131231072) against emailcheck_iv (2131231065) keeps the same offset of seven.
     */
    public static final int phone_iv = 2131231069;
    public static final int phone_row_check = 2131231071;
    public static final int phone_row_edit = 2131231067;
    public static final int phone_tvdesc = 2131231070;
    public static final int phone_tvtitle = 2131231068;
    public static final int phonecheck_iv = 2131231072;
    public static final int popup_layout = 2131230868;
    public static final int popup_text = 2131230869;
    public static final int post_box = 2131230997;
    public static final int previewer = 2131231203;
    public static final int prg_preview = 2131230838;
    public static final int pro_lib_item = 2131231139;
    public static final int profile = 2131231303;
    public static final int profile_images = 2131231081;
    public static final int progress = 2131230987;
    public static final int progress_bar = 2131231257;
    public static final int progress_horizontal = 2131230988;
    public static final int progress_text = 2131231255;
    public static final int progress_value = 2131231204;
    public static final int province_lv = 2131231148;
    /**
     * These pull-to-refresh entries run against their written order. pull_list_root, written
     * first, is 2131231219, the highest, while pull_to_refresh_text is 2131231215, the lowest.
     * updatetime (2131231216), progress (2131231217) and image (2131231218) lie between.
     */
    public static final int pull_list_root = 2131231219;
    public static final int pull_to_refresh_image = 2131231218;
    public static final int pull_to_refresh_progress = 2131231217;
    public static final int pull_to_refresh_text = 2131231215;
    public static final int pull_to_refresh_updatetime = 2131231216;
    /**
     * pullDownFromTop and pullUpFromBottom are 2131230722 and 2131230723. That places them right
     * after horizontal and vertical, at the very bottom of the class's range.
     */
    public static final int pullDownFromTop = 2131230722;
    public static final int pullRefreshAbsListView = 2131230839;
    public static final int pullUpFromBottom = 2131230723;
    public static final int qv_question = 2131231026;
    public static final int recommend_info_content = 2131230937;
    public static final int recommend_info_image = 2131230936;
    public static final int recommend_info_recommender = 2131230934;
    public static final int recommend_info_time = 2131230935;
    public static final int recommend_info_title = 2131230933;
    public static final int register_lay = 2131231159;
    public static final int register_tv = 2131231160;
    public static final int reinput_password_ed = 2131231225;
    public static final int reinput_password_tv = 2131231224;
    public static final int rg_option = 2131231027;
    public static final int right = 2131230726;
    public static final int right_layout = 2131231102;
    public static final int rl_attach = 2131230974;
    public static final int rl_chat_audio = 2131230977;
    public static final int rl_chat_bottom = 2131230960;
    public static final int rl_chat_icon = 2131230941;
    public static final int rl_chat_tool = 2131230961;
    public static final int rl_disc_contacts = 2131231011;
    public static final int rl_disc_lib = 2131231013;
    public static final int rl_disc_study_stuff = 2131231012;
    public static final int rl_express = 2131230963;
    public static final int rl_item_text = 2131231046;
    public static final int rl_lib_download_info = 2131231115;
    public static final int rl_lib_right = 2131231132;
    public static final int rl_msg_home_item_user = 2131231038;
    public static final int rl_msg_home_item_user_avatar = 2131231039;
    public static final int rl_msg_mute_msgnum = 2131231049;
    public static final int rl_msg_select_bottom = 2131231197;
    public static final int rl_root = 2131230952;
    public static final int rl_slide_offline = 2131231180;
    public static final int rl_video_img = 2131230953;
    public static final int rl_video_preview = 2131230913;
    public static final int root_view = 2131230959;
    public static final int row_root = 2131230938;
    public static final int safe_arrow = 2131231271;
    public static final int safe_content = 2131231272;
    public static final int safe_title_layout = 2131231269;
    public static final int scroll_frag_float_header = 2131230840;
    public static final int scroll_frag_normal_container = 2131230841;
    public static final int scroll_frag_tab_footer = 2131230842;
    public static final int scroll_frag_tab_header = 2131230843;
    public static final int scroll_list_header = 2131230844;
    /**
     * searchbar (2131230845) is written ahead of search_history_item_id, whose value 2131231234 is
     * 389 higher. The two are unrelated apart from their place in the listing.
     */
    public static final int searchbar = 2131230845;
    public static final int search_history_item_id = 2131231234;
    public static final int second_view = 2131230846;
    public static final int select_item_arrow = 2131231241;
    public static final int select_item_icon = 2131231240;
    public static final int select_title = 2131231239;
    public static final int selectedUsersContainer = 2131230847;
    public static final int selected_view = 2131230848;
    public static final int selection_bar_letter = 2131231037;
    public static final int sex_row = 2131231076;
    public static final int share_btn_cancel = 2131230992;
    public static final int share_btn_send = 2131230993;
    public static final int share_toolbar = 2131230991;
    public static final int show_gender_tv = 2131231232;
    public static final int show_location_tv = 2131231230;
    public static final int slidingmenumain = 2131231253;
    public static final int social_login_btn_lay = 2131231164;
    public static final int social_login_tip_lay = 2131231162;
    public static final int social_login_tip_tv = 2131231163;
    public static final int stuff_name_tv = 2131231259;
    public static final int stuff_praise_tv = 2131231261;
    public static final int stuff_time_tv = 2131231260;
    public static final int sv_attach = 2131230975;
    public static final int sv_chat = 2131230970;
    public static final int sv_express = 2131230849;
    public static final int sv_large_express = 2131230971;
    public static final int sv_msg_select_bottom = 2131231199;
    public static final int sv_xht_express = 2131230972;
    public static final int system_user_settings_clean_row = 2131230850;
    public static final int tab_bar = 2131230851;
    public static final int tab_container = 2131230852;
    public static final int tabpage_mask = 2131230853;
    public static final int tencent_login_iv = 2131231166;
    public static final int text = 2131231106;
    /**
     * Java names are case-sensitive, so textView (2131230951) and textview (2131231270) are two
     * separate fields with different numbers, and textView2 (2131231009) is a third. A caller that
     * mixes up the case still compiles, because both names exist, but gets a different id.
     */
    public static final int textView = 2131230951;
    public static final int textView2 = 2131231009;
    public static final int text_label = 2131230854;
    public static final int textlen = 2131230994;
    public static final int textview = 2131231270;
    /**
     * The tiku_ fields must be referenced as spelled, such as tiku_detial and tiku_usres.
     * tiku_detial, tiku_share, tiku_usres and tiku_kefu hold 2131231176 to 2131231179 in that
     * order, which is not the written order. tiku_offline (2131231181) lies in a wider run from
     * update_tiku (2131231172) to div_slide_offline (2131231184).
     */
    public static final int tiku_detial = 2131231176;
    public static final int tiku_kefu = 2131231179;
    public static final int tiku_offline = 2131231181;
    public static final int tiku_share = 2131231177;
    public static final int tiku_usres = 2131231178;
    public static final int tileButton = 2131230855;
    public static final int tileIcon = 2131230856;
    public static final int tileText = 2131230857;
    public static final int time = 2131231100;
    public static final int title = 2131231098;
    public static final int title_arrow = 2131230858;
    public static final int title_drop_arrow = 2131230859;
    public static final int title_text = 2131230860;
    public static final int title_text_container = 2131231282;
    public static final int titlebar_image_left_layout = 2131231280;
    public static final int titlebar_image_right_layout = 2131231281;
    public static final int titledes = 2131230884;
    public static final int toolbar = 2131230885;
    public static final int top_lay = 2131231152;
    public static final int topic_header = 2131231283;
    public static final int topic_icon = 2131231285;
    public static final int topic_page = 2131231287;
    public static final int topic_swipe = 2131231284;
    public static final int topic_title = 2131231286;
    public static final int tv_answer_card = 2131231010;
    public static final int tv_audio_capture_description = 2131230877;
    public static final int tv_audio_capture_time = 2131230875;
    public static final int tv_band_user_name = 2131231104;
    public static final int tv_band_user_order = 2131231103;
    public static final int tv_band_user_score = 2131231105;
    public static final int tv_cat_desc = 2131230903;
    public static final int tv_cat_name = 2131230902;
    public static final int tv_chat_content = 2131230917;
    public static final int tv_chat_desc = 2131230943;
    public static final int tv_chat_first = 2131230928;
    public static final int tv_chat_forward_type = 2131230908;
    public static final int tv_chat_group_feed = 2131230919;
    public static final int tv_chat_group_feed_arrow = 2131230922;
    public static final int tv_chat_group_feed_divider = 2131230920;
    public static final int tv_chat_group_feed_type = 2131230921;
    public static final int tv_chat_image = 2131230923;
    public static final int tv_chat_info_comment = 2131230932;
    public static final int tv_chat_invition_friends = 2131230944;
    public static final int tv_chat_last = 2131230931;
    public static final int tv_chat_middle = 2131230948;
    public static final int tv_chat_middle_recommend = 2131230947;
    public static final int tv_chat_more = 2131230918;
    public static final int tv_chat_name = 2131230940;
    public static final int tv_chat_progress_value = 2131230925;
    public static final int tv_chat_row_content = 2131230915;
    public static final int tv_chat_row_from = 2131231194;
    public static final int tv_chat_title = 2131230916;
    public static final int tv_chat_title_desc = 2131230939;
    public static final int tv_chat_video = 2131230954;
    public static final int tv_elab_count = 2131231248;
    public static final int tv_elab_duration = 2131231249;
    public static final int tv_elab_full_mark = 2131231250;
    public static final int tv_elab_name = 2131231247;
    /**
     * The exam fields step by one from iv_exam_avatar (2131231118) through tv_exam_user, title,
     * count, duration, full_score, base_score, seq and random, then the result title, count, time
     * and score, ending at 2131231130. tv_exam_result_answer (2131231014) and tv_exam_result_rank
     * (2131231015) fall outside that run.
     */
    public static final int tv_exam_base_score = 2131231124;
    public static final int tv_exam_count = 2131231121;
    public static final int tv_exam_duration = 2131231122;
    public static final int tv_exam_full_score = 2131231123;
    public static final int tv_exam_random = 2131231126;
    public static final int tv_exam_result_answer = 2131231014;
    public static final int tv_exam_result_count = 2131231128;
    public static final int tv_exam_result_rank = 2131231015;
    public static final int tv_exam_result_score = 2131231130;
    public static final int tv_exam_result_time = 2131231129;
    public static final int tv_exam_result_title = 2131231127;
    public static final int tv_exam_seq = 2131231125;
    public static final int tv_exam_title = 2131231120;
    public static final int tv_exam_user = 2131231119;
    public static final int tv_explain = 2131231029;
    public static final int tv_friend_info_description = 2131231034;
    public static final int tv_friend_info_name = 2131231033;
    public static final int tv_lib_desc = 2131231138;
    public static final int tv_lib_finish = 2131231136;
    /**
     * The tv_lib_info_ fields rise from load (2131231107) through forward, title, category, time,
     * loc, size and desc (2131231114). They share the run with rl_lib_download_info (2131231115),
     * tv_lib_info_user_count (2131231116) and ll_lib_info_user_summary (2131231117).
     */
    public static final int tv_lib_info_category = 2131231110;
    public static final int tv_lib_info_desc = 2131231114;
    public static final int tv_lib_info_forward = 2131231108;
    public static final int tv_lib_info_load = 2131231107;
    public static final int tv_lib_info_loc = 2131231112;
    public static final int tv_lib_info_size = 2131231113;
    public static final int tv_lib_info_time = 2131231111;
    public static final int tv_lib_info_title = 2131231109;
    public static final int tv_lib_info_user_count = 2131231116;
    public static final int tv_lib_name = 2131231137;
    /**
     * The seven tv_lib_stats_ fields fill 2131231140 to 2131231146 in the order title, count,
     * right, times, max, min and avg. tv_lib_stats_avg, written first, therefore has the highest
     * value.
     */
    public static final int tv_lib_stats_avg = 2131231146;
    public static final int tv_lib_stats_count = 2131231141;
    public static final int tv_lib_stats_max = 2131231144;
    public static final int tv_lib_stats_min = 2131231145;
    public static final int tv_lib_stats_right = 2131231142;
    public static final int tv_lib_stats_times = 2131231143;
    public static final int tv_lib_stats_title = 2131231140;
    public static final int tv_member_nick = 2131231056;
    public static final int tv_msg_groupmember = 2131231051;
    public static final int tv_msg_home_group_status = 2131231045;
    public static final int tv_msg_home_item_content = 2131231053;
    public static final int tv_msg_home_item_msg_total = 2131231196;
    public static final int tv_msg_home_item_sender_name = 2131231048;
    public static final int tv_msg_home_item_time = 2131231047;
    public static final int tv_name = 2131230890;
    public static final int tv_public_operator_description = 2131231213;
    public static final int tv_public_operator_name = 2131231212;
    public static final int tv_question = 2131231220;
    public static final int tv_remind = 2131230895;
    public static final int tv_select_forward_name = 2131231237;
    public static final int tv_select_forward_number = 2131231238;
    public static final int tv_selected_group = 2131230861;
    public static final int tv_slide_name = 2131231171;
    public static final int tv_slide_offline_size = 2131231183;
    /**
     * The tv_sub_ run for pre, next, submit, rest_time, answer, favorate and answer_card covers
     * 2131231273 to 2131231279 in that order. tv_sub_cat_count (2131231264) comes one below
     * tv_sub_cat_name (2131231265).
     */
    public static final int tv_sub_answer = 2131231277;
    public static final int tv_sub_answer_card = 2131231279;
    public static final int tv_sub_cat_count = 2131231264;
    public static final int tv_sub_cat_name = 2131231265;
    public static final int tv_sub_count = 2131231267;
    public static final int tv_sub_favorate = 2131231278;
    public static final int tv_sub_index = 2131231266;
    public static final int tv_sub_next = 2131231274;
    public static final int tv_sub_pre = 2131231273;
    public static final int tv_sub_rest_time = 2131231276;
    public static final int tv_sub_submit = 2131231275;
    public static final int tv_sub_type = 2131231268;
    public static final int tv_subject_id = 2131231023;
    public static final int tv_subject_sum = 2131231024;
    public static final int tv_subject_type = 2131231025;
    public static final int tv_supply = 2131230893;
    public static final int tv_user_desc = 2131231188;
    public static final int tv_user_item = 2131230888;
    public static final int tv_user_name = 2131231187;
    public static final int tv_username = 2131231246;
    public static final int tv_video_play_file_info = 2131230910;
    public static final int txt_title = 2131230982;
    /**
     * The fifteen fields sharing this prefix fill 2131231288 to 2131231302 with no gaps. Inside
     * that block, the rich notification continue field (2131231290) comes before the cancel field
     * (2131231291), although it is written after it.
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
    /**
     * Among the update id fields, check, ok, cancel and ignore take 2131231299 to 2131231302 in
     * that order, and close is lower at 2131231297. The numeric order matches neither the
     * alphabetical nor the written order.
     */
    public static final int umeng_update_id_cancel = 2131231301;
    public static final int umeng_update_id_check = 2131231299;
    public static final int umeng_update_id_close = 2131231297;
    public static final int umeng_update_id_ignore = 2131231302;
    public static final int umeng_update_id_ok = 2131231300;
    public static final int umeng_update_wifi_indicator = 2131231296;
    /**
     * The update_ fields are interleaved with others: update_bg_title 2131230979, update_close
     * 2131230980, update_bg 2131230981, then txt_title and updatehint, then update_btn 2131230984
     * and no_prompt_btn, and update_progress at 2131230986.
     */
    public static final int update_bg = 2131230981;
    public static final int update_bg_title = 2131230979;
    public static final int update_btn = 2131230984;
    public static final int update_close = 2131230980;
    public static final int update_progress = 2131230986;
    public static final int update_tiku = 2131231172;
    public static final int updatehint = 2131230983;
    public static final int user_favorite_settings_read_fav_info = 2131230862;
    public static final int user_favorite_settings_read_msg = 2131230863;
    public static final int user_info = 2131231185;
    public static final int user_name = 2131230998;
    public static final int verify_row = 2131231087;
    public static final int version_info = 2131230865;
    public static final int vertical = 2131230721;
    public static final int video_duration = 2131230957;
    public static final int video_size = 2131230956;
    public static final int videoview = 2131231167;
    public static final int view_audio_capture_cancel = 2131230878;
    public static final int view_audio_capture_micro = 2131230871;
    public static final int view_audio_capture_recording = 2131230870;
    public static final int view_chat_row_progress = 2131230924;
    public static final int view_chat_video_des = 2131230955;
    public static final int view_container = 2131231030;
    public static final int view_container_public_operator = 2131231214;
    public static final int view_create_new_chat = 2131231005;
    public static final int view_express_tabbar = 2131230969;
    public static final int view_friend_info_header = 2131231031;
    public static final int view_msg_select_hint_container = 2131231200;
    public static final int view_ori_pic = 2131230886;
    public static final int view_public_operator_header = 2131231210;
    public static final int view_top = 2131231252;
    public static final int viewpager = 2131230864;
    public static final int vv_video_play = 2131230909;
    public static final int weibo_login_iv = 2131231165;
    /**
     * webview holds the largest value in the class, 2131231304, one above profile (2131231303).
     * The smallest is horizontal at 2131230720, so the whole class spans 584.
     */
    public static final int webview = 2131231304;
    public static final int welcome = 2131231192;
    /**
     * wrap (2131230731) and wrap_fill (2131230732) are written last but belong to the lowest run
     * of values. The class ends after them with no further members.
     */
    public static final int wrap = 2131230731;
    public static final int wrap_fill = 2131230732;
}
