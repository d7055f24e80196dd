/*
 * Integer IDs of string resources, resolved to text through Android resources for update prompts,
 * image viewer buttons, pull-to-refresh labels and download notifications.
 */
package com.dratera.lib;

public final class R$string
{
  /**
   * The UM-prefixed IDs cover update prompts: title, content, sizes, new version, network state,
   * install, and ignore or postpone choices; these are IDs only, and the text comes from the
   * resource table.
   */
  public static final int UMAppUpdate = 2131427328;
  public static final int UMBreak_Network = 2131427329;
  public static final int UMDialog_InstallAPK = 2131427330;
  public static final int UMGprsCondition = 2131427331;
  public static final int UMIgnore = 2131427332;
  public static final int UMNewVersion = 2131427333;
  public static final int UMNotNow = 2131427334;
  public static final int UMTargetSize = 2131427335;
  public static final int UMToast_IsUpdating = 2131427336;
  public static final int UMUpdateCheck = 2131427337;
  public static final int UMUpdateContent = 2131427338;
  public static final int UMUpdateNow = 2131427339;
  public static final int UMUpdateSize = 2131427340;
  public static final int UMUpdateTitle = 2131427341;
  public static final int freeimage_back = 2131427418;
  public static final int freeimage_save = 2131427419;
  /**
   * Pull labels come as separate IDs for pulling down and pulling up, while refreshing and release
   * have one ID each.
   */
  public static final int pull_down_to_refresh_pull_label = 2131427522;
  public static final int pull_to_refresh_refreshing_label = 2131427523;
  public static final int pull_to_refresh_release_label = 2131427524;
  public static final int pull_up_to_refresh_pull_label = 2131427525;
  /**
   * The remaining prefixed IDs cover download and patch notification text: cancel, continue and
   * pause actions, plus failure, finish, interruption and network break messages.
   */
  public static final int umeng_common_action_cancel = 2131427559;
  public static final int umeng_common_action_continue = 2131427560;
  public static final int umeng_common_action_info_exist = 2131427561;
  public static final int umeng_common_action_pause = 2131427562;
  public static final int umeng_common_download_failed = 2131427563;
  public static final int umeng_common_download_finish = 2131427564;
  public static final int umeng_common_download_notification_prefix = 2131427565;
  public static final int umeng_common_icon = 2131427566;
  public static final int umeng_common_info_interrupt = 2131427567;
  public static final int umeng_common_network_break_alert = 2131427568;
  public static final int umeng_common_patch_finish = 2131427569;
  public static final int umeng_common_pause_notification_prefix = 2131427570;
  public static final int umeng_common_silent_download_finish = 2131427571;
  public static final int umeng_common_start_download_notification = 2131427572;
  public static final int umeng_common_start_patch_notification = 2131427573;
}
