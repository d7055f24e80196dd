/*
 * Integer IDs of style and theme resources: app themes, number picker widget styles, progress
 * styles and title styles, applied through Android theme and style attributes.
 */
package com.dratera.lib;

public final class R$style
{
  public static final int AppBaseTheme = 2131492866;
  public static final int AppTheme = 2131492867;
  public static final int NPWidget = 2131492899;
  public static final int NPWidget_Holo_Light_NumberPicker = 2131492900;
  public static final int NPWidget_Holo_NumberPicker = 2131492901;
  public static final int NPWidget_NumberPicker = 2131492902;
  public static final int info_progress = 2131492965;
  public static final int middle_progress = 2131492974;
  public static final int title_common = 2131492994;
  public static final int title_drop = 2131492995;
}
