/*
 * Static helpers that turn chat entities into screen navigation and share payloads. Most methods
 * build an explicit Intent for a chat, profile or settings activity and pass ids through extras
 * such as chat_id and req_from. The target is chosen from the user's type (99, 100 or other) and,
 * for type 100, from fixed user ids. Profile opening chains: openUserProfileById looks the user up
 * in the local database, openUserProfile routes types 99 and 100 to openUserSettings, and all
 * other types go to openProfileById, which separates the signed-in user from everyone else. The
 * share helpers build examapp or share-base URLs and ZHMessageForwardNews messages for groups and
 * question banks.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;
import android.content.Intent;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.app.Configuration;
import com.renmeren.kaoba.contacts.PublicOPDetailFragActivity;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.im.ChatSessionFragActivity;
import com.renmeren.kaoba.im.iconview.IconTwoTextRow;
import com.renmeren.kaoba.im.profile.MyProfileActivity;
import com.renmeren.kaoba.im.profile.OtherProfileActivity;
import com.renmeren.kaoba.message.chat.FriendInvitionsFragActivity;
import com.renmeren.kaoba.message.chat.SingleChatInfoFragActivity;
import com.renmeren.kaoba.message.chat.SystemUserSettingsFragActivity;
import com.renmeren.kaoba.message.chat.UserFavoriteSettingFragActivity;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.webview.StyleParam;

public class IMUIUtils
{
    /**
     * Bit 24 set, so the value is 16777216.
     */
    public static final int MESSAGE_FLAG = 0x1 << 24;

    /**
     * Padding for all four sides in styleIconRow, converted from 10 dp to pixels once when the
     * class loads.
     */
    private static final int padding = DensityUtil.dip2px(10);

    private static StyleParam styleParam = null;

    public final static void openHomeTab(Context context, int tab)
    {
        Intent i = new Intent(context, HomeTabActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeTabActivity forward and finishes the
        // activities above it instead of stacking a new copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("消息", tab);
        context.startActivity(i);
    }

    public static final void openSplash(Context context)
    {
        Intent i = new Intent(context, SplashActivity.class);
        // The splash screen receives wait_service true and gets the same clear-top behaviour as
        // openHomeTab.
        i.putExtra("wait_service", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public final static void openMsgFeed(Context context, IMMsgFeed feed)
    {
        // One-to-one feeds open a chat with the feed's user, while group feeds pass friendId to
        // openChatStub.
        if (!feed.fromGroup)
            openUserChat(context, feed.getUser());
        else
            openChatStub(context, feed.friendId);
    }

    public static final void forwardToUserChat(Context context, IMUser user,
            long sourceMessageId)
    {
        // Delegates to openChatForwardMessage, which tags the request with req_from 202.
        openChatForwardMessage(context, user, sourceMessageId);
    }

    public final static void openChatIdsDelegate(Context context, long userId,
            long groupId)
    {
        openChatIdsFallback(context, userId, groupId);
    }

    public final static void openChatStub(Context context, long usergroupId)
    {
    }

    public final static void openChatIdsFallback(Context context,
            long userId, long groupId)
    {
    }

    public final static void openChatIdsNoop(Context context, long userId,
            long groupId)
    {
    }

    public static final void openChatWithFlag(Context context, long userId,
            long groupId, boolean isMessage)
    {
    }

    public static final void forwardNewsToChat(Context context,
            long userUser, ZHMessageForwardNews news, boolean isUserId)
    {
    }

    public static final void openUserChat(Context context, IMUser otherUser)
    {
        // user type 100: system accounts
        if (otherUser.getUserType() == 100)
        {
            // One fixed system account opens the friend invitations screen instead of a chat.
            if (otherUser.userId == 7998392938210000897L)
            {
                Intent i = new Intent(context, FriendInvitionsFragActivity.class);
                context.startActivity(i);
            }
            else
            {
                // Two other fixed system ids open the chat with chat_panel true; every remaining
                // type-100 account opens it with chat_panel false.
                boolean openChatPanel = false;
                if (otherUser.userId == 7998392938210023412L)
                {
                    openChatPanel = true;
                }
                else if (otherUser.userId == 7998392938210023413L)
                {
                    openChatPanel = true;
                }
                Intent intent = new Intent(context, ChatSessionFragActivity.class);
                intent.putExtra("chat_id", otherUser.userId);
                intent.putExtra("chat_panel", openChatPanel);
                context.startActivity(intent);
            }
        }
        else
        {
            // Ordinary users get a plain chat with neither a chat_panel nor a req_from extra.
            Intent i = new Intent(context, ChatSessionFragActivity.class);
            i.putExtra("chat_id", otherUser.userId);
            context.startActivity(i);
        }
    }

    public static final void openChatWithUid(Context context,
            IMUser otherUser, long uid)
    {
        Intent i = new Intent(context, ChatSessionFragActivity.class);
        i.putExtra("chat_id", otherUser.userId);
        // req_from tells ChatSessionFragActivity how it was reached, and each value carries its
        // own payload extra: 201 here with uid, 202 with forward_message_id, and 203 with
        // group_vcard.
        i.putExtra("req_from", 201);
        i.putExtra("uid", uid);
        context.startActivity(i);
    }

    public final static void openGroupVCardChat(Context context, long groupId,
            ZHMessageForwardNews groupVCard)
    {
        Intent i = new Intent(context, ChatSessionFragActivity.class);
        i.putExtra("chat_id", groupId);
        i.putExtra("req_from", 203);

        // The news message itself travels in the Intent under group_vcard.
        i.putExtra("group_vcard", groupVCard);
        context.startActivity(i);
    }

    public final static void openChatForwardMessage(Context context,
            IMUser otherUser, long sourceMsgId)
    {
        Intent i = new Intent(context, ChatSessionFragActivity.class);
        i.putExtra("chat_id", otherUser.userId);
        i.putExtra("req_from", 202);
        i.putExtra("forward_message_id", sourceMsgId);
        context.startActivity(i);
    }

    public static void openUserSettings(Context context, IMUser other)
    {
        int userType = other.getUserType();
        // user type 99: public accounts
        if (userType == 99)
        {
            Intent intent = new Intent(context,
                    PublicOPDetailFragActivity.class);
            intent.putExtra("friend_uid", other.userId);
            // back true is added only when the caller is the chat screen already showing this same
            // user's chat.
            if (context instanceof ChatSessionFragActivity)
            {
                if (((ChatSessionFragActivity) context).getChatId() == other.userId)
                {
                    intent.putExtra("back", true);
                }
            }
            context.startActivity(intent);
        }
        else if (userType == 100)
        {
            // The fixed id that opens the chat panel in openUserChat gets the favourite settings
            // screen here, with the same back rule. Other system accounts get the generic system
            // settings screen without it.
            if (other.userId == 7998392938210023412L)
            {
                Intent intent = new Intent(context,
                        UserFavoriteSettingFragActivity.class);
                intent.putExtra("friend_uid", other.userId);
                if (context instanceof ChatSessionFragActivity)
                {
                    if (((ChatSessionFragActivity) context).getChatId() == other.userId)
                    {
                        intent.putExtra("back", true);
                    }
                }
                context.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(context,
                        SystemUserSettingsFragActivity.class);
                intent.putExtra("friend_uid", other.userId);
                context.startActivity(intent);
            }
        }
        else
        {
            // The chat info screen receives both the signed-in user's id and the other user's id.
            Intent intent = new Intent(context, SingleChatInfoFragActivity.class);
            intent.putExtra("single_user_me", AppPreference.getInstance().getUserId());
            intent.putExtra("single_user_other", other.userId);
            context.startActivity(intent);
        }
    }

    public static void openUserProfileById(Context context, long userId)
    {
        // A user found in the local cache is routed by type; an id that is not cached is treated
        // as a regular profile.
        IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(userId);
        if (user != null)
        {
            openUserProfile(context, user);
        }
        else
        {
            openProfileById(context, userId);
        }
    }

    public static void openUserProfile(Context context, IMUser other)
    {
        int userType = other.getUserType();
        if (userType == 99 || userType == 100)
        {
            openUserSettings(context, other);
        }
        else
        {
            openProfileById(context, other.userId);
        }
    }

    public static void openProfileById(Context context, long id)
    {
        // Comparing against the stored signed-in id picks either the user's own profile, with no
        // extras, or another user's profile keyed by user_id.
        if (id == AppPreference.getInstance().getUserId())
        {
            Intent intent = new Intent(context, MyProfileActivity.class);
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(context, OtherProfileActivity.class);
            intent.putExtra("user_id", id);
            context.startActivity(intent);
        }
    }

    public static StyleParam getStyleParam()
    {
        return null;
    }

    public static void openChatWithType(Context context, long groupId,
            int joinType)
    {
    }

    public static String getUrlForLong(long iid)
    {
        return null;
    }

    public static String getStringForRes(int resId)
    {
        return null;
    }

    public static String getLinkForId(long iid)
    {
        return null;
    }

    public static String getHrefForId(long iid)
    {
        return null;
    }

    public static String getAddressForId(long iid)
    {
        return null;
    }

    public static String getUserUrl(long userId)
    {
        // For id 42 the result is the share base followed by user/42. The base needs a trailing
        // slash for the path to stay separate.
        String defaultUserCard = Configuration.getGroupShareUrl()
                + "user/" + userId;
        return defaultUserCard;
    }

    public static String getGroupVCardUrl(long groupId)
    {
        String url = String.format("%s://%s/group_vcard?id=%d",
                "examapp",
                "app.example",
                groupId);
        return url;
    }

    public static String getGroupCardUrl(long groupId)
    {
        // The web form of a group card, placed under groupvcard/ on the share base.
        String url = Configuration.getGroupShareUrl() + "groupvcard/"
                + groupId;
        return url;
    }

    public static String getBankVCardUrl(long bankId)
    {
        String url = String.format("%s://%s/bank_vcard?id=%d",
                "examapp",
                "app.example", bankId);
        return url;
    }

    public static String getFeedUrl(long feedId)
    {
        return Configuration.getGroupShareUrl() + "feed/" + feedId;
    }

    public static String getQBankUrl(long qBankId)
    {
        String url = Configuration.getGroupShareUrl() + "qbank/"
                + qBankId;
        return url;
    }

    public static String getGroupTitle(IMGroup group,
            Context context)
    {
        String title = null;
        // Groups without a custom name show the localized default vcard name instead of groupName.
        if (group.isUsingDefaultName())
        {
            title = context.getString(R.string.vcard_def_name);
        }
        else
        {
            title = group.groupName;
        }
        return title;
    }
    
    public static String truncateDesc(String desc)
    {
        // Null input yields an empty string rather than null, so the result can go straight into a
        // protobuf setDesc.
        String result = "";
        if (desc != null)
        {
            int max = 40;
            // Keeps at most the first 40 chars. A 25-char text is returned whole, and a 60-char
            // one is cut to its first 40.
            result = desc.substring(0, desc.length() <= max ? desc.length()
                    : max);
        }
        return result;
    }
    
    public static String getGroupDesc(IMGroup iMGroup)
    {
        return IMUIUtils.truncateDesc(iMGroup.profile);
    }

    public static ZHMessageForwardNews buildGroupNews(IMGroup group, Context context)
    {
        ZHMessageForwardNews.Builder news = ZHMessageForwardNews.newBuilder();
        news.setTitle(getGroupTitle(group, context));
        // A null avatar becomes an empty string because protobuf builder setters reject null.
        news.setPicurl(group.avatarUrl != null ? group.avatarUrl : "");
        news.setNewsUrl(getGroupVCardUrl(group.groupId));
        news.setDesc(getGroupDesc(group));
        // classId 8 here and 9 in buildExamLibNews tell the two kinds of card apart.
        news.setClassId(8);
        return news.build();
    }

    public static ZHMessageForwardNews buildExamLibNews(ExamLib bank)
    {
        ZHMessageForwardNews.Builder newsForBank = ZHMessageForwardNews.newBuilder();
        newsForBank.setTitle(bank.name);
        newsForBank.setPicurl(bank.url != null ? bank.url : "");
        newsForBank.setNewsUrl(getBankVCardUrl(bank.lib_id));
        newsForBank.setDesc(truncateDesc(bank.desc));
        newsForBank.setClassId(9);
        return newsForBank.build();
    }
    
    public static String getLastPathSegment(String url)
    {
        // Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
        // string comes back; a trailing slash gives an empty string.
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    public static void styleIconRow(IconTwoTextRow tv, Context context) 
    {
        // Every row styled here gets the same padding, the black and print text colours, and the
        // white selector background.
        tv.setPadding(padding,padding,padding,padding);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setSecondTextColor(context.getResources().getColor(R.color.print));
        tv.setBackgroundResource(R.drawable.selector_white);
    }
}
