/*
 * Holds one group feed post read from JSON by Gson, where each @SerializedName key binds a field
 * and the *_PROPERTY constants repeat those same key strings. It extends Copyable and adds helpers
 * that format the post time and check the local database for group ownership. postStatus,
 * postToken and flag have no @SerializedName annotation.
 */
package com.renmeren.kaoba.dto.group;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.Copyable;
import com.renmeren.kaoba.dto.user.ZHNewUser;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.util.StringUtil;

public class GroupFeed extends Copyable {

	private static final long serialVersionUID = 3972239519591634653L;

	@SerializedName("weibo_id")
	public long id;
	@SerializedName("local_id")
	public String localId;
	@SerializedName("user")
	public ZHNewUser user;
	@SerializedName("group")
	public ZHNewGroup group;
	@SerializedName("type_data")
	public ZHImFeedTypeData typeData;
	@SerializedName("ctime")
	public long ctime;
	@SerializedName("content")
	public String content;
	@SerializedName("praise_count")
	public int praiseCount;
	@SerializedName("comment_count")
	public int commentCount;
	@SerializedName("is_praised")
	public boolean isPraised;
	@SerializedName("type")
	public int type;
	@SerializedName("is_comment")
	public boolean isCommented;
	/**
	 * These three fields sit beside the JSON-bound ones but get no explicit key, and nothing in
	 * this class reads or writes them.
	 */
	public int postStatus;
	public long postToken;
	public int flag;
	
	public final static String WEIBO_ID_PROPERTY = "weibo_id";
	
	public final static String LOCAL_ID = "local_id";

	public final static String USER_PROPERTY = "user";

	public final static String GROUP_PROPERTY = "group";

	public final static String CTIME_PROPERTY = "ctime";

	public final static String COTENT_PROPERTY = "content";

	public final static String TYPE_DATA_PROPERTY = "type_data";

	public final static String GROUP_TYPE_PROPERTY = "type";

	public final static String PRAISE_COUNT_PROPERTY = "praise_count";

	public final static String COMMENT_COUNT_PROPERTY = "comment_count";

	public final static String IS_PRAISED_PROPERTY = "is_praised";
	
	public final static String IS_COMMENT_PROPERTY = "is_comment";	
	
	/**
	 * Returns a constant false and getGoldsName returns a constant empty string; both are public
	 * and non-final, so a subclass can override them.
	 */
	public boolean isInfoOrArticle(){
		return false;
	}
	
	/**
	 * ctime is multiplied by 1000 before formatting, so it is read as seconds and
	 * StringUtil.formatTime gets milliseconds; for example, ctime 1 becomes 1000. A ctime of zero
	 * or below gives an empty string instead of a formatted time.
	 */
	public String getTime() {
		return ctime > 0 ? StringUtil.formatTime(ctime * 1000) : "";
	}
	
	public String getGoldsName() {
		return "";
	}

	/**
	 * Looks up the stored IMGroup by group.id through the DAO on every call. Returns true only
	 * when that row exists and its groupHostId equals the user id from AppPreference. A null group
	 * or a missing row gives false.
	 */
	public boolean isAdmin() {
		boolean result = false;
		if (group != null) {
			IMGroup groupData = DatabaseHelper.getHelper().getGroupDao()
					.getGroupById(group.id);
			if (groupData != null
					&& groupData.groupHostId == AppPreference.getInstance()
							.getUserId()) {
				result = true;
			}
		}
		return result;
	}
}
