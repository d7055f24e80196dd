/*
 * Gson-mapped like record tying a user to a post: the like id, the post ids, the user's uid and
 * profile, and a timestamp in seconds.
 */
package com.renmeren.kaoba.dto.group;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.user.ZHNewUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class GroupGood implements Serializable {

    private static final long serialVersionUID = 5171777769771416223L;

    @SerializedName("id")
    public long goodId;

    @SerializedName("weibo_id")
    public long weiboId;

    @SerializedName("top_id")
    public long topId;

    @SerializedName("uid")
    public long uid;

    @SerializedName("ctime")
    public long ctime;

    @SerializedName("user")
    public ZHNewUser user;

    public String getTime() {
        // ctime is in seconds, so it is multiplied by 1000 as a long before the Date is built;
        // non-positive values give "".
        return ctime > 0 ? StringUtil.formatDate(new Date(1000l * ctime)) : "";
    }

}
