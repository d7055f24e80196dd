/*
 * Serializable group record that Gson fills from JSON, or that is built by hand from another group
 * or from a stored IMGroup row. groupPrivacy and authType hold the integer codes named by the
 * constants below, and groupType is a list of strings read from the "type" key.
 */
package com.renmeren.kaoba.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.data.IMGroup;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHNewGroup implements Serializable{
	private static final long serialVersionUID = -6880389352658223872L;

	public final static int AUTH_TYPE_NONE = 0;
	public final static int AUTH_TYPE_HAS = 1;//用户申请加入，需要审核
	public final static int GROUP_PRIVACY_PUBLIC = 0;//公开型
	public final static int GROUP_PRIVACY_PROTECTED = 1;//公开验证型
	public final static int GROUP_PRIVACY_PRIVATE = 2;//私密型
	
	@SerializedName("group_id")
	public long id;
	@SerializedName("name")
	public String name;
	@SerializedName("group_privacy")
	public int groupPrivacy;
	@SerializedName("owner_id")
	public long ownerId;
	@SerializedName("ownername")
	public String ownerName;
	@SerializedName("avatar_url")
	public String avatarUrl;
	@SerializedName("type")
	public ArrayList<String> groupType;
	@SerializedName("auth_type")
	public int authType;
	@SerializedName("group_des")
	public String groupDes;
	@SerializedName("is_top")
	public boolean isTop;

	public ZHNewGroup() {
		super();
	}

	/**
	 * Copies field by field, and a null source leaves every field at its default. groupType is
	 * assigned by reference, so the copy and the source share one list object, and a change to
	 * that list shows through both.
	 */
	public ZHNewGroup(ZHNewGroup group) {
		super();
		if (group != null) {
			this.id = group.id;
			this.name = group.name;
			this.groupPrivacy = group.groupPrivacy;
			this.ownerId = group.ownerId;
			this.ownerName = group.ownerName;
			this.avatarUrl = group.avatarUrl;
			this.groupType = group.groupType;
			this.authType = group.authType;
			this.groupDes = group.groupDes;
			this.isTop = group.isTop;
		}
	}
	
	/**
	 * Maps only id, name, auth type, avatar, description and privacy from the database row.
	 * ownerId, ownerName, groupType and isTop keep their defaults (0, null, null and false), and a
	 * null row leaves every field at its default.
	 */
	public ZHNewGroup(IMGroup groupData){
		super();
		if (groupData != null) {
			this.id = groupData.groupId;
			this.name = groupData.groupName;
			this.authType = groupData.auth_type;
			this.avatarUrl = groupData.avatarUrl;
			this.groupDes = groupData.profile;
			this.groupPrivacy = groupData.privacy;
			}
	}

}
