/*
 * User profile that Gson fills from JSON and that can notify observers. Each setter stores a
 * value, then passes the property key with the old and new values to firePropertyChange from
 * Observable. Numeric setters skip negative input and string setters skip null, so a rejected
 * value leaves the field unchanged and makes no call. assign copies another ZHUser through those
 * setters, so each accepted field triggers one call. createWithIMUser writes three fields directly
 * and makes none.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.Observable;
import com.dratera.lannono.data.IMUser;

import java.io.Serializable;

public class ZHUser extends Observable implements Serializable{

	private static final long serialVersionUID = -7416883978887533403L;
	
	/**
	 * -1 marks an id, type, relation or count that is not known yet. The setters reject negatives,
	 * so once a field holds a value of 0 or more it cannot go back to -1 through them.
	 */
	@SerializedName("uid")
	public long uid = -1;
	@SerializedName("name")
	public String name;
	@SerializedName("sex")
	public String sex;
	@SerializedName("type")
	public int type = -1;
	@SerializedName("profile_image_url")
	public String profileImageUrl;
	@SerializedName("profile_image_url_m")
	public String profileImageUrlM;
	@SerializedName("profile_image_url_b")
	public String profileImageUrlB;
	@SerializedName("description")
	public String description;
	
	@SerializedName("location")
	public String location;
	
	@SerializedName("city")
	public String city;
	
	@SerializedName("province")
	public String province;
	
	@SerializedName("relation")
	public int relation = -1;
	@SerializedName("force")
	public String force;
	@SerializedName("land")
	public String land;
	@SerializedName("money")
	public String money;
	@SerializedName("approve_detail")
	public String approveDetail;
	@SerializedName("approve")
	public String approve;
	@SerializedName("followers_count")
	public int followersCount = -1;
	@SerializedName("friends_count")
	public int friendsCount = -1;
	@SerializedName("share_count")
	public int shareCount = -1;
	@SerializedName("favorites_count")
	public int favoritesCount = -1;
	/**
	 * medalCount starts at 10 and sinaCount at 0, unlike the other counters, which start at -1;
	 * these defaults stay when the JSON has no such key.
	 */
	@SerializedName("medal_count")
	public int medalCount = 10;
	@SerializedName("sina_count")
	public int sinaCount = 0;
	@SerializedName("tribe_count")
	public int tribeCount = -1;
	@SerializedName("visit_count")
	public int visitCount = -1;
	@SerializedName("pinyin")
	public String pinyin;
	
	public static final String UID_PROPERTY = "uid";
	public static final String NAME_PROPERTY = "name";
	public static final String SEX_PROPERTY = "sex";
	public static final String TYPE_PROPERTY = "type";
	public static final String PROFILE_IMAGE_URL_PROPERTY = "profile_image_url";
	public static final String PROFILE_IMAGE_URL_M_PROPERTY = "profile_image_url_m";
	public static final String PROFILE_IMAGE_URL_B_PROPERTY = "profile_image_url_b";
	public static final String DESCRIPTION_PROPERTY = "description";
	public static final String LOCATION_PROPERTY = "location";
	public static final String CITY_PROPERTY = "city";
	public static final String PROVINCE_PROPERTY = "province";
	public static final String RELATION_PROPERTY = "relation";
	public static final String FORCE_PROPERTY = "force";
	public static final String LAND_PROPERTY = "land";
	public static final String MONEY_PROPERTY = "money";
	public static final String APPROVE_DETAIL_PROPERTY = "approve_detail";
	public static final String APPROVE_PROPERTY = "approve";
	public static final String FOLLOWERS_COUNT_PROPERTY = "followers_count";
	public static final String FRIENDS_COUNT_PROPERTY = "friends_count";
	public static final String SHARE_COUNT_PROPERTY = "share_count";
	public static final String FAVORITES_COUNT_PROPERTY = "favorites_count";
	public static final String MEDAL_COUNT = "medal_count";
	public static final String SINA_COUNT = "sina_count";
	public static final String TRIBE_COUNT = "tribe_count";
	public static final String VISIT_COUNT = "visit_count";
	public static final String PINYIN = "pinyin";

	
	/**
	 * Gson calls this no-argument constructor, so the field defaults above, such as uid -1 and
	 * medalCount 10, also apply to parsed objects.
	 */
	public ZHUser() {
	}

	/**
	 * Wraps "uid|name" in atfeed tags; for example, uid 42 and name Li give
	 * <atfeed>42|Li</atfeed>. A null name is written as the text null by string concatenation.
	 */
	public String stringWithTag() {
		String tmp = String.valueOf(uid) + "|" + name;
		return "<atfeed>" + tmp + "</atfeed>";
	}

	
	@Override
	public void assign(Observable tmpPerson) {
		// Self-assignment and null input return before any field is touched.
		if (tmpPerson == this || tmpPerson == null) {
			return;
		}
		
		// The cast throws ClassCastException when the argument is some other Observable subclass.
		ZHUser tmp = (ZHUser)tmpPerson;
		
		// Every field goes through its setter, so a null string or negative number in tmp keeps
		// this object's current value rather than clearing it. city, province and pinyin are never
		// copied.
		this.setUid(tmp.uid);
		this.setName(tmp.name);
		this.setSex(tmp.sex);
		this.setType(tmp.type);
		this.setProfileImageUrl(tmp.profileImageUrl);
		this.setProfileImageUrlM(tmp.profileImageUrlM);
		this.setProfileImageUrlB(tmp.profileImageUrlB);
		this.setDescription(tmp.description);
		this.setRelation(tmp.relation);
		this.setForce(tmp.force);
		this.setLand(tmp.land);
		this.setMoney(tmp.money);
		this.setApproveDetail(tmp.approveDetail);
		this.setApprove(tmp.approve);
		this.setLocation(tmp.location);
		this.setFollowersCount(tmp.followersCount);
		this.setFriendsCount(tmp.friendsCount);
		this.setShareCount(tmp.shareCount);
		this.setFavoritesCount(tmp.favoritesCount);
		this.setMedalCount(tmp.medalCount);
		this.setSinaCount(tmp.sinaCount);
		this.setTribeCount(tmp.tribeCount);
		this.setVisitCount(tmp.visitCount);
	}
	
	/**
	 * A count of 0 is accepted, and -1 or lower is ignored with no change call.
	 */
	public void setVisitCount(int count) {
		if (count >= 0) {
			// old is held as a long here, as in setTribeCount, setSinaCount, setUid and setType,
			// while setRelation and the remaining int setters hold it as an int.
			long old = this.visitCount;
			this.visitCount = count;
			this.firePropertyChange(VISIT_COUNT, old, this.visitCount);
		}
	}
	public void setTribeCount(int count) {
		if (count >= 0) {
			long old = this.tribeCount;
			this.tribeCount = count;
			this.firePropertyChange(TRIBE_COUNT, old, this.tribeCount);
		}
	}
	public void setSinaCount(int count) {
		if (count >= 0) {
			long old = this.sinaCount;
			this.sinaCount = count;
			this.firePropertyChange(SINA_COUNT, old, this.sinaCount);
		}
	}

	/**
	 * Accepts 0 but ignores -1 and below, so a valid uid cannot be reset to the unknown marker.
	 */
	public void setUid(long uid) {
		if (uid >= 0) {
			long old = this.uid;
			this.uid = uid;
			this.firePropertyChange(UID_PROPERTY, old, this.uid);
		}
	}
	
	/**
	 * Only null is skipped; an empty string is stored and passed on as the new value. The other
	 * string setters follow the same rule.
	 */
	public void setName(String name) {
		if (name != null) {
			String old = this.name;
			this.name = name;
			this.firePropertyChange(NAME_PROPERTY, old, this.name);
		}
	}

	public void setSex(String sex) {
		if (sex != null) {
			String old = this.sex;
			this.sex = sex;
			this.firePropertyChange(SEX_PROPERTY, old, this.sex);
		}
	}

	public void setType(int type) {
		if (type >= 0) {
			long old = this.type;
			this.type = type;
			this.firePropertyChange(TYPE_PROPERTY, old, this.type);
		}
	}

	public void setProfileImageUrl(String profileImageUrl) {
		if (profileImageUrl != null) {
			String old = this.profileImageUrl;
			this.profileImageUrl = profileImageUrl;
			this.firePropertyChange(PROFILE_IMAGE_URL_PROPERTY, old, this.profileImageUrl);
		}
	}
	
	public void setProfileImageUrlM(String url) {
		if (url != null) {
			String old = this.profileImageUrlM;
			this.profileImageUrlM = url;
			this.firePropertyChange(PROFILE_IMAGE_URL_M_PROPERTY, old, this.profileImageUrlM);
		}
	}
	
	public void setProfileImageUrlB(String url) {
		if (url != null) {
			String old = this.profileImageUrlB;
			this.profileImageUrlB = url;
			this.firePropertyChange(PROFILE_IMAGE_URL_B_PROPERTY, old, this.profileImageUrlB);
		}
	}

	public void setDescription(String description) {
		if (description != null) {
			String old = this.description;
			this.description = description;
			this.firePropertyChange(DESCRIPTION_PROPERTY, old, this.description);
		}
	}

	/**
	 * Any relation code of 0 or more is stored, with no upper bound checked here.
	 */
	public void setRelation(int relation) {
		if (relation >= 0) {
			int old = this.relation;
			this.relation = relation;
			this.firePropertyChange(RELATION_PROPERTY, old, this.relation);
		}
	}
	
	public void setForce(String force) {
		if (force != null) {
			String old = this.force;
			this.force = force;
			this.firePropertyChange(FORCE_PROPERTY, old, this.force);
		}
	}

	public void setLand(String land) {
		if (land != null) {
			String old = this.land;
			this.land = land;
			this.firePropertyChange(LAND_PROPERTY, old, this.land);
		}
	}
	
	public void setMoney(String money) {
		if (money != null) {
			String old = this.money;
			this.money = money;
			this.firePropertyChange(MONEY_PROPERTY, old, this.money);
		}
	}

	public void setApproveDetail(String approveDetail) {
		if (approveDetail != null) {
			String old = this.approveDetail;
			this.approveDetail = approveDetail;
			this.firePropertyChange(APPROVE_DETAIL_PROPERTY, old, this.approveDetail);
		}
	}
	
	public void setApprove(String approve) {
		if (approve != null) {
			String old = this.approve;
			this.approve = approve;
			this.firePropertyChange(APPROVE_PROPERTY, old, this.approve);
		}
	}
	
	public void setLocation(String location) {
		if (location != null) {
			String old = this.location;
			this.location = location;
			this.firePropertyChange(LOCATION_PROPERTY, old, this.location);
		}
	}
	
	public void setFollowersCount(int followersCount) {
		if (followersCount >= 0) {
			int old = this.followersCount;
			this.followersCount = followersCount;
			this.firePropertyChange(FOLLOWERS_COUNT_PROPERTY, old, this.followersCount);
		}
	}
	
	public void setFriendsCount(int friendsCount) {
		if (friendsCount >= 0) {
			int old = this.friendsCount;
			this.friendsCount = friendsCount;
			this.firePropertyChange(FRIENDS_COUNT_PROPERTY, old, this.friendsCount);
		}
	}
	
	public void setShareCount(int shareCount) {
		if (shareCount >= 0) {
			int old = this.shareCount;
			this.shareCount = shareCount;
			this.firePropertyChange(SHARE_COUNT_PROPERTY, old, this.shareCount);
		}
	}
	
	public void setFavoritesCount(int favoritesCount) {
		if (favoritesCount >= 0) {
			int old = this.favoritesCount;
			this.favoritesCount = favoritesCount;
			this.firePropertyChange(FAVORITES_COUNT_PROPERTY, old, this.favoritesCount);
		}
	}
	
	/**
	 * Any value of 0 or more replaces the starting value of 10, so 0 is a valid medal count.
	 */
	public void setMedalCount(int medalCount) {
		if (medalCount >= 0) {
			int old = this.medalCount;
			this.medalCount = medalCount;
			this.firePropertyChange(MEDAL_COUNT, old, this.medalCount);
		}
	}
	
	/**
	 * imUser must be non-null. Only userId, nickname and avatarUrl are copied, by direct
	 * assignment that skips the setter checks and change calls, so a negative userId is kept as
	 * given. Every other field keeps its default, for example relation -1 and medalCount 10.
	 */
	public static ZHUser createWithIMUser(IMUser imUser) {
		ZHUser zhUser = new ZHUser();
		zhUser.uid = imUser.userId;
		zhUser.name = imUser.nickname;
		zhUser.profileImageUrl = imUser.avatarUrl;
		return zhUser;
	}
}
