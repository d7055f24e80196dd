/*
 * Holds one group row that ORMLite persists, filled from a server group-property message by
 * updateWithProperty and then kept up to date by the member, tribe, admin and mute methods.
 * Members and tribes are kept as protobuf-encoded byte columns, and each has a decoded list cache
 * that is built on first read. Admin, mute and tag lists are byte columns written and read through
 * ByteUtil object serialization. Several yes/no states are bit flags inside groupAttribute. After
 * each membership change, trySaveMembers writes the cached list back into the member bytes and
 * rebuilds the name when the group uses a default name.
 */
package com.dratera.lannono.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.IMServerConfig;
import com.dratera.lannono.R;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.GroupDao;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.group.ZHTribeProto;
import com.dratera.lannono.proto.store.ZHGroupMemsStoreProto;
import com.dratera.lannono.proto.store.ZHTribesStoreProto;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.utils.DataPropertiesHelper;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.util.ByteUtil;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "group", daoClass = GroupDao.class)
public class IMGroup extends OrmDto {

    /**
     * The sort-type values choose the query in preContactsWithCount: 0 keeps the stored member
     * order, and any other value goes to the list query that orders by nickname.
     */
    public static final int GROUP_SORT_TYPE_JOINED_TIME = 0;
    public static final int GROUP_SORT_TYPE_NICK_NAME = 1;
    /**
     * These privacy values are the only ones mPrivacyList maps to display labels; any other stored
     * value has no label in getPrivacy.
     */
    public static final int GROUP_PUBLIC = 0;
    public static final int GROUP_PRIVATE = 2;
    public static final int MUTE_ALL = 1;
    public static final int MUTE_NONE = 2;

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "group";
    public final static String GROUP_ID = "group_id";
    public final static String GROUP_NAME = "group_name";
    public final static String GROUP_HOST_ID = "group_host_id";
    public final static String AVATAR_URL = "avatar_url";
    public final static String GROUP_TYPE = "type";
    public final static String GROUP_TRIBES = "tribes";
    public final static String TOP_TIME = "top_time";
    public final static String GROUP_MEMBERS = "members";
    public final static String MESSAGE_NOTIFY = "msg_notify";
    public final static String GROUP_ATTRIBUTE = "group_attribute";
    public final static String GROUP_AERA = "aera";
    public static final String GROUP_INTRO = "intro";
    public static final String GROUP_PROFILE = "profile";
    public static final String GROUP_PRIVACY = "privacy";
    public static final String GROUP_BUSINESS = "business_tags";
    public static final String LAST_MESSAGE = "last_msg";
    public static final String GROUP_RULE = "rule";
    public static final String GROUP_AUTH_TYPE = "auth_type";
    public static final String GROUP_ADMIN_IDS = "group_admin_ids";
    public static final String MAX_MEMBER_COUNT = "max_member_count";
    public static final String GROUP_MUTE_TYPE = "group_mute_type";
    public static final String GROUP_BULLETIN = "group_bulletin";
    public static final String GROUP_BULLETIN_TIME = "group_bulletin_time";
    public static final String GROUP_MUTE_IDS = "group_mute_ids";

    /**
     * Per-instance table that pairs each display label with its privacy value, used by setPrivacy
     * and getPrivacy in both directions.
     */
    private final ArrayList<Pair<String, Integer>> mPrivacyList = new ArrayList<Pair<String, Integer>>();
    /**
     * Caps the default group name at four member nicknames and ten characters, with the tenth
     * character being an ellipsis after truncation.
     */
    private static final int GROUP_DEFAULT_NAME_MAX_COUNT = 4;
    private static final int GROUP_AVATAR_MAX_COUNT = 9;
    private static final int GROUP_DEFAULT_NAME_MAX_LEN = 10;
    // Bit 0: 0 - Name was set explicitly, 1 - Default name is used
    public static final int GROUP_IS_USING_DEFAULT_NAME = 1 << 0;
    // Bit 1: 0 - is a group member, 1 - not a group member
    public static final int GROUP_NOT_GROUP_MEMBER = 1 << 1;
    // Bit 2: 0 - Avatar was set explicitly, 1 - Default avatar is used
    public static final int GROUP_IS_USING_DEFAULT_AVATAR = 1 << 2;
    // Bit 3: 0 - group link enabled, 1 - group link disabled
    public static final int GROUP_IS_LINK_DISABLE = 1 << 3;

    /**
     * Primary key of the row; updateWithProperty overwrites it only when the property message
     * carries a group id.
     */
    @DatabaseField(id = true, columnName = GROUP_ID)
    public long groupId;

    @DatabaseField(columnName = GROUP_NAME)
    public String groupName;

    @DatabaseField(columnName = GROUP_HOST_ID)
    public long groupHostId;

    @DatabaseField(columnName = LAST_MESSAGE)
    public String lastMsg;

    @DatabaseField(columnName = AVATAR_URL)
    public String avatarUrl;

    /**
     * Starts true, so setMsgNotifyEnabled only notifies the message-feed DAO when a group first
     * turns notifications off.
     */
    @DatabaseField(columnName = MESSAGE_NOTIFY)
    public boolean msgNotify = true;

    /**
     * Pin marker: -1 means not pinned, and any other value is the time in milliseconds when
     * setImUserTop(true) pinned the group.
     */
    @DatabaseField(columnName = TOP_TIME)
    public long topTime = -1;

    @DatabaseField(columnName = "ch_name")
    public String chName;

    /**
     * Encoded member store that getMembers decodes into mMems; null stands for no members,
     * including after an empty list is saved.
     */
    @DatabaseField(columnName = GROUP_MEMBERS, dataType = DataType.BYTE_ARRAY)
    public byte[] members;

    @DatabaseField(columnName = GROUP_AERA)
    public String area;

    /**
     * Bit set of the GROUP_IS_* and GROUP_NOT_GROUP_MEMBER flags; all bits clear means explicit
     * name, member, explicit avatar and link enabled.
     */
    @DatabaseField(columnName = GROUP_ATTRIBUTE)
    public int groupAttribute;

    @DatabaseField(columnName = GROUP_TRIBES, dataType = DataType.BYTE_ARRAY)
    public byte[] tribes;

    @DatabaseField(columnName = GROUP_PROFILE)
    public String profile;

    @DatabaseField(columnName = GROUP_PRIVACY)
    public int privacy;

    @DatabaseField(columnName = GROUP_BUSINESS, dataType = DataType.BYTE_ARRAY)
    public byte[] businesses;// 角色标签

    @DatabaseField(columnName = GROUP_RULE)
    public String rule;// 群规

    @DatabaseField(columnName = GROUP_AUTH_TYPE)
    public int auth_type;

    @DatabaseField(columnName = GROUP_ADMIN_IDS, dataType = DataType.BYTE_ARRAY)
    public byte[] byteAdminIds;// 管理员id列表.

    @DatabaseField(columnName = MAX_MEMBER_COUNT)
    public int maxMemberCount;// 最大人数

    /**
     * Stays -1 unless the property message has a one-click command, and updateWithProperty resets
     * it to -1 when the command is absent.
     */
    @DatabaseField(columnName = GROUP_MUTE_TYPE)
    public long muteType = -1;// 群全员禁言.

    @DatabaseField(columnName = GROUP_BULLETIN)
    public String bulletin;// 群公告.

    @DatabaseField(columnName = GROUP_BULLETIN_TIME)
    public long bulletinTime;// 群公发布时间

    @DatabaseField(columnName = GROUP_MUTE_IDS, dataType = DataType.BYTE_ARRAY)
    public byte[] byteMuteIds;// 禁言成员列表

    /**
     * Decoded caches with no database column. Each is rebuilt from its byte field on first read
     * after being nulled, so code that replaces the bytes must also null the matching cache.
     */
    private List<ZHGroupMemsStoreProto.ZHGroupMember> mMems = null;
    private List<ZHTribeProto.ZHTribe> mTribes = null;
    private List<String> busTags = null;// 角色标签.
    private List<Long> adminIds = null;// 管理员列表.
    private List<Long> muteIds = null;// 禁言成员列表.

    public IMGroup() {
        // Field initializers have already created mPrivacyList when the constructor body runs, so
        // filling it here and after updateWithProperty in the other constructor both work.
        InitPrivacyList();
    }

    private void InitPrivacyList() {
        Pair<String, Integer> pub = new Pair<String, Integer>("公开",
                GROUP_PUBLIC);
        Pair<String, Integer> pri = new Pair<String, Integer>("私有",
                GROUP_PRIVATE);
        mPrivacyList.add(pub);
        mPrivacyList.add(pri);
    }

    public IMGroup(
            ZHGroupPropertyProto.ZHGroupProperty groupProperty) {
        // Fills every field from the message before the privacy labels are added;
        // updateWithProperty does not read mPrivacyList, so this order is harmless.
        updateWithProperty(groupProperty);
        InitPrivacyList();
    }

    /**
     * Copies the scalar fields only when the message has them, but always rewrites the tag, admin
     * and mute bytes, muteType, members and tribes. A missing name leads to a built default name,
     * and a missing avatar URL leads to a URL built from the group id and the current user id,
     * with the matching default flags set.
     */
    public void updateWithProperty(
            ZHGroupPropertyProto.ZHGroupProperty groupProperty) {
        if (groupProperty.hasGroupId()) {
            groupId = groupProperty.getGroupId();
        }
        if (groupProperty.hasEnableAPNS()) {
            setMsgNotifyEnabled(groupProperty.getEnableAPNS());
        }

        // An explicit name clears the default-name flag. Otherwise a name is built from the
        // message's member list, and the flag is set even when that list is empty, which leaves
        // groupName unchanged.
        if (!StringUtil.isNullOrEmpty(groupProperty.getName())) {
            setName(groupProperty.getName());
            setUsingDefaultName(false);
        } else {
            List<ZHUserVCardLiteProto.ZHUserVCardLite> users = groupProperty
                    .getMembersList();
            if (users != null && users.size() > 0) {
                // Example: with members [me, Ann, Bob, Cy, Dee, Eve], membcount is 4 and i counts
                // only appended names, so skipping my own entry still gives "Ann、Bob、Cy、Dee".
                int membcount = users.size();
                if (membcount > GROUP_DEFAULT_NAME_MAX_COUNT) {
                    membcount = GROUP_DEFAULT_NAME_MAX_COUNT;
                }
                StringBuilder builder = new StringBuilder();
                int i = 0;
                for (ZHUserVCardLiteProto.ZHUserVCardLite me : users) {
                    if (i >= membcount)
                        break;
                    // 去除自己
                    if (me.getUid() != AppPreference.getInstance()
                            .getUserId()) {
                        if (i != 0)
                            builder.append("、");
                        builder.append(me.getNickname());
                        i++;
                    }
                }

                // Over ten characters, the name keeps its first nine and adds "…", so the result
                // is exactly ten characters long.
                if (builder.length() > GROUP_DEFAULT_NAME_MAX_LEN) {
                    String tmpstr = builder.substring(0,
                            GROUP_DEFAULT_NAME_MAX_LEN - 1);
                    tmpstr += "…";
                    setName(tmpstr);
                } else {
                    setName(builder.toString());
                }
            }
            setUsingDefaultName(true);
        }
        if (groupProperty.hasAvatarUrl()) {
            avatarUrl = groupProperty.getAvatarUrl();
            setUsingDefaultAvatar(false);
        } else {
            // The avatar URL is derived from groupId, so the id must already be set above for a
            // new group to get its own URL.
            avatarUrl = IMServerConfig.getGroupAvatarUrl(groupId,
                    AppPreference.getInstance().getUserId());
            setUsingDefaultAvatar(true);
        }
        if (groupProperty.hasOwner()) {
            groupHostId = groupProperty.getOwner();
        }
        if (groupProperty.hasMaxMemberCount()) {
            maxMemberCount = groupProperty.getMaxMemberCount();
        }
        if (groupProperty.hasProfile()) {
            profile = groupProperty.getProfile();
        }
        if (groupProperty.hasEnableLink()) {
            setGroupLinkEnabled(groupProperty.getEnableLink());
        }

        if (groupProperty.getBusTagsList() != null) {
            businesses = ByteUtil.objectToBytes(groupProperty
                    .getBusTagsList());
        } else {
            businesses = null;
        }

        if (groupProperty.getAdminsList() != null) {
            byteAdminIds = ByteUtil.objectToBytes(groupProperty.getAdminsList());
        } else {
            byteAdminIds = null;
        }

        if (groupProperty.hasOneClickCmd()) {
            muteType = groupProperty.getOneClickCmd();
        } else {
            muteType = -1;
        }

        if (groupProperty.getMutesList() != null) {
            byteMuteIds = ByteUtil.objectToBytes(groupProperty.getMutesList());
        } else {
            byteMuteIds = null;
        }

        if (groupProperty.hasPrivacy()) {
            privacy = groupProperty.getPrivacy();
        }
        if (groupProperty.hasAuthType()) {
            auth_type = groupProperty.getAuthType();
        }

        // updateMembers only stores the bytes and clears the cache; it does not call
        // trySaveMembers, so the default name built above is not rebuilt from the database here.
        updateMembers(groupProperty.getMembersList());
        updateTribes(groupProperty.getRelatedTribesList());
    }

    public void setName(String name) {
        groupName = name;
    }

    private static final String SEPARATOR_OF_TYPE = ",";

    public boolean isCreatedBySelf() {
        return groupHostId == AppPreference.getInstance().getUserId();
    }

    public boolean isUsingDefaultName() {
        // Bit 0 is the lowest bit, so testing "> 0" is the same as testing "!= 0" for this flag.
        return (groupAttribute & GROUP_IS_USING_DEFAULT_NAME) > 0;
    }

    public void setUsingDefaultName(boolean usingDefaultName) {
        if (usingDefaultName) {
            groupAttribute |= GROUP_IS_USING_DEFAULT_NAME;
        } else {
            groupAttribute &= (~GROUP_IS_USING_DEFAULT_NAME);
        }
    }

    /**
     * The flag is inverted: a cleared bit means the current user is a member, so a new group with
     * groupAttribute 0 counts as joined.
     */
    public boolean isGroupMember() {
        return (groupAttribute & GROUP_NOT_GROUP_MEMBER) == 0;
    }

    public void setIsGroupMember(boolean isMem) {
        if (isMem) {
            groupAttribute &= (~GROUP_NOT_GROUP_MEMBER);
        } else {
            groupAttribute |= GROUP_NOT_GROUP_MEMBER;
        }
    }

    public boolean isUsingDefaultAvatar() {
        return (groupAttribute & GROUP_IS_USING_DEFAULT_AVATAR) != 0;
    }

    public void setUsingDefaultAvatar(boolean usingDefaultAvatar) {
        if (usingDefaultAvatar) {
            groupAttribute |= GROUP_IS_USING_DEFAULT_AVATAR;
        } else {
            groupAttribute &= (~GROUP_IS_USING_DEFAULT_AVATAR);
        }
    }

    /**
     * The stored bit marks the link as disabled, so a cleared bit means enabled.
     */
    public boolean isGroupLinkEnabled() {
        return (groupAttribute & GROUP_IS_LINK_DISABLE) == 0;
    }

    public void setGroupLinkEnabled(boolean enable) {
        if (!enable) {
            groupAttribute |= GROUP_IS_LINK_DISABLE;
        } else {
            groupAttribute &= (~GROUP_IS_LINK_DISABLE);
        }
    }

    public boolean msgNotifyEnabled() {
        return msgNotify;
    }

    public void setMsgNotifyEnabled(boolean enable) {
        // Notifies the message-feed DAO for this group id only on a real change, so calling this
        // twice with the same value sends one notification.
        if (msgNotify != enable) {
            msgNotify = enable;
            DatabaseHelper.getHelper().getMsgFeedDao()
                    .notifyChanged(groupId, 2);
        }
    }

    /**
     * Looks up the owner in the user table by groupHostId; returns null when the user is not
     * stored locally or the query throws.
     */
    public String getHostUserName() {
        String name = null;
        try {
            IMUser hostUser = DatabaseHelper.getHelper().getUserDao()
                    .queryForId(groupHostId);
            if (hostUser != null) {
                name = hostUser.nickname;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Joins the nicknames with "、", then truncates as in updateWithProperty. Example:
     * "Ann、Bob、Cyd" is 11 characters and becomes "Ann、Bob、C…". A null or empty list, or names that
     * join to "", gives the app's default group name string.
     */
    public String defaultNicknameInContacts(List<IMUser> users) {
        StringBuilder builder = new StringBuilder();

        if (users != null) {
            boolean first = true;
            for (IMUser us : users) {
                if (first) {
                    first = false;
                } else {
                    builder.append("、");
                }
                builder.append(us.nickname);
            }
        }

        if (builder.length() > GROUP_DEFAULT_NAME_MAX_LEN) {
            builder.delete(GROUP_DEFAULT_NAME_MAX_LEN - 1,
                    builder.length());
            builder.append("…");
        }

        if (builder.length() == 0) {
            builder.append(IMService.context.getString(R.string.group_default_name));
        }

        return builder.toString();
    }

    /**
     * Builds the default name from the first four other members in stored order, excluding the
     * current user, read through the user DAO with the basic key set.
     */
    public String defaultName() {
        return defaultNicknameInContacts(preContactsWithCount(
                GROUP_DEFAULT_NAME_MAX_COUNT, GROUP_SORT_TYPE_JOINED_TIME,
                DataPropertiesHelper.basicKeys, false));
    }

    /**
     * With 12 users, subList(0, 8) passes the first eight to defaultNicknameInContacts; nine or
     * fewer are passed whole. A null list throws here.
     */
    public String defaultNicknameWhithinContacts(List<IMUser> users) {
        List<IMUser> listUsers = users;
        if (users.size() > GROUP_AVATAR_MAX_COUNT) {
            listUsers = users.subList(0, GROUP_AVATAR_MAX_COUNT - 1);
        }
        return defaultNicknameInContacts(listUsers);
    }

    /**
     * Replaces the whole member store. Every entry gets the current local time as its join time,
     * so stored join order is the message's list order. An empty or null list stores null.
     */
    public void updateMembers(List<ZHUserVCardLiteProto.ZHUserVCardLite> users) {
        if (users != null && users.size() > 0) {
            List<ZHGroupMemsStoreProto.ZHGroupMember> groupMembers = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
            for (ZHUserVCardLiteProto.ZHUserVCardLite user : users) {
                groupMembers.add(ZHGroupMemsStoreProto.ZHGroupMember
                        .newBuilder().setUserId(user.getUid())
                        .setJoinedTime(new Date().getTime()).build());
            }

            ZHGroupMemsStoreProto.ZHGroupMemsStore storeProtocol = ZHGroupMemsStoreProto.ZHGroupMemsStore
                    .newBuilder().addAllMembers(groupMembers).build();
            members = storeProtocol.toByteArray();
        } else {
            members = null;
        }
        // Clears the cache so the next getMembers decodes the bytes just written instead of
        // returning the old list.
        invalidateMembers();
    }

    /**
     * Same as updateMembers, but keeps the join times already inside the given member entries.
     */
    public void updateMembersEx(
            List<ZHGroupMemsStoreProto.ZHGroupMember> groupMembers) {

        if (groupMembers != null && groupMembers.size() > 0) {
            ZHGroupMemsStoreProto.ZHGroupMemsStore storeProtocol = ZHGroupMemsStoreProto.ZHGroupMemsStore
                    .newBuilder().addAllMembers(groupMembers).build();
            members = storeProtocol.toByteArray();
        } else {
            members = null;
        }
        invalidateMembers();
    }

    /**
     * Linear search over the decoded members; returns null both when the id is absent and when no
     * members are stored.
     */
    public ZHGroupMemsStoreProto.ZHGroupMember getMemberById(long memberId) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        if (allMembers != null) {
            for (ZHGroupMemsStoreProto.ZHGroupMember member : allMembers) {
                if (member.getUserId() == memberId) {
                    return member;
                }
            }
        }
        return null;
    }

    public boolean containMember(long userId) {
        return getMemberById(userId) != null;
    }

    public void addMember(long userId) {
        // The membership flag is set before the duplicate check, so it is corrected even when the
        // current user is already in the list.
        if (userId == AppPreference.getInstance().getUserId()) {
            setIsGroupMember(true);
        }
        if (getMemberById(userId) != null) {
            return;
        }

        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        if (allMembers == null) {
            allMembers = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
        }
        allMembers
                .add(ZHGroupMemsStoreProto.ZHGroupMember.newBuilder()
                        .setUserId(userId).setJoinedTime(new Date().getTime())
                        .build());

        // getMembers may have returned a fresh list when none was stored, so it is set as the
        // cache before trySaveMembers encodes mMems.
        mMems = allMembers;
        trySaveMembers();
    }

    public void addMember(ZHUserVCardLiteProto.ZHUserVCardLite user) {
        if (user != null) {
            addMember(user.getUid());
        }
    }

    /**
     * Adds only ids not already present, each with the current time as join time. Bytes and
     * default name are rewritten only when at least one id was new.
     */
    public void addMembersWithIds(List<Long> userIds) {

        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        boolean hasChanged = false;
        for (Long userId : userIds) {
            if (userId == AppPreference.getInstance().getUserId()) {
                setIsGroupMember(true);
            }
            if (getMemberById(userId) != null) {
                continue;
            }

            hasChanged = true;
            if (allMembers == null) {
                allMembers = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
            }
            allMembers
                    .add(ZHGroupMemsStoreProto.ZHGroupMember
                            .newBuilder().setUserId(userId)
                            .setJoinedTime(new Date().getTime()).build());
        }

        if (hasChanged) {
            mMems = allMembers;
            trySaveMembers();
        }
    }

    /**
     * Same rules as addMembersWithIds, taking ids from the user cards.
     */
    public void addMembers(List<ZHUserVCardLiteProto.ZHUserVCardLite> users) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        boolean hasChanged = false;
        for (ZHUserVCardLiteProto.ZHUserVCardLite user : users) {
            if (user.getUid() == AppPreference.getInstance().getUserId()) {
                setIsGroupMember(true);
            }
            if (getMemberById(user.getUid()) != null) {
                continue;
            }

            hasChanged = true;
            if (allMembers == null) {
                allMembers = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
            }
            allMembers
                    .add(ZHGroupMemsStoreProto.ZHGroupMember
                            .newBuilder().setUserId(user.getUid())
                            .setJoinedTime(new Date().getTime()).build());
        }

        if (hasChanged) {
            mMems = allMembers;
            trySaveMembers();
        }
    }

    /**
     * Removes the first entry with the id from the list getMembers returned. That list is mMems
     * itself, so trySaveMembers sees the removal without mMems being reassigned. Removing the
     * current user clears the membership flag.
     */
    public void removeMember(long userId) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        boolean hasChanged = false;
        if (allMembers != null) {
            ZHGroupMemsStoreProto.ZHGroupMember toRemove = null;
            for (ZHGroupMemsStoreProto.ZHGroupMember member : allMembers) {
                if (member.getUserId() == userId) {
                    toRemove = member;
                    break;
                }
            }
            if (toRemove != null) {
                if (userId == AppPreference.getInstance().getUserId()) {
                    setIsGroupMember(false);
                }
                allMembers.remove(toRemove);
                hasChanged = true;
            }
        }
        if (hasChanged) {
            trySaveMembers();
        }
    }

    /**
     * Removes each given id at most once. Any exception from remove is ignored and the id still
     * counts as a change.
     */
    public void removeMembers(List<Long> userIds) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        boolean hasChanged = false;
        if (allMembers != null) {
            for (long userId : userIds) {
                ZHGroupMemsStoreProto.ZHGroupMember toRemove = null;
                for (ZHGroupMemsStoreProto.ZHGroupMember member : allMembers) {
                    if (member.getUserId() == userId) {
                        toRemove = member;
                        break;
                    }
                }
                if (toRemove != null) {
                    if(userId == AppPreference.getInstance().getUserId()) {
                        setIsGroupMember(false);
                    }
                    try {
                        allMembers.remove(toRemove);
                    } catch (Exception e) {
                    }
                    hasChanged = true;
                }
            }
        }
        if (hasChanged) {
            trySaveMembers();
        }
    }

    /**
     * Sends a local broadcast with the group id under "gid". Receivers of that action are expected
     * to request the group's property again.
     */
    private void handleUserRejoinGroup(long groupId) {
        Intent intent = new Intent("com.renmeren.kaoba.intent.action.GET_GROUP_PROPERTY");
        intent.putExtra("gid", groupId);
        LocalBroadcastManager.getInstance(IMService.context).sendBroadcast(
                intent);
    }

    /**
     * Applies removals before additions, so a user listed in both ends up a member. When the
     * current user is in inusers, the flag is set and the property-request broadcast is sent, even
     * if the user was already listed.
     */
    public void changeMembers(
            List<ZHUserVCardLiteProto.ZHUserVCardLite> inusers,
            List<ZHUserVCardLiteProto.ZHUserVCardLite> outusers) {
        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        boolean hasChanged = false;
        if (outusers != null && allMembers != null) {
            for (ZHUserVCardLiteProto.ZHUserVCardLite user : outusers) {
                for (ZHGroupMemsStoreProto.ZHGroupMember member : allMembers) {
                    if (member.getUserId() == user.getUid()) {
                        if (member.getUserId() == AppPreference.getInstance()
                                .getUserId()) {
                            setIsGroupMember(false);
                        }
                        // The inner loop breaks right after removing, so the list is not iterated
                        // again after being changed, which would otherwise throw
                        // ConcurrentModificationException.
                        allMembers.remove(member);

                        hasChanged = true;
                        break;
                    }
                }
            }
        }

        if (inusers != null) {
            for (ZHUserVCardLiteProto.ZHUserVCardLite user : inusers) {
                if (user.getUid() == AppPreference.getInstance().getUserId()) {
                    setIsGroupMember(true);
                    this.handleUserRejoinGroup(this.groupId);
                }
                if (getMemberById(user.getUid()) != null) {
                    continue;
                }

                hasChanged = true;
                if (allMembers == null) {
                    allMembers = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>();
                }

                allMembers.add(ZHGroupMemsStoreProto.ZHGroupMember
                        .newBuilder().setUserId(user.getUid())
                        .setJoinedTime(new Date().getTime()).build());
            }
        }

        if (hasChanged) {
            mMems = allMembers;
            trySaveMembers();
        }
    }

    /**
     * Forces getMembers to decode the member bytes again on its next call.
     */
    public void invalidateMembers() {
        mMems = null;
    }

    public int getMemberCount() {
        List<ZHGroupMemsStoreProto.ZHGroupMember> allMembers = getMembers();
        return allMembers != null ? allMembers.size() : 0;
    }

    /**
     * Returns ids in stored order, or null rather than an empty list when there are no members.
     */
    public ArrayList<Long> getMemberIDs() {
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        if (members != null && members.size() > 0) {
            ArrayList<Long> memberIds = new ArrayList<Long>(members.size());
            for (ZHGroupMemsStoreProto.ZHGroupMember member : members) {
                memberIds.add(member.getUserId());
            }
            return memberIds;
        }

        return null;
    }

    /**
     * Decodes into a mutable copy and caches it. Callers get the cached list itself, so changes
     * they make are seen by trySaveMembers. A decode failure leaves the cache null, and the next
     * call tries again.
     */
    public List<ZHGroupMemsStoreProto.ZHGroupMember> getMembers() {
        if (mMems == null && members != null) {
            try {
                ZHGroupMemsStoreProto.ZHGroupMemsStore storeProtocol = ZHGroupMemsStoreProto.ZHGroupMemsStore
                        .parseFrom(members);
                mMems = new ArrayList<ZHGroupMemsStoreProto.ZHGroupMember>(
                        storeProtocol.getMembersList());
            } catch (InvalidProtocolBufferException exception) {
            }
        }

        return mMems;
    }

    /**
     * Passes the full member count with needMe true, so the current user's id is placed first and
     * counts toward the limit.
     */
    public List<IMUser> allMembersSortByName() {
        return preContactsWithCount(getMemberCount(),
                GROUP_SORT_TYPE_NICK_NAME, DataPropertiesHelper.allKeys, true);
    }

    public List<IMUser> allMembersSortByNameNotIncludeMe() {
        return preContactsWithCount(getMemberCount(),
                GROUP_SORT_TYPE_NICK_NAME, DataPropertiesHelper.allKeys, false);
    }

    /**
     * @param count
     *            capped at the number of members
     */
    public List<IMUser> preContactsWithCount(int count, int sortType,
            Iterable<String> userConditions, boolean needMe) {
        // Caps count at the number of stored members. With needMe, the own id is added first and
        // uses one slot. Own entries in the list are always skipped. Example: five stored members
        // including me, count 4, needMe false gives the first four others. Returns null when no
        // members are stored.
        List<ZHGroupMemsStoreProto.ZHGroupMember> members = getMembers();
        if (members != null) {
            if (count > members.size()) {
                count = members.size();
            }
            int usedCount = 0;
            ArrayList<Long> memberIds = new ArrayList<Long>(count);
            if (needMe) {
                memberIds.add(AppPreference.getInstance().getUserId());
                usedCount++;
            }
            for (ZHGroupMemsStoreProto.ZHGroupMember member : members) {
                if (usedCount >= count) {
                    break;
                }
                if (member.getUserId() == AppPreference.getInstance()
                        .getUserId()) {
                    continue;
                }

                memberIds.add(member.getUserId());
                usedCount += 1;
            }
            // Joined-time sorting passes the ids in the order collected above; other sort types go
            // to getUsersInList with the flag true.
            if (sortType == GROUP_SORT_TYPE_JOINED_TIME) {
                return DatabaseHelper.getHelper().getUserDao()
                        .getUsersInIdOrder(memberIds, -1, userConditions);
            } else {
                return DatabaseHelper.getHelper().getUserDao()
                        .getUsersInList(memberIds, -1L, true, userConditions);
            }
        } else {
            return null;
        }
    }

    /**
     * Encodes mMems back into the member bytes, writing null for a null or empty list. When the
     * default-name flag is set, it then rebuilds groupName through a user-table query.
     */
    private void trySaveMembers() {
        if (mMems != null) {
            if (mMems.size() > 0) {
                ZHGroupMemsStoreProto.ZHGroupMemsStore storeProtocol = ZHGroupMemsStoreProto.ZHGroupMemsStore
                        .newBuilder().addAllMembers(mMems).build();
                this.members = storeProtocol.toByteArray();
            } else {
                this.members = null;
            }
        } else {
            this.members = null;
        }

        if (isUsingDefaultName()) {
            setName(defaultName());
        }
    }

    /**
     * Replaces the tribe store the same way updateMembers does, writing null when the list is
     * empty and clearing the decoded cache.
     */
    public void updateTribes(List<ZHTribeProto.ZHTribe> tribes) {
        if (tribes != null && tribes.size() > 0) {
            ZHTribesStoreProto.ZHTribesStore storeProtocol = ZHTribesStoreProto.ZHTribesStore
                    .newBuilder().addAllTribes(tribes).build();
            this.tribes = storeProtocol.toByteArray();
        } else {
            this.tribes = null;
        }
        invalidateTribes();
    }

    /**
     * Lazily decodes and caches the tribes; a decode failure returns null and is retried on the
     * next call.
     */
    public List<ZHTribeProto.ZHTribe> getTribes() {
        if (mTribes == null && tribes != null) {
            try {
                ZHTribesStoreProto.ZHTribesStore storeProtocol = ZHTribesStoreProto.ZHTribesStore
                        .parseFrom(tribes);
                mTribes = new ArrayList<ZHTribeProto.ZHTribe>(
                        storeProtocol.getTribesList());
            } catch (InvalidProtocolBufferException exception) {
            }
        }

        return mTribes;
    }

    /**
     * Casts whatever ByteUtil returns to a list of strings, and caches it until SaveBusAbilities
     * clears the cache.
     */
    public List<String> getBusTags() {
        if (busTags == null && businesses != null) {
            busTags = (List<String>) ByteUtil.bytesToObject(businesses);
        }

        return busTags;
    }
    /**
     * Accepts the decoded value only when it is an ArrayList. An empty list is turned into null,
     * so callers see null for no admins, and the bytes are decoded again on each later call.
     */
    public List<Long> getAdminIds() {
        if (adminIds == null && byteAdminIds != null) {
            Object ids = ByteUtil.bytesToObject(byteAdminIds);
            if(ids != null && ids instanceof  ArrayList){
                adminIds = (ArrayList<Long>) ids;
                if(adminIds.size() < 1){
                    adminIds = null;
                }
            }
        }
        return adminIds;
    }

    /**
     * Compares the admin list with the user's proxy id from AppPreference, then falls back to
     * ownership, which isCreatedBySelf checks against the plain user id.
     */
    public boolean isAdmin() {
        List<Long> ids = getAdminIds();
        if (ids != null
                && ids.contains(AppPreference.getInstance()
                .getZhProxyUserId()))
            return true;

        if (isCreatedBySelf())
            return true;

        return false;
    }

    /**
     * Follows the same rules as getAdminIds: only an ArrayList is accepted, and an empty one
     * becomes null.
     */
    public List<Long> getMuteIds() {
        if (muteIds == null && byteMuteIds != null) {
            Object ids = ByteUtil.bytesToObject(byteMuteIds);
            if(ids != null && ids instanceof  ArrayList){
                muteIds = (ArrayList<Long>) ids;
                if(muteIds.size() < 1){
                    muteIds = null;
                }
            }
        }
        return muteIds;
    }

    /**
     * Joins the tags with commas, such as ["a", "b"] giving "a,b"; returns "" when there are no
     * tags.
     */
    public String getBusTagsInString() {
        List<String> specArr = getBusTags();
        String result = "";
        if (specArr != null && specArr.size() > 0) {
            int len = specArr.size();
            for (int i = 0; i < len; i++) {
                result += specArr.get(i);
                if (i != len - 1)
                    result += SEPARATOR_OF_TYPE;
            }
        }
        return result;
    }

    /**
     * A null list is ignored and keeps the old tags. Otherwise the cache is cleared so getBusTags
     * decodes the new bytes.
     */
    public void SaveBusAbilities(List<String> abilities) {
        if (abilities == null)
            return;

        busTags = null;
        businesses = ByteUtil.objectToBytes(abilities);
    }

    /**
     * Clears the cache and the bytes first, so passing null removes all admin ids.
     */
    public void saveAdminIds(List<Long> adminttt) {
        adminIds = null;
        byteAdminIds = null;

        if (adminttt != null) {
            byteAdminIds = ByteUtil.objectToBytes(adminttt);
        }
    }

    /**
     * Same as saveAdminIds: null removes all mute ids, and the cache is cleared so the next read
     * decodes the new bytes.
     */
    public void saveMuteIds(List<Long> muttt){
        muteIds = null;
        byteMuteIds = null;

        if(muttt != null){
            byteMuteIds = ByteUtil.objectToBytes(muttt);
        }
    }

    /**
     * Counts the decoded tribes, treating no stored tribes or a failed decode as zero.
     */
    public int getTribesCount() {
        List<ZHTribeProto.ZHTribe> allTribes = getTribes();
        return allTribes != null ? allTribes.size() : 0;
    }
    
    public boolean hasRelatedTribe() {
        return this.getTribesCount() > 0;
    }

    public void invalidateTribes() {
        mTribes = null;
    }

    /**
     * Only the value 0 counts as public; GROUP_PRIVATE, -1 and any other value do not.
     */
    public boolean isPublic() {
        return this.privacy == GROUP_PUBLIC;
    }

    /**
     * Starts at -1 so a label that matches no entry leaves an unmapped value. There is no break,
     * so the last matching entry wins. A null label throws.
     */
    public void setPrivacy(String str) {
        privacy = -1;
        for (int i = 0; i < mPrivacyList.size(); i++) {
            if (str.equals(mPrivacyList.get(i).first)) {
                privacy = mPrivacyList.get(i).second;
            }
        }
    }

    /**
     * Maps a privacy value back to its label; returns null for values not in the table, such as
     * -1.
     */
    public String getPrivacy(int num) {
        for (int i = 0; i < mPrivacyList.size(); i++) {
            if (num == mPrivacyList.get(i).second) {
                return mPrivacyList.get(i).first;
            }
        }
        return null;
    }

    /**
     * Pinning stores the current time so pinned groups can be ordered by when they were pinned;
     * unpinning restores the -1 marker that isImUserTop checks.
     */
    public void setImUserTop(boolean isTop) {
        if (isTop) {
            this.topTime = System.currentTimeMillis();
        } else {
            this.topTime = -1;
        }
    }

    public boolean isImUserTop() {
        return this.topTime != -1;
    }

    /**
     * Runs the same query as defaultName: up to four other members in stored order, read with the
     * basic key set.
     */
    public List<IMUser> getUsersByJoinTime() {

        return preContactsWithCount(GROUP_DEFAULT_NAME_MAX_COUNT,
                GROUP_SORT_TYPE_JOINED_TIME, DataPropertiesHelper.basicKeys,
                false);
    }
}
