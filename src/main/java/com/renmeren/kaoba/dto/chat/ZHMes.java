package com.renmeren.kaoba.dto.chat;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dto.square.ZHUser;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Locale;

public class ZHMes implements Serializable {

    private static final long serialVersionUID = -3274737978153113950L;

    /** 消息id串 */
    @SerializedName("mesHashcode")
    public String mesHashcode;

    /** 时间戳，即消息发送时间 */
    @SerializedName("timestamp")
    public long timestamp;

    /** 未读消息数 */
    @SerializedName("not_read_num")
    public int unReadNum;

    /** 消息创建时间 */
    @SerializedName("ctime")
    public long ctime;

    /** 发送者uid */
    @SerializedName("from_uid")
    public long fromUid;

    /** 消息收件人 */
    @SerializedName("to_uid")
    public long toUid;

    /** 消息收件人/发件人个人信息 */
    @SerializedName("user")
    public ZHUser user;

    /**
     * toString() and getText() read this without a null check. downloaded() does too, for every
     * type except TEXT.
     */
    @SerializedName("messageData")
    public ZHMesData messageData;

    /**
     * One of the MesContentType codes; it picks the extension in fileExt() and the branch in
     * getText().
     */
    @SerializedName("type")
    public int type;

    /**
     * All six URIs share the same chat base; the other five add one action segment to it.
     */
    public static final Uri URI_ALL = Uri.parse("content://com.renmeren.kaoba/chat");
    public static final Uri URI_ADD = Uri.parse("content://com.renmeren.kaoba/chat/insert");
    public static final Uri URI_UPDATE = Uri.parse("content://com.renmeren.kaoba/chat/update");
    public static final Uri URI_DELETE = Uri.parse("content://com.renmeren.kaoba/chat/delete");
    public static final Uri URI_ERROR = Uri.parse("content://com.renmeren.kaoba/chat/error");
    public static final Uri URI_FINISH = Uri.parse("content://com.renmeren.kaoba/chat/finish");

    public long otherid() {
        // The peer is whichever id is not the logged-in user's. With user 7, a message from 7 to 9
        // gives 9, and a message from 9 to 7 also gives 9.
        return (fromUid == PreferenceUtil.getUserId()) ? toUid : fromUid;
    }

    public String fileExt() {
        return fileExt(type);
    }

    /**
     * IMAGE maps to jpg, AUDIO to amr and VIDEO to mp4. Every other code, including TEXT and
     * LOCATION, returns null, which callers must handle.
     */
    public static String fileExt(int fileType) {
        switch (fileType) {
            case MesContentType.IMAGE:
                return "jpg";
            case MesContentType.AUDIO:
                return "amr";
            case MesContentType.VIDEO:
                return "mp4";
            default:
                return null;
        }
    }

    public boolean downloaded() {
        // TEXT always counts as downloaded. Any other type counts only when localPath is non-empty
        // and downloadToken is negative, as with its default of -1. An IMAGE with localPath set
        // and downloadToken 5 gives false.
        return type == MesContentType.TEXT || (!StringUtil.isNullOrEmpty(messageData.localPath) && messageData.downloadToken < 0);
    }

    @Override
    public String toString() {
        // Uses the default locale for the %d timestamp; a null url or text prints as "null".
        return String.format(Locale.getDefault(), "url:%s, text: %s, timestamp:%d, id:%s", messageData.url, messageData.text, timestamp, mesHashcode);
    }

    public void syncWith(IMMessage mes, IMUser u) {
        // Only sender, peer and user are replaced; type, timestamps and messageData are left as
        // they were.
        fromUid = mes.senderId;
        toUid = mes.friendId;
        user = ZHUser.createWithIMUser(u);
    }

    public CharSequence getText() {
        // Media, recommendation, location and card types get fixed labels, and TEXT uses the
        // message text. Follow, group and update notices build their text from the matching
        // ZHMesData sub-object, which must be present for that type.
        String text = null;
        switch (type) {
            case MesContentType.TEXT:
                text = messageData.text;
                break;
            case MesContentType.INFO_SHARE_A:
            case MesContentType.INFO_SHARE_B:
                text = "资讯分享";
                break;
            case MesContentType.DAILY_QUESTION:
                text = "每日一问";
                break;
            case MesContentType.RECOMMEND_READ:
                text = "推荐阅读";
                break;
            case MesContentType.RECOMMEND_SHARE:
                text = "系统向您推荐了分享";
                break;
            case MesContentType.RECOMMEND_DEMAND:
                text = "系统向您推荐了供求";
                break;
            case MesContentType.RECOMMEND_ACTIVITY:
                text = "系统向您推荐了活动";
                break;
            case MesContentType.IMAGE:
                text = "图片";
                break;
            case MesContentType.AUDIO:
                text = "音频";
                break;
            case MesContentType.VIDEO:
                text = "视频";
                break;
            case MesContentType.FOLLOWED:
                // A followed.name of "X" gives "X关注了您".
                text = messageData.followed.name + "关注了您";
                break;
            case MesContentType.ASK_FOLLOWED:
                text = messageData.askFollowed.title;
                break;
            case MesContentType.APPLY_JOIN_GROUP:
                text = messageData.applyJionGroup.name + "申请加入\"" + messageData.applyJionGroup.groupName
                        + "\"";
                break;
            case MesContentType.INVITED_TO_GROUP:
                text = "邀请您加入部落\"" + messageData.invitedToGroup.name + "\"";
                break;
            case MesContentType.ACTIVITY_GOOD:
                text = "这活动不错，推荐您参加";
                break;
            case MesContentType.PROFILE_UPDATED:
                // Title and content are joined with no separator, so a title "A" and content "B"
                // give "AB".
                text = messageData.profileUpdated.title + messageData.profileUpdated.content;
                break;
            case MesContentType.COMPANY_UPDATED:
                text = messageData.companyUpdated.title + messageData.companyUpdated.content;
                break;
            case MesContentType.FEED_REPLIED:
                text = messageData.feedReplied.title + messageData.feedReplied.content;
                break;
            case MesContentType.FEED_AT:
                text = messageData.feedAt.title + messageData.feedAt.content;
                break;
            case MesContentType.FEED_GOLDED:
                text = messageData.feedGolded.title + messageData.feedGolded.content;
                break;
            case MesContentType.FEED_PRAISE:
                text = messageData.feedPraise.title + messageData.feedPraise.content;
                break;
            case MesContentType.LOCATION:
                text = "位置";
                break;
            case MesContentType.CARD:
                text = "名片";
                break;
        }

        // Codes with no case, such as SYSTEM_TIP, SYSTEM_NOTICE or UNKNOWN, and a TEXT message
        // with null text, end up as an empty string, so formatText never receives null.
        if (text == null) {
            text = "";
        }

        // The returned CharSequence is what ChatViewUtil.formatText makes of the string, using the
        // application context.
        return ChatViewUtil.getInstance(KBApplication.appContext).formatText(text, null, 0);
    }
}
