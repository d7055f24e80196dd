/*
 * Maps each style name to a fixed int identifier: 138 public static final int constants, each
 * exactly one higher than the field above it, running from 2131492864 to 2131493001. Code picks a
 * style by naming a field instead of writing the number, and the order of the values follows the
 * order of the names.
 */
package com.renmeren.kaoba;

/**
 * Being final with only static final int fields set from literals, every field is a compile-time
 * constant, so Java copies its value into each class that reads it; a changed value reaches those
 * classes only when they are recompiled, and the class holds no state to set up or share.
 */
public final class R$style {
    /**
     * Start of the run: any field's value equals 2131492864 plus the number of fields above it, so
     * Transparent, which has 46 fields above it, holds 2131492910.
     */
    public static final int ActionDialog = 2131492864;
    public static final int AddCoinDialog = 2131492865;
    public static final int AppBaseTheme = 2131492866;
    public static final int AppTheme = 2131492867;
    /**
     * Names sharing a prefix keep the shorter one first, so AppTheme (2131492867) comes directly
     * before AppTheme_Fullscreen (2131492868) and the other AppTheme_ names.
     */
    public static final int AppTheme_Fullscreen = 2131492868;
    public static final int AppTheme_NoTitleBar = 2131492869;
    public static final int AppTheme_StartWindow = 2131492870;
    public static final int ChatTimeTextView = 2131492871;
    public static final int ChattingItemSourceTextView = 2131492872;
    public static final int ChattingUIDesc = 2131492873;
    public static final int ChattingUIText = 2131492874;
    public static final int ChattingUITitle = 2131492875;
    public static final int CommonBottomButton = 2131492876;
    public static final int CommonButton = 2131492877;
    public static final int ConfirmDialog = 2131492878;
    public static final int ConfirmDialogEditText = 2131492879;
    public static final int ConfirmDialogFooterButton = 2131492880;
    public static final int ConfirmDialogHintText = 2131492881;
    public static final int ConfirmDialogMessage = 2131492882;
    public static final int ConfirmDialogTitle = 2131492883;
    public static final int CustomTheme = 2131492884;
    public static final int CustomWindowTitleBackground = 2131492885;
    public static final int DialogAnimation = 2131492886;
    public static final int DividerLine = 2131492887;
    public static final int GroupJoinTextView = 2131492888;
    public static final int IMBody = 2131492889;
    public static final int IMButton = 2131492890;
    public static final int IMEditText = 2131492891;
    public static final int IMLineActionButton = 2131492892;
    public static final int IMLineButton = 2131492893;
    public static final int IMLineEditText = 2131492894;
    public static final int IMMultiLineEditText = 2131492895;
    public static final int IMScroll = 2131492896;
    /**
     * The order compares characters by code without folding case: IMScroll precedes ImTitleDrop
     * because 'M' sorts before 'm', which is why these two hold 2131492896 and 2131492897.
     */
    public static final int ImTitleDrop = 2131492897;
    public static final int ListViewItem = 2131492898;
    /**
     * The four NPWidget names form one block of consecutive values, 2131492899 through 2131492902,
     * with the bare name first.
     */
    public static final int NPWidget = 2131492899;
    public static final int NPWidget_Holo_Light_NumberPicker = 2131492900;
    public static final int NPWidget_Holo_NumberPicker = 2131492901;
    public static final int NPWidget_NumberPicker = 2131492902;
    /**
     * Net_Text follows every NPWidget name because 'P' sorts before 'e'.
     */
    public static final int Net_Text = 2131492903;
    public static final int PageBottomButtonLayout = 2131492904;
    public static final int PreferenceTitle = 2131492905;
    public static final int TextAppearance_Button = 2131492906;
    public static final int Topic_Desc_Text = 2131492907;
    public static final int Topic_Desc_Text_new = 2131492908;
    public static final int Topic_Title_Text = 2131492909;
    public static final int Transparent = 2131492910;
    /**
     * First lowercase name: every capitalised name sorts before any lowercase one, so the 47
     * capitalised fields take the lower values and activity_bottom continues one past Transparent
     * at 2131492911.
     */
    public static final int activity_bottom = 2131492911;
    public static final int activity_btn = 2131492912;
    public static final int activity_btn_all = 2131492913;
    public static final int activity_item_header = 2131492914;
    public static final int activity_item_info = 2131492915;
    public static final int activity_item_layout = 2131492916;
    public static final int activity_top = 2131492917;
    public static final int anim_menu_topbar = 2131492918;
    public static final int animationPopup = 2131492919;
    public static final int apply_btn_style = 2131492920;
    public static final int apply_context = 2131492921;
    public static final int apply_title = 2131492922;
    public static final int audioview_cancel = 2131492923;
    public static final int audioview_delete = 2131492924;
    public static final int audioview_press = 2131492925;
    public static final int audioview_used = 2131492926;
    /**
     * The avatar names keep the same ordering: avatar_size_list before avatar_size_list_home, then
     * avatar_v_size_list last because 's' sorts before 'v'.
     */
    public static final int avatar_size_chat = 2131492927;
    public static final int avatar_size_detail = 2131492928;
    public static final int avatar_size_list = 2131492929;
    public static final int avatar_size_list_home = 2131492930;
    public static final int avatar_v_size_list = 2131492931;
    public static final int bg_toolbar = 2131492932;
    public static final int blog_info_column = 2131492933;
    public static final int blog_info_divider = 2131492934;
    public static final int char_row_title = 2131492935;
    public static final int chat_block = 2131492936;
    public static final int chat_bottom = 2131492937;
    public static final int chat_common_img = 2131492938;
    public static final int chat_content = 2131492939;
    public static final int chat_content_block = 2131492940;
    public static final int chat_content_left = 2131492941;
    public static final int chat_content_right = 2131492942;
    public static final int chat_desc = 2131492943;
    public static final int chat_divider = 2131492944;
    public static final int chat_layer_left = 2131492945;
    public static final int chat_layer_right = 2131492946;
    public static final int chat_left_container = 2131492947;
    public static final int chat_middle = 2131492948;
    public static final int chat_name = 2131492949;
    public static final int chat_row_desc = 2131492950;
    public static final int chat_section = 2131492951;
    public static final int chat_title = 2131492952;
    public static final int chat_top = 2131492953;
    public static final int column_divider = 2131492954;
    /**
     * column_divider2 sits right after column_divider, one value higher, because a name that
     * extends another sorts after it.
     */
    public static final int column_divider2 = 2131492955;
    public static final int dialog = 2131492956;
    public static final int feed_comment_style = 2131492957;
    public static final int full_screen_dialog = 2131492958;
    public static final int green_style = 2131492959;
    public static final int group_item_context = 2131492960;
    public static final int home_text_des = 2131492961;
    public static final int home_text_num = 2131492962;
    public static final int home_text_title = 2131492963;
    public static final int im12_btn = 2131492964;
    public static final int info_progress = 2131492965;
    public static final int item_style = 2131492966;
    public static final int kb_progress = 2131492967;
    /**
     * The same prefix rule puts line ahead of the four line_divider names below it.
     */
    public static final int line = 2131492968;
    public static final int line_divider_all_dark_bg = 2131492969;
    public static final int line_divider_all_white_bg = 2131492970;
    public static final int line_divider_dark_bg = 2131492971;
    public static final int line_divider_white_bg = 2131492972;
    public static final int login_verify = 2131492973;
    public static final int middle_progress = 2131492974;
    public static final int msg_avatar_container_size = 2131492975;
    public static final int msg_home_avatar_container_size = 2131492976;
    public static final int msg_home_list_item_size = 2131492977;
    public static final int profile_follow_style = 2131492978;
    public static final int profile_full_line = 2131492979;
    public static final int profile_info_text = 2131492980;
    public static final int profile_row_desc = 2131492981;
    public static final int profile_row_title = 2131492982;
    public static final int profile_sel_bg = 2131492983;
    public static final int profile_sel_blue_bg = 2131492984;
    public static final int row_view = 2131492985;
    public static final int section_list_divider = 2131492986;
    public static final int section_list_item = 2131492987;
    public static final int section_list_item_content = 2131492988;
    public static final int section_list_item_desc = 2131492989;
    public static final int section_list_item_title = 2131492990;
    public static final int sty3_im_list_item = 2131492991;
    public static final int sty3_list_item = 2131492992;
    public static final int supplydemand_item_info = 2131492993;
    public static final int title_common = 2131492994;
    public static final int title_drop = 2131492995;
    public static final int title_drop_copy = 2131492996;
    public static final int transparent_activity = 2131492997;
    public static final int user_editor_divider = 2131492998;
    public static final int white_style = 2131492999;
    /**
     * The last two names in the order hold the two highest values, 2131493000 and 2131493001.
     */
    public static final int zhchechbox = 2131493000;
    public static final int zhswitcher = 2131493001;
}
