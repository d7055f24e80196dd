/*
 * Attribute arrays and index constants for reading custom XML attributes: an array is passed to
 * obtainStyledAttributes, and the returned TypedArray is read at the matching index constant.
 */
package com.dratera.lib;

public final class R$styleable
{
  /**
   * Each array holds R$attr values in rising order, and each index names a position in it:
   * ImageText_imageSize = 4 reads entry 2130771981, which is R$attr.imageSize, and ImageText_itSrc
   * = 0 reads 2130771977, which is R$attr.itSrc.
   */
  public static final int[] ImageText = { 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
  public static final int ImageText_imageSize = 4;
  public static final int ImageText_itSrc = 0;
  public static final int ImageText_itText = 1;
  public static final int ImageText_textColor = 2;
  public static final int ImageText_textSize = 3;
  public static final int[] NumberPicker = { 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };
  public static final int NumberPicker_internalLayout = 8;
  public static final int NumberPicker_internalMaxHeight = 5;
  public static final int NumberPicker_internalMaxWidth = 7;
  public static final int NumberPicker_internalMinHeight = 4;
  public static final int NumberPicker_internalMinWidth = 6;
  public static final int NumberPicker_selectionDivider = 1;
  public static final int NumberPicker_selectionDividerHeight = 2;
  public static final int NumberPicker_selectionDividersDistance = 3;
  public static final int NumberPicker_solidColor = 0;
  public static final int NumberPicker_virtualButtonPressedDrawable = 9;
  /**
   * Reordering an array without renumbering its indices makes each read return the wrong
   * attribute; PullToRefresh_ptrMode = 3 must stay on 2130771997, which is R$attr.ptrMode.
   */
  public static final int[] PullToRefresh = { 2130771994, 2130771995, 2130771996, 2130771997 };
  public static final int PullToRefresh_adapterViewBackground = 0;
  public static final int PullToRefresh_ptrHeaderBackground = 1;
  public static final int PullToRefresh_ptrHeaderTextColor = 2;
  public static final int PullToRefresh_ptrMode = 3;
  public static final int[] SectionHeader = { 2130772003, 2130772004 };
  public static final int SectionHeader_header_layout = 0;
  public static final int SectionHeader_is_collapsable = 1;
  public static final int[] TabBar = { 2130772019, 2130772020, 2130772021 };
  public static final int TabBar_tbDivider = 2;
  public static final int TabBar_tbIndicator = 0;
  public static final int TabBar_tbMode = 1;
}
