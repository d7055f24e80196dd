/*
 * Gson-mapped comment on a post, holding its author, an optional replied-to comment and a
 * timestamp in seconds, with helpers that format it for display. The display helpers take the
 * replied-to name from replyComment.user, not from replyUser.
 */
package com.renmeren.kaoba.dto.group;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.square.ZHUser;
import com.renmeren.kaoba.dto.user.ZHNewUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class GroupComment implements Serializable {

    private static final long serialVersionUID = -9202191094282582929L;

    @SerializedName("id")
    public long commentId;

    @SerializedName("weibo_id")
    public long weiboId;

    @SerializedName("user")
    public ZHNewUser user; // 评论所属人

    @SerializedName("reply_user")
    public ZHUser replyUser; // 被回复人

    @SerializedName("reply_comment")
    public GroupComment replyComment; // 被回复的评论

    @SerializedName("comment")
    public String comment; // 评论内容

    @SerializedName("ctime")
    public long ctime; // 发表评论的时间(秒)

    public int type = 1; // 发表状态

    public String getTime() {
        // Seconds are scaled by 1000 for Date, so ctime 1 gives Date(1000); a ctime of 0 or less
        // gives an empty string.
        return ctime > 0 ? StringUtil.formatDate(new Date(1000l * ctime)) : "";
    }

    // 用户+评论信息
    public String contentWithReplyInfo() {
        // Falls back to the plain "author: text" form when there is no replied-to comment or it
        // has no user; user itself must be set.
        if (replyComment == null || replyComment.user == null) {
            return user.stringWithTag() + ": " + comment;
        }
        return user.stringWithTag() + " 回复" + replyComment.user.stringWithTag()
                + ": " + comment;
    }

    // 回复人:被回复人信息
    public String userWithReplyInfo() {
        if (replyComment == null || replyComment.user == null) {
            return user.stringWithTag();
        }
        return user.stringWithTag() + " 回复 "
                + replyComment.user.stringWithTag() + " ";
    }
}
