/*
 * Persists chat groups as IMGroup rows through ORMLite and announces each change on the group's
 * content URI. Most mutators follow one pattern: load the row by id, change the entity, write it
 * with update, then call notifyChanged with code 0 after a create, 2 after an update or 1 after a
 * delete; a missing group makes them do nothing. Writes built from server protos first store any
 * member users that UserDao does not yet hold, and a newly created group not created by self
 * copies its existing messages into the message feed. Bit 2 of group_attribute, set and cleared by
 * updateRelation, filters which rows the list, count and hash queries return.
 */
package com.dratera.lannono.data.helper;

import android.net.Uri;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.group.ZHGroupBulletinNotificationProto;
import com.dratera.lannono.proto.group.ZHGroupProChangedNotificationProto;
import com.dratera.lannono.proto.group.ZHGroupPropertyProto;
import com.dratera.lannono.proto.group.ZHTribeProto;
import com.dratera.lannono.proto.store.ZHGroupMemsStoreProto;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GroupDao extends BaseDaoImpl<IMGroup, Long>
{
	private static final String TAG = "GroupDao";
	
	/**
	 * Orders members by ascending user id so the member hash does not depend on stored order;
	 * Long.compareTo avoids the overflow that subtracting two ids could give.
	 */
	private static final Comparator<ZHGroupMemsStoreProto.ZHGroupMember> IMMEMASCComparator = 
		new Comparator<ZHGroupMemsStoreProto.ZHGroupMember>() {

			@Override
			public int compare(ZHGroupMemsStoreProto.ZHGroupMember object1, ZHGroupMemsStoreProto.ZHGroupMember object2) {
				return Long.valueOf(object1.getUserId()).compareTo(Long.valueOf(object2.getUserId()));
			}
	};

	public GroupDao(ConnectionSource connectionSource) throws SQLException
	{
		super(connectionSource, IMGroup.class);
	}

	public GroupDao(ConnectionSource connectionSource,
			DatabaseTableConfig<IMGroup> tableConfig) throws SQLException
	{
		super(connectionSource, tableConfig);
	}
	
	/**
	 * Stores unknown member users first, then creates or updates the row for the property's group
	 * id. An existing row is refreshed through updateWithProperty and notified with code 2; a new
	 * row is created, passed to handleGroupCreated and notified with code 0. Unlike most methods
	 * here, a SQLException from the write reaches the caller and no notification is sent.
	 */
	public IMGroup insertOrUpdate(ZHGroupPropertyProto.ZHGroupProperty property) throws SQLException
	{
		tryStoreGroupMembers(property.getMembersList());
		int type = 0;
		IMGroup group = getGroupById(property.getGroupId());
		if (group != null)
		{
			type = 2;
			group.updateWithProperty(property);
			update(group);
		} else
		{
			group = new IMGroup(property);
			create(group);
			handleGroupCreated(group);
		}
		notifyChanged(group.groupId, type);
		return group;
	}
	
	/**
	 * Same create-or-update choice for an entity already built, keyed on group.groupId; an
	 * existing row is overwritten by the given object, and no member users are stored.
	 */
	public IMGroup insertOrUpdate(IMGroup group) throws SQLException
	{
		int type = 0;
		if (getGroupById(group.groupId) != null)
		{
			type = 2;
			update(group);
		} else
		{
			create(group);
			handleGroupCreated(group);
		}
		notifyChanged(group.groupId, type);
		return group;
	}
	
	/**
	 * Null is ignored; a failed write is logged and no notification is sent.
	 */
	public void updateGroupAndNotify(IMGroup group){
		try{
			if (group != null){
				update(group);
				notifyChanged(group.groupId,2);
			}
		}catch (SQLException e){
			MLog.error(TAG, e.getMessage());
		}
	}
	
	/**
	 * Returns null both when no row has this id and when the query fails, so callers cannot tell
	 * the two apart.
	 */
	public IMGroup getGroupById(long groupId)
	{
		IMGroup group = null;
		try
		{
			group = queryForId(groupId);
		} catch (SQLException e)
		{
			MLog.error(TAG, e.getMessage());
		}
		return group;
	}
	
	/**
	 * Returns only rows whose group_attribute has bit 2 clear: 6 (binary 110) gives 6 & 2 = 2 and
	 * is excluded, 4 (binary 100) gives 0 and is included. Returns null if the query fails.
	 */
	public List<IMGroup> getAllGroups()
	{
		List<IMGroup> groups = null;
		QueryBuilder<IMGroup, Long> builder = queryBuilder();
		try
		{
			groups = builder.where().raw(
					String.format("(%s & %d) = 0", 
							"group_attribute", 2)).query();
		} catch (SQLException e)
		{
			MLog.error(TAG, e.getMessage());
		}
		return groups;
	}
	
	/**
	 * Counts with the same bit-2 filter as getAllGroups; returns 0 on failure.
	 */
	public long countOfGroup()
	{
		long count = 0;
		try
		{
			QueryBuilder<IMGroup, Long> builder = queryBuilder();
			builder.selectColumns("group_id");
			count = builder.where().raw(
					String.format("(%s & %d) = 0", 
							"group_attribute", 2)).countOf();
		} catch (SQLException e)
		{
			MLog.error(TAG, e.getMessage());
		}
		return count;
	}
	
	/**
	 * Digests the ids of rows that pass the bit-2 filter, ordered ascending by the query so the
	 * result depends only on the set of ids. Each id takes 8 bytes at offset idx * 8: three groups
	 * give a 24-byte buffer with ids at offsets 0, 8 and 16. The hex MD5 is lowercased; an empty
	 * set or a failed query yields the empty string.
	 */
	public String groupsHashCode()
	{
		String md5Str = "";
		try
		{
			QueryBuilder<IMGroup, Long> builder = queryBuilder();
			builder.selectColumns("group_id");
			builder.orderBy("group_id", true);
			List<IMGroup> list = builder.where().raw(
					String.format("(%s & %d) = 0", 
							"group_attribute", 2)).query();
			if (list != null && list.size() > 0)
			{
				byte[] buffer = new byte[list.size() * 8];
				int idx = 0;
				for (IMGroup group : list)
				{
					ByteArrayUtil.writeLong(group.groupId, buffer, idx * 8);
					idx ++;
				}
				md5Str = MD5.getMD5(buffer).toLowerCase(Locale.getDefault());
			}
		} catch (SQLException e)
		{
			MLog.error(TAG, e.getMessage());
		}
		return md5Str;
	}
	
	/**
	 * Same scheme over one group's member user ids, sorted in place with IMMEMASCComparator first.
	 * Unlike groupsHashCode it returns null, not an empty string, when the group is missing or has
	 * no members.
	 */
	public String groupMembersHashCode(long groupId)
	{
		String md5Str = null;
		IMGroup group = getGroupById(groupId);
		if (group != null)
		{
			List<ZHGroupMemsStoreProto.ZHGroupMember> members = group.getMembers();
			if (members != null && members.size() > 0)
			{
				Collections.sort(members, IMMEMASCComparator);
				byte[] buffer = new byte[members.size() * 8];
				int idx = 0;
				for (ZHGroupMemsStoreProto.ZHGroupMember member : members)
				{
					ByteArrayUtil.writeLong(member.getUserId(), buffer, idx * 8);
					idx ++;
				}
				md5Str = MD5.getMD5(buffer).toLowerCase(Locale.getDefault());
			}
		}
		
		return md5Str;
	}
	
	public void setIsGroupMember(boolean isGroupMember, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		setIsGroupMember(isGroupMember, group);
	}
	
	/**
	 * Returns early when the flag already matches, so an unchanged state costs no write and fires
	 * no notification.
	 */
	public void setIsGroupMember(boolean isGroupMember, IMGroup group)
	{
		if (group != null)
		{
			if (group.isGroupMember() == isGroupMember)
			{
				return;
			}
			group.setIsGroupMember(isGroupMember);
			try
			{
				update(group);
				notifyChanged(group.groupId, 2);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Users in add that UserDao does not hold are stored before the member list changes; nothing
	 * happens if the group is not stored.
	 */
	public void changeGroupMember(List<ZHUserVCardLiteProto.ZHUserVCardLite> add, List<ZHUserVCardLiteProto.ZHUserVCardLite> remove, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		if (group != null)
		{
			tryStoreGroupMembers(add);
			group.changeMembers(add, remove);
			try
			{
				update(group);
				notifyChanged(groupId, 2);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Replaces the tribes through updateTribes, then writes and notifies; a missing group is a
	 * no-op.
	 */
	public void changeGroupTribes(List<ZHTribeProto.ZHTribe> tribes, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		if (group != null)
		{
			group.updateTribes(tribes);
			try
			{
				update(group);
				notifyChanged(groupId, 2);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Passes null profile and avatar so only the name and its default-name flag change.
	 */
	public void updateGroupName(String name, boolean isUsingDefalutName, IMGroup group)
	{
		updateGroup(name, isUsingDefalutName, null, null, group);
	}
	
	/**
	 * The false default-name argument has no effect because the name passed is null.
	 */
	public void updateGroupProfile(String profile, IMGroup group)
	{
		updateGroup(null, false, profile, null, group);
	}
	
	public void updateGroup(String name, boolean isUsingDefalutName, String profile, String avatarUrl, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		updateGroup(name, isUsingDefalutName, profile, avatarUrl, group);
	}
	
	/**
	 * A null argument leaves that field unchanged; the row is written and observers notified only
	 * if at least one of name, profile or avatarUrl is non-null. Setting a name also stores
	 * isUsingDefalutName, and setting an avatar always clears the default-avatar flag.
	 */
	public void updateGroup(String name, boolean isUsingDefalutName, String profile, String avatarUrl, IMGroup group)
	{
		if (group != null)
		{
			boolean isNeedUpdate = false;
			if (name != null)
			{
				group.groupName = name;
				group.setUsingDefaultName(isUsingDefalutName);
				isNeedUpdate = true;
			}
			if (profile != null)
			{
				group.profile = profile;
				isNeedUpdate = true;
			}
			if (avatarUrl != null)
			{
				group.avatarUrl = avatarUrl;
				group.setUsingDefaultAvatar(false);
				isNeedUpdate = true;
			}
			if (isNeedUpdate)
			{
				try
				{
					update(group);
					notifyChanged(group.groupId, 2);
				} catch (SQLException e)
				{
					MLog.error(TAG, e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Applies only the fields the notification carries, checked with the has methods, so absent
	 * fields keep their stored values. A name from here always clears the default-name flag; the
	 * row is written and notified only when some field was present.
	 */
	public void updateGroup(ZHGroupProChangedNotificationProto.ZHGroupProChangedNotification nt)
	{
		IMGroup group = getGroupById(nt.getGroupId());
		if (group != null)
		{
			boolean isNeedUpdate = false;
			if (nt.hasName())
			{
				group.groupName = nt.getName();
				group.setUsingDefaultName(false);
				isNeedUpdate = true;
			}
			if (nt.hasProfile())
			{
				group.profile = nt.getProfile();
				isNeedUpdate = true;
			}
			if (nt.hasAvatarUrl())
			{
				group.avatarUrl = nt.getAvatarUrl();
				group.setUsingDefaultAvatar(false);
				isNeedUpdate = true;
			}
			if (nt.hasEnableLink())
			{
				group.setGroupLinkEnabled(nt.getEnableLink());
				isNeedUpdate = true;
			}
			if (isNeedUpdate)
			{
				try
				{
					update(group);
					notifyChanged(group.groupId, 2);
				} catch (SQLException e)
				{
					MLog.error(TAG, e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Content and timestamp are overwritten together, with no comparison against the stored
	 * bulletin time.
	 */
	public void updateGroup(ZHGroupBulletinNotificationProto.ZHGroupBulletinNotification nt)
	{
		if (nt != null)
		{
			IMGroup group = getGroupById(nt.getGroupId());
			if (group != null)
			{
				group.bulletin = nt.getContent();
				group.bulletinTime = nt.getTimestamp();
				try
				{
					update(group);
					notifyChanged(group.groupId, 2);
				} catch (SQLException e)
				{
					MLog.error(TAG, e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Notifies with code 1 once deleteById returns, whatever number of rows it removed; a failure
	 * is logged and no notification is sent.
	 */
	public void removeGroup(long groupId)
	{
		try
		{
			deleteById(groupId);
			notifyChanged(groupId, 1);
		} catch (SQLException e)
		{
			MLog.error(TAG, e.getMessage());
		}
	}
	
	/**
	 * Deletes only a stored group whose member flag is false; groups the user still belongs to are
	 * kept.
	 */
	public void removeGroupIfNotMember(long groupId)
	{
		IMGroup group = getGroupById(groupId);
		if (group != null && !group.isGroupMember())
		{
			try
			{
				delete(group);
				notifyChanged(groupId, 1);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	public void addGroupMember(long userId, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		addGroupMember(userId, group);
	}
	
	public void addGroupMember(long userId, IMGroup group)
	{
		if (group != null)
		{
			group.addMember(userId);
			try
			{
				update(group);
				notifyChanged(group.groupId, 2);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	public void addGroupMembers(List<Long> usersId, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		addGroupMembers(usersId, group);
	}
	
	/**
	 * A null or empty id list is ignored without touching the row.
	 */
	public void addGroupMembers(List<Long> usersId, IMGroup group)
	{
		if (group != null && usersId != null && usersId.size() > 0)
		{
			group.addMembersWithIds(usersId);
			try
			{
				update(group);
				notifyChanged(group.groupId, 2);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	public void removeGroupMembers(List<Long> usersId, long groupId)
	{
		IMGroup group = getGroupById(groupId);
		removeGroupMembers(usersId, group);
	}
	
	/**
	 * A null or empty id list is ignored without touching the row.
	 */
	public void removeGroupMembers(List<Long> usersId, IMGroup group)
	{
		if (group != null && usersId != null && usersId.size() > 0)
		{
			group.removeMembers(usersId);
			try
			{
				update(group);
				notifyChanged(group.groupId, 2);
			} catch (SQLException e)
			{
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Writes the row without calling notifyChanged, so observers of the group URI are not told of
	 * this change.
	 */
	public void updateGroupNoNotify(IMGroup group) {
		if (group != null) {
			try {
				update(group);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Collects members whose uid UserDao does not yet hold, allocating the list only on the first
	 * such user, and inserts them in one call with relation -2. Null or empty input does nothing;
	 * a failed insert is only logged, so the caller's group write still goes ahead.
	 */
	private void tryStoreGroupMembers(List<ZHUserVCardLiteProto.ZHUserVCardLite> members)
	{
		if (members != null && members.size() > 0)
		{
			List<ZHUserVCardLiteProto.ZHUserVCardLite> needStoreUser = null;
			UserDao userDao = DatabaseHelper.getHelper().getUserDao();
			for (ZHUserVCardLiteProto.ZHUserVCardLite user : members)
			{
				if (!userDao.userExsits(user.getUid()))
				{
					if (needStoreUser == null)
					{
						needStoreUser = new ArrayList<ZHUserVCardLiteProto.ZHUserVCardLite>();
					}
					needStoreUser.add(user);
				}
			}
			if (needStoreUser != null)
			{
				try {
					userDao.insertByRelation(needStoreUser, -2);
				} catch (SQLException e) {
					MLog.error(TAG, e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Called only after the group row is created. For a group not created by self, each message
	 * MsgDao returns for the group id is inserted into the message feed with its own timestamp and
	 * group flag; a failure on one message is logged and the rest are still inserted.
	 */
	private void handleGroupCreated(IMGroup group)
	{
		if (!group.isCreatedBySelf())
		{
			List<IMMessage> newMessages = DatabaseHelper.getHelper().getMsgDao().allMessageFromFriend(group.groupId, true);
			if (newMessages != null)
			{
				MsgFeedDao msgFeedDao = DatabaseHelper.getHelper().getMsgFeedDao();
				for (IMMessage message : newMessages)
				{
					try {
						msgFeedDao.insert(message, message.timestamp, message.groupMessage, false);
					} catch (SQLException e) {
						MLog.error(TAG, e.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Observers of IMUri.getGroupUri(groupId) receive an IMChange carrying the type code, which
	 * this class sets to 0 after create, 2 after update and 1 after delete.
	 */
	private void notifyChanged(long groupId, int type)
	{
		Uri uri = IMUri.getGroupUri(groupId);
		DataResolver.getInstance().notifyUriChanged(uri, new IMChange(type));
	}
	
	/**
	 * Each property goes through insertOrUpdate on its own; any exception is logged with its stack
	 * trace and the loop moves on, so one bad entry does not stop the rest. A null list is
	 * ignored.
	 */
	public void sync(List<ZHGroupPropertyProto.ZHGroupProperty> groupProperties) {
		if (null == groupProperties) {
			return;
		}
		for (ZHGroupPropertyProto.ZHGroupProperty gp : groupProperties) {
			try {
				insertOrUpdate(gp);
			} catch (Exception e) {
				MLog.error(TAG, e.getMessage(), e);
			}
		}
	}
	
	@Override
	public int update(IMGroup data) throws SQLException {
		return super.update(data);
	}

	/**
	 * 
	 * @param relationGroup
	 * 		 相关群组
	 */
	public void updateRelation(List<Long> relationGroup) {
		// The first statement sets bit 2 on every row, the second clears it on rows whose group_id
		// is in relationGroup. Example: rows 10, 20 and 30 with relationGroup [20] leave only 20
		// passing the bit-2 filter used by the queries above.
		UpdateBuilder<IMGroup, Long> ub = updateBuilder();
		try {
			ub.updateColumnExpression("group_attribute", "group_attribute | 2");
			ub.update();
			
			ub = updateBuilder();
			ub.where().in("group_id", relationGroup);
			ub.updateColumnExpression("group_attribute", "group_attribute & ~2");
			ub.update();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
	}
	
	
	/**
	 * Returns the rows matching the raw bit-2 condition, or null without logging if the query
	 * fails.
	 */
	public List<IMGroup> getMyGroup() {
		QueryBuilder<IMGroup, Long> builder = queryBuilder();
		try {
			builder
					.where()
					.raw(String.format("%s & %d = 0", "group_attribute", 2));
			return builder.query();
		} catch (SQLException e) {
			return null;
		}
	}

	/**
	 * 获得指定tribeId所在的组
	 */
	public List<Long> getGroupsByTribeId(long tribeId) {
		// Narrows to rows with a non-null tribes column, then scans each group's tribe list in
		// Java; a group id is added once per tribe entry whose id matches. Returns an empty list,
		// not null, when nothing matches or the query fails.
		List<Long> result = new ArrayList<Long>();
		QueryBuilder<IMGroup, Long> builder = queryBuilder();
		try {
			List<IMGroup> listGroups = builder.where()
					.raw(String.format("%s  IS  NOT  NULL", "tribes")).query();
			for (IMGroup g : listGroups) {
				List<ZHTribeProto.ZHTribe> localTribes = g.getTribes();
				boolean hasTribes = localTribes != null
						& localTribes.size() > 0;
				if (hasTribes) {
					for (ZHTribeProto.ZHTribe allTribes : localTribes) {
						if (allTribes.getTribeId() == tribeId) {
							result.add(g.groupId);
						}
					}
				}
			}
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return result;
	}

}
