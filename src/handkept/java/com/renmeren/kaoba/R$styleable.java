/*
 * Groups attribute identifiers into int arrays, one per named set, each followed by int constants
 * that give the position of every entry within that array, so reading index
 * NumberPicker_internalLayout (8) from NumberPicker yields its ninth identifier, 2130771991.
 * Across the file the array values form one consecutive run from 2130771969 to 2130772021, with a
 * single value outside it.
 */
package com.renmeren.kaoba;

public final class R$styleable {
    /**
     * The index constants after each array run from 0 up to the array length minus one, one
     * constant per element, so Common_com_text_color (4) is the last valid index of this
     * five-entry array; any larger index throws ArrayIndexOutOfBoundsException on direct array
     * access.
     */
    public static final int[] Common = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int Common_com_src = 0;
    public static final int Common_com_text = 1;
    public static final int Common_com_img_size = 2;
    public static final int Common_com_text_size = 3;
    public static final int Common_com_text_color = 4;
    public static final int[] HomeTile = {2130771974, 2130771975, 2130771976};
    public static final int HomeTile_tileIcon = 0;
    public static final int HomeTile_tileText = 1;
    public static final int HomeTile_tileIndicator = 2;
    public static final int[] ImageText = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
    public static final int ImageText_itSrc = 0;
    public static final int ImageText_itText = 1;
    /**
     * Names that look alike across sets do not share identifiers: ImageText_textColor points at
     * 2130771979 while Common_com_text_color points at 2130771973, so each index must be used with
     * its own array.
     */
    public static final int ImageText_textColor = 2;
    public static final int ImageText_textSize = 3;
    public static final int ImageText_imageSize = 4;
    public static final int[] MaxWidthLinearLayout = {2130771982};
    public static final int MaxWidthLinearLayout_maxWidth = 0;
    public static final int[] NumberPicker = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992};
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    public static final int[] ProfileTextRow = {2130771993};
    public static final int ProfileTextRow_orientation = 0;
    public static final int[] PullToRefresh = {2130771994, 2130771995, 2130771996, 2130771997};
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrMode = 3;
    /**
     * The first entry, 16843037, is the only value in the file outside the consecutive run and is
     * smaller than the rest, which keeps the entries ascending; its index
     * RoundedImageView_android_scaleType is 0, while the other five continue the run from
     * 2130771998.
     */
    public static final int[] RoundedImageView = {16843037, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002};
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    public static final int[] SectionHeader = {2130772003, 2130772004};
    public static final int SectionHeader_header_layout = 0;
    public static final int SectionHeader_is_collapsable = 1;
    /**
     * The largest set, with 14 entries; indexes 0 to 13 line up with 2130772005 through
     * 2130772018, so SlidingMenu_fadeDegree (11) reads 2130772016.
     */
    public static final int[] SlidingMenu = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018};
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int[] TabBar = {2130772019, 2130772020, 2130772021};
    public static final int TabBar_tbIndicator = 0;
    public static final int TabBar_tbMode = 1;
    public static final int TabBar_tbDivider = 2;
}
