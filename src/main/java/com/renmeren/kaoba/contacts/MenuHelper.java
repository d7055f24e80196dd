/*
 * Builds and handles the action menu on a user's profile: sharing in-app or to WeChat, deleting
 * the friend, and toggling the blacklist. showMenu loads the user from the local database into the
 * shared user field and assembles the visible labels. On a tap, findMenuItem maps the index back
 * to a label constant, which then picks a share call, a confirm dialog or a block or unblock
 * request. Sharing to an in-app friend starts a picker with request code 106, so the hosting
 * activity must pass its onActivityResult into handleActivityResult to finish that flow. A userId
 * of 0 means no stored user: the constructor's nickname, title and avatar are shared instead, and
 * the friend and blacklist entries are left out.
 */
package com.renmeren.kaoba.contacts;

import com.renmeren.kaoba.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.SelectForwardDestFragActivity;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuHelper extends UserHandleHelper {

    /**
     * Rebuilt on each showMenu call and read by the click listener so it can dismiss the dialog it
     * belongs to.
     */
    Dialog menuDialog;

    private final static String shareToWechatFriendLabel = "分享给微信朋友";
    private final static String shareToMomentsLabel = "分享到微信朋友圈";
    private final static String shareToFriendLabel = "分享给好友";
    private final static String deleteFriendLabel = "删除好友";
    private final static String addBlacklistLabel = "加入黑名单";
    private final static String removeBlacklistLabel = "移出黑名单";
    /**
     * Set by showMenu and read later by the click handlers and dialogs; null until showMenu runs,
     * and left unchanged when a later query throws.
     */
    IMUser user;

    String shareUrl = null;
    /**
     * Used only on the userId 0 share path; shares of a stored user pass R.drawable.share_icon
     * directly.
     */
    int shareIconRes = R.drawable.share_icon;
    String userNickname;
    String userTitle;
    String userAvatarUrl;

    public MenuHelper(Activity activity, long userId) {
        super(activity, userId);

    }

    public MenuHelper(Activity activity, long userId, String shareUrl) {
        super(activity, userId);
        this.shareUrl = shareUrl;
    }

    /**
     * For content without a stored user: userId 0 sends both WeChat shares to these three fields
     * and hides the friend and blacklist entries.
     */
    public MenuHelper(Activity activity, String userNickname, String userTitle,
            String userAvatarUrl) {
        super(activity, 0);

        this.userNickname = userNickname;
        this.userTitle = userTitle;
        this.userAvatarUrl = userAvatarUrl;
    }

    /**
     * Both WeChat share entries do nothing while this is null or empty, though they still appear
     * in the menu.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Completes the share-to-friend flow started from showMenu with request code 106. Returns true
     * for any RESULT_OK result with that code, even when no destination id came back (-1). A group
     * destination opens the group chat, while a single destination is looked up in the local user
     * table and its chat opened; both pass this.userId along.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 106: {
                    boolean isGroup = data.getBooleanExtra(
                            "selected_dest_is_group", false);
                    long userId = data.getLongExtra(
                            "selected_dest_id", -1);
                    if (userId != -1) {
                        if (isGroup) {
                            IMUIUtils.openChatWithFlag(activity, userId, this.userId, true);
                        } else {
                            // send message
                            IMUser buddy = DatabaseHelper.getHelper()
                                    .getUserDao().getUserById(userId);
                            IMUIUtils.openChatWithUid(activity, buddy, this.userId);
                        }
                    }
                    return true;
                }
                default:
                    break;
            }
        }
        return false;
    }

    public void showMenu() {
        UserDao userDao = DatabaseHelper
                .getHelper(activity.getApplicationContext()).getUserDao();
        try {
            // A query failure is only logged; the menu is still shown, and entries that test user
            // fall back to their not-friend, not-blocked choices if user is null.
            user = userDao.queryForId(userId);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        // Order matters because the dialog reports a tapped index into this list. Example: WeChat
        // available but below the Moments level, for a stored friend who is not blocked, gives
        // [shareToFriend, shareToWechatFriend, deleteFriend, addBlacklist], so index 2 resolves to
        // deleteFriendLabel.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(shareToFriendLabel);
        if (KBApplication.getWeChatUtil().isWeChatAvailable()) {
            list.add(shareToWechatFriendLabel);
            // minimum WeChat API level that supports sharing to Moments
            if (KBApplication.getWeChatUtil().getWeChatApiLevel() >= 553779201) {
                list.add(shareToMomentsLabel);
            }
        }

        // No friend or blacklist actions for userId 0 or for the signed-in user's own id.
        if (userId != 0 && userId != PreferenceUtil.getUserId()) {
            if (user != null && user.isRealFriend()) {
                list.add(deleteFriendLabel);
            }

            // A block with a pending unblock, or a null user, counts as not blocked, so the add
            // entry is offered; showBlacklistDialog uses the same test to choose its action.
            if (user != null && user.isBlocked() && !user.isPreUnblocked()) {
                list.add(removeBlacklistLabel);
            } else {
                list.add(addBlacklistLabel);
            }
        }

        menuDialog = DialogUtil.createActionDialogDefault(activity, "", "取消",
                null, list, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Index -1 is handled as the dialog's cancel action.
                            case -1: {
                                // cancel
                                menuDialog.dismiss();
                                break;
                            }
                            default: {
                                menuDialog.dismiss();

                                // Turns the tapped index into one of the label constants so the
                                // branches below compare against fixed strings.
                                String label = findMenuItem(list, which);
                                // handle clicks
                                if (label
                                        .equalsIgnoreCase(shareToWechatFriendLabel)) {
                                    if (!StringUtil.isNullOrEmpty(shareUrl)) {
                                        // The URL is stored in the shared WeChat helper before
                                        // sharing to a friend; the Moments branch below passes
                                        // shareUrl only as an argument.
                                        KBApplication.getWeChatUtil().setShareUrl(
                                                shareUrl);
                                        // userId 0 shares the constructor-supplied profile;
                                        // otherwise the loaded user is shared, and nothing happens
                                        // if it failed to load.
                                        if (userId == 0) {
                                            KBApplication.getWeChatUtil().shareToFriend(
                                                    userNickname, userTitle,
                                                    userAvatarUrl, shareUrl,
                                                    shareIconRes);
                                        } else if (user != null) {
                                            KBApplication.getWeChatUtil().shareToFriend(
                                                    user.nickname,
                                                    user.title,
                                                    user.avatarUrl,
                                                    shareUrl,
                                                    R.drawable.share_icon);
                                        }
                                    }
                                } else if (label
                                        .equalsIgnoreCase(shareToMomentsLabel)) {
                                    if (!StringUtil.isNullOrEmpty(shareUrl)) {
                                        if (userId == 0) {
                                            KBApplication.getWeChatUtil().shareToTimeline(
                                                    userNickname, userTitle,
                                                    userAvatarUrl, shareUrl,
                                                    shareIconRes);
                                        } else if (user != null) {
                                            KBApplication.getWeChatUtil().shareToTimeline(
                                                    user.nickname, user.title,
                                                    user.avatarUrl, shareUrl,
                                                    R.drawable.share_icon);
                                        }
                                    }
                                } else if (label
                                        .equalsIgnoreCase(shareToFriendLabel)) {
                                    Intent intent = new Intent(activity,
                                            SelectForwardDestFragActivity.class);
                                    // Request code 106 must match the case in
                                    // handleActivityResult.
                                    activity.startActivityForResult(intent,
                                            106);
                                } else if (label
                                        .equalsIgnoreCase(deleteFriendLabel)) {
                                    showDeleteFriendDialog();
                                } else if (label
                                        .equalsIgnoreCase(removeBlacklistLabel)
                                        || label.equalsIgnoreCase(addBlacklistLabel)) {
                                    // Both blacklist labels go to one handler, which re-checks the
                                    // block state to pick add or remove.
                                    showBlacklistDialog();
                                }
                                break;
                            }
                        }
                    }
                });
        menuDialog.show();
    }

    /**
     * Returns the label constant equal, ignoring case, to list.get(which), or null when none
     * matches. which must be a valid index or get throws. For lists built by showMenu every entry
     * is one of these constants, so a match is found.
     */
    final String findMenuItem(final ArrayList<String> list,
            final int which) {
        ArrayList<String> clusters = new ArrayList<String>();
        clusters.add(shareToWechatFriendLabel);
        clusters.add(shareToMomentsLabel);
        clusters.add(shareToFriendLabel);
        clusters.add(deleteFriendLabel);
        clusters.add(removeBlacklistLabel);
        clusters.add(addBlacklistLabel);

        for (String cluster : clusters) {
            if (list.get(which).equalsIgnoreCase(cluster)) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * Built once per MenuHelper and reused, so its message keeps the nickname read when it was
     * first created.
     */
    private Dialog deleteFriendDialog;

    /**
     * Reads user.nickname, so user must be loaded; showMenu offers the delete entry only when user
     * is non-null.
     */
    final void showDeleteFriendDialog() {
        if (deleteFriendDialog == null) {
            String msg = "将联系人\"" + user.nickname + "\"删除，"
                    + "同时删除与该联系人的聊天记录";

            deleteFriendDialog = new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton("删除联系人",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    // The delete request is sent and the hosting activity finished
                                    // without waiting for the server reply.
                                    deleteFriend();
                                    activity.finish();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            deleteFriendDialog.setCanceledOnTouchOutside(false);
        }
        deleteFriendDialog.show();
    }

    private Dialog blacklistDialog;

    /**
     * The confirm dialog is built on the first call even when it is not shown. It is shown only
     * when the user is null, not blocked, or pending unblock, which matches showMenu's label
     * choice. A blocked user is unblocked at once, with no confirmation.
     */
    final void showBlacklistDialog() {
        if (blacklistDialog == null) {
            String msg = "加入黑名单，你将不再收到对方的信息，对方也不会收到任何提示";

            blacklistDialog = new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    addUserToBlacklist();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            blacklistDialog.setCanceledOnTouchOutside(false);
        }
        if (user == null || !user.isBlocked() || user.isPreUnblocked()) {
            blacklistDialog.show();
        } else {
            removeUserFromBlacklist();
        }
    }

    /**
     * Sends a one-element block request for userId with no context and no listener, so the result
     * is neither awaited nor reported here.
     */
    final void addUserToBlacklist() {
        List<Long> users = new ArrayList<Long>();
        users.add(userId);
        IMClient.getInstance().getMessageModule()
                .blockUsers((Object) null, users, (IMTransactionListener) null);
    }

    private void removeUserFromBlacklist() {
        List<Long> users = new ArrayList<Long>();
        users.add(userId);
        IMClient.getInstance().getMessageModule()
                .unblockUsers(null, users, null);
    }

    /**
     * Asks the message module to delete the contact, then removes the local conversation with that
     * user right away, without waiting for the reply.
     */
    final void deleteFriend() {
        IMClient.getInstance().getMessageModule()
                .deleteContact(null, userId, null);
        IMClient.removeUserConversation(userId);
    }

}
