/*
 * Integer IDs of custom view attributes read when views are built from XML; R$styleable repeats
 * these numbers in its arrays, so a value changed here must change there too.
 */
package com.dratera.lib;

public final class R$attr
{
  public static final int adapterViewBackground = 2130771994;
  public static final int header_layout = 2130772003;
  /**
   * 2130771981 is also the entry at index 4 of R$styleable.ImageText, which ImageText_imageSize =
   * 4 points to.
   */
  public static final int imageSize = 2130771981;
  public static final int internalLayout = 2130771991;
  public static final int internalMaxHeight = 2130771988;
  public static final int internalMaxWidth = 2130771990;
  public static final int internalMinHeight = 2130771987;
  public static final int internalMinWidth = 2130771989;
  public static final int is_collapsable = 2130772004;
  public static final int itSrc = 2130771977;
  public static final int itText = 2130771978;
  /**
   * numberPickerStyle's value appears in none of R$styleable's arrays, unlike the other
   * NumberPicker attributes below it.
   */
  public static final int numberPickerStyle = 2130771968;
  public static final int ptrHeaderBackground = 2130771995;
  public static final int ptrHeaderTextColor = 2130771996;
  public static final int ptrMode = 2130771997;
  public static final int selectionDivider = 2130771984;
  public static final int selectionDividerHeight = 2130771985;
  public static final int selectionDividersDistance = 2130771986;
  public static final int solidColor = 2130771983;
  public static final int tbDivider = 2130772021;
  public static final int tbIndicator = 2130772019;
  public static final int tbMode = 2130772020;
  public static final int textColor = 2130771979;
  public static final int textSize = 2130771980;
  public static final int virtualButtonPressedDrawable = 2130771992;
}
