/*
 * Keeps the local user table in step with server vcards, phonebook entries and relation lists,
 * through ORMLite on IMUser rows keyed by user id. Most writers look a row up with getUserById and
 * then either merge the incoming vcard into it and update, or build a new IMUser and create it.
 * The relation column is handled as a bit mask: updateUserRelation maps 1 to friend and 2 to
 * block, and replaceByRelation and several queries test or clear single bits with raw SQL. Most
 * query methods log an SQLException and return null, zero or an empty list instead of throwing.
 * Only some writers post a change notice through DataResolver, either for one user's URI or for
 * the all-users URI.
 */
package com.dratera.lannono.data.helper;

import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.PhonebookItem;
import com.dratera.lannono.proto.ZHPBUserVCardProto;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.ZHUserVCardProto;
import com.dratera.lannono.utils.ByteArrayUtil;
import com.dratera.lannono.utils.DataPropertiesHelper;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserDao extends BaseDaoImpl<IMUser, Long> implements IUserDao {

	/**
	 * Tag passed to MLog.error and Log.d throughout this DAO.
	 */
	private static final String TAG = "UserDao";

	/**
	 * Both constructors hand the connection source to ORMLite; this one derives the table from the
	 * IMUser annotations, and the next one takes an explicit table config.
	 */
	public UserDao(ConnectionSource connectionSource)
			throws java.sql.SQLException {
		super(connectionSource, IMUser.class);

	}

	public UserDao(ConnectionSource connectionSource,
			DatabaseTableConfig<IMUser> tableConfig)
			throws java.sql.SQLException {
		super(connectionSource, tableConfig);
	}

	@Override
	public void insert(final List<ZHUserVCardLiteProto.ZHUserVCardLite> list) throws SQLException {
		if (list != null) {
			// Runs every per-vcard upsert in one transaction, so an exception from any row rolls
			// back the rows already written. A null list does nothing, and no change notice is
			// sent.
			TransactionManager.callInTransaction(getConnectionSource(),
					new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							for (ZHUserVCardLiteProto.ZHUserVCardLite vcard : list) {
								insert(vcard);
							}

							return null;
						}
					});
		}
	}

	/**
	 * if clearFlag is true, all other double fans will be clean
	 * 
	 * @param list
	 * @param clearFlag
	 */
	public void syncDoubleFansByVcard(List<ZHUserVCardProto.ZHUserVCard> list,
			boolean clearFlag) throws SQLException {
		// When clearFlag is set, every user returned by getDoubleFansList loses the flag first, so
		// after the loop only users in the given list keep it. No transaction wraps the clearing
		// and the inserts.
		if (clearFlag) {
			List<IMUser> doubleFansList = getDoubleFansList();
			for (IMUser user : doubleFansList) {
				user.setIsDoubleFans(false);
				update(user);
			}
		}

		for (ZHUserVCardProto.ZHUserVCard vcard : list) {
			insertDoubleFans(vcard);
		}
		// One notice on the all-users URI after the whole batch, not one per user.
		notifyChanged();
	}

	public void insert(ZHUserVCardLiteProto.ZHUserVCardLite vcard) throws SQLException {
		if (vcard == null) {
			return;
		}
		// Upsert keyed by uid: an existing row is merged with the lite vcard, otherwise a new row
		// is built from it.
		IMUser existUser = getUserById(vcard.getUid());
		if (existUser != null) {
			existUser.updateWithVcardLite(vcard);
			update(existUser);
		} else {
			IMUser imuser = new IMUser(vcard);
			create(imuser);
		}
	}
	/**
	 * Returns an existing row untouched, without applying the name to it, or a new row holding
	 * only id and name. A failed create yields null rather than an exception.
	 */
	public IMUser createUserIfNotExist(long id,String name){
		IMUser user = getUserById(id);
		if(user ==null){
			user = new IMUser();
			user.userId =id;
			user.nickname = name;
			try {
				create(user);
			} catch (SQLException e) {
				user = null;
			}
		}
		return user;
	
	}

	@Override
	public void insert(ZHUserVCardProto.ZHUserVCard vcard) throws SQLException {
		if (vcard == null) {
			return;
		}
		// Same upsert as the lite overload, but it merges the full vcard.
		IMUser existUser = getUserById(vcard.getUid());
		if (existUser != null) {
			existUser.updateWithVcard(vcard);
			update(existUser);
		} else {
			IMUser imuser = new IMUser(vcard);
			create(imuser);
		}
	}

	public void insertDoubleFans(ZHUserVCardProto.ZHUserVCard vcard) throws SQLException {
		if (vcard == null) {
			return;
		}
		IMUser existUser = getUserById(vcard.getUid());
		if (existUser != null) {
			existUser.updateWithVcard(vcard);
			// The flag is set on both paths, so any user passed here ends up marked as a double
			// fan.
			existUser.setIsDoubleFans(true);
			update(existUser);
		} else {
			IMUser imuser = new IMUser(vcard);
			imuser.setIsDoubleFans(true);
			create(imuser);
		}
	}

	/**
	 * Maps the relation code to IMUser calls: 1 marks friend, 2 marks blocked, and any other
	 * value, 0 included, unmarks friend.
	 */
	private void updateUserRelation(IMUser user, int relation) {
		if(relation==1){
			user.markAsFriend();
		}else if(relation==2){
			user.markAsBlocked();
		}else {
			user.unmarkAsFriend();
		}
	}

	public IMUser insertByRelation(ZHUserVCardProto.ZHUserVCard vcard,
			int relation) throws SQLException {
		if (vcard == null) {
			return null;
		}
		IMUser existUser = getUserById(vcard.getUid());
		if (existUser != null) {
			existUser.updateWithVcard(vcard);
			updateUserRelation(existUser, relation);
			update(existUser);
		} else {
			IMUser imuser = new IMUser(vcard);
			updateUserRelation(imuser, relation);
			create(imuser);
			// The new row is returned, so callers get the stored user on both paths.
			existUser = imuser;
		}
		return existUser;
	}

	public void insert(ZHPBUserVCardProto.ZHPBUserVCard vcard)
			throws java.sql.SQLException {
		// Without a uid the vcard cannot be tied to a user row, so it is ignored.
		if (vcard == null || !vcard.hasUid()) {
			return;
		}
		// 有可能是以前非注册用户,通过手机号找到记录,替换掉以前的记录
		List<IMUser> preUsers = queryForEq("phone_code",
				vcard.getPhonenumber());
		// Acts only when some row already has this phone number in phone_code. With no such row
		// the vcard is dropped, and with several rows only the first is used.
		if (preUsers != null && preUsers.size() > 0) {
			IMUser preUser = preUsers.get(0);
			IMUser newUser = getUserById(vcard.getUid());
			if (newUser != null) {
				// If the uid already has a row whose phone hash is null or differs from the
				// phone-matched row, the phone fields move onto it and the phone-matched row is
				// deleted. If the hashes match, nothing is deleted.
				if (newUser.phoneHashCode == null
						|| !newUser.phoneHashCode.equals(preUser.phoneHashCode)) {
					newUser.phoneNum = preUser.phoneNum;
					newUser.phoneHashCode = preUser.phoneHashCode;
					delete(preUser);
				}
			} else {
				// No row for the uid yet: the phone-matched row is copied and removed, and the
				// copy is then merged with the vcard and written back.
				newUser = preUser.clone();
				delete(preUser);
			}
			newUser.updateWithPBVcard(vcard);
			newUser.setIsPBContact(true);
			// createOrUpdate inserts or updates depending on whether a row with this object's id
			// already exists.
			createOrUpdate(newUser);
		}
	}

	public boolean isRealFriend(long userId) {
		IMUser user = getUserById(userId);
		// A uid with no row counts as not a friend.
		return user != null ? user.isRealFriend() : false;

	}

	public void updateFriends(
			List<ZHUserVCardLiteProto.ZHUserVCardLite> list) throws SQLException {
		// Applies relation 1 to every listed vcard; rows not in the list keep their relation,
		// unlike replaceByRelation.
		insertByRelation(list, 1);
	}

	public void updateBlock(
			List<ZHUserVCardLiteProto.ZHUserVCardLite> list) throws SQLException {
		insertByRelation(list, 2);
	}

	public void insertByRelation(
			List<ZHUserVCardLiteProto.ZHUserVCardLite> list,
			int relation) throws SQLException {
		if (list != null) {
			for (ZHUserVCardLiteProto.ZHUserVCardLite vcard : list) {
				insertByRelation(vcard, relation);
			}
		}
	}

	public IMUser insertByRelation(ZHUserVCardLiteProto.ZHUserVCardLite vcard,
			int relation) throws SQLException {
		// The public path never touches the deleted mark; replaceByRelation passes true to clear
		// it.
		return insertByRelation(vcard, relation, false);
	}

	final IMUser insertByRelation(ZHUserVCardLiteProto.ZHUserVCardLite vcard, int relation, boolean addFlag) throws SQLException {
		if (vcard == null) {
			return null;
		}
		IMUser existUser = getUserById(vcard.getUid());
		if (existUser != null) {
			existUser.updateWithVcardLite(vcard);
			updateUserRelation(existUser, relation);
			// With addFlag, the friend-deleted mark is cleared, so a user in a full replacement
			// list is no longer marked deleted.
			if (addFlag) {
				existUser.markFriendDeleted(false);
			}
			update(existUser);
		} else {
			IMUser imuser = new IMUser(vcard);
			updateUserRelation(imuser, relation);
			if (addFlag) {
				imuser.markFriendDeleted(false);
			}
			create(imuser);
			existUser = imuser;
		}
		return existUser;
	}

	public void replaceByRelation(final List<ZHUserVCardLiteProto.ZHUserVCardLite> list,
			final int relation) {
		// A non-empty list replaces the relation set: listed users are upserted with the relation,
		// then the relation bit is cleared on every other row. Errors are logged, not thrown.
		if (list != null && list.size() > 0) {
			try {
				TransactionManager.callInTransaction(getConnectionSource(),
						new Callable<Void>() {
							@Override
							public Void call() throws SQLException {
								List<Long> ids = new ArrayList<Long>(list.size());
								for (ZHUserVCardLiteProto.ZHUserVCardLite vcard : list) {
									insertByRelation(vcard, relation, true);
									// The ids collected here form the keep-set for the clearing
									// update below.
									ids.add(vcard.getUid());
								}

								UpdateBuilder<IMUser, Long> updateBuilder = updateBuilder();
								// remove relation from the missing users
								updateBuilder.where()
										.notIn("user_id", ids)
										.and()
										.raw(String.format("(%s & %d) > 0",
												"relation", relation));
								// Clears only this bit and keeps the others; for example, relation
								// 2 on a row holding 3 leaves 3 & ~2 = 1.
								updateBuilder.updateColumnExpression("relation",
										"relation" + " & ~" + relation);
								updateBuilder.update();

								return null;
							}
						});
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
		} else {
			// remove the relation from all users
			try {
				// For a null or empty list, the relation bit is removed from every row that has
				// it, outside any transaction.
				UpdateBuilder<IMUser, Long> updateBuilder = updateBuilder();
				updateBuilder.where().raw(String.format("(%s & %d) > 0", "relation", relation));
				updateBuilder.updateColumnExpression("relation", "relation" + " & ~" + relation);
				updateBuilder.update();
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 通讯录录入
	 * 
	 * @param items
	 * @throws java.sql.SQLException
	 */
	public void insertFromPb(List<PhonebookItem> items)
			throws java.sql.SQLException {
		// Each item is matched by its phone hash against phone_code. A match is merged and flagged
		// as a phonebook contact; otherwise a new contact row is created. Items are written one by
		// one with no transaction.
		if (items == null || items.size() == 0) {
			return;
		}
		for (PhonebookItem item : items) {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.where().eq("phone_code", item.pnHashCode);
			List<IMUser> users = qb.query();
			IMUser user = null;
			if (users != null && users.size() > 0) {
				user = users.get(0);
			}
			if (user != null) {
				// update current;
				user.updateWidthPBItem(item);
				user.setIsPBContact(true);
				update(user);
			} else {
				// insert new
				item.phoneNumber = getFromatString(item.phoneNumber);
				IMUser newUser = new IMUser(item);
				newUser.setIsPBContact(true);
				create(newUser);
			}
		}
	}

	/**
	 * 获取格式化后的手机
	 * 
	 * @param phoneNum
	 * @return
	 */
	private String getFromatString(String phoneNum) {
		// Keeps every digit and drops everything else; for example, "(12) 3-45" becomes "12345",
		// and an input with no digits gives an empty string.
		StringBuffer sb = new StringBuffer();

		String regEx = "\\d";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(phoneNum);
		while (m.find()) // 查找符合pattern的子串
			sb.append(m.group());

		return sb.toString();
	}

	/**
	 * 按关系、uid倒序，再按名字排序
	 * 
	 * @return
	 */
	public List<IMUser> getSortedPbUsers() {
		// Stays null if the query throws, so callers must handle a null list.
		List<IMUser> list = null;
		try {
			QueryBuilder<IMUser, Long> qb = this.queryBuilder();
			// 加入排序
			qb.orderByRaw(String.format("%s DESC, %s DESC, %s ASC",
					"relation", "user_id", "ch_name"));
			// attribute & PADB = PADB
			qb.where().raw(
					String.format("(%s & %d) > 0", "attribute",
							262144));
			list = qb.query();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return list;
	}

	public boolean userExsits(long uid) {
		return getUserById(uid) != null;
	}

	public IMUser getUserById(long id) {
		IMUser user = null;
		try {
			// queryForId returns null when no row has this id. An SQLException is logged and also
			// gives null, so callers cannot tell the two cases apart.
			user = queryForId(id);
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return user;
	}

	public long getContactsCount() {
		long count = 0;
		try {
			// Counts users outside the id range that getPublicOPList selects, whose relation is
			// exactly 1 and who are not deleted; this is the same filter getContactList uses.
			QueryBuilder<IMUser, Long> qb = queryBuilder().selectColumns(
					DataPropertiesHelper.allKeys);
			// The or() call joins the two id bounds, and the following and() calls AND that group
			// with the other tests, giving (id > upper OR id < lower) AND not deleted AND relation
			// = 1.
			Where<IMUser, Long> where = qb.where();
			where.or(where.gt("user_id", 7998392938210000895L),
					where.lt("user_id", 7926335344172072960L));
			where.and().eq("id_deleted", false).and()
					.eq("relation", 1);
			count = qb.countOf();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return count;
	}

	public List<IMUser> getContactList() {
		List<IMUser> users = null;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.orderBy("name_press", true);
			// Same filter as getContactsCount, sorted ascending by name_press.
			Where<IMUser, Long> where = qb.where();
			// exclude public account ids
			where.or(where.gt("user_id", 7998392938210000895L),
					where.lt("user_id", 7926335344172072960L));
			where.and().eq("id_deleted", false).and()
					.eq("relation", 1);
			users = qb.query();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return users;
	}

	public List<IMUser> getBlockList() {
		List<IMUser> users = null;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.orderBy("name_press", true);
			// Tests the block bit, so a row with relation 3 is included as well.
			qb.where().raw(
					String.format("(%s & %d) > 0", "relation",
							2));
			users = qb.query();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return users;
	}

	public List<IMUser> getDoubleFansList() {
		List<IMUser> users = null;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.orderBy("name_press", true);
			// Selects rows whose attribute has this bit set; syncDoubleFansByVcard clears the flag
			// on the users returned here.
			qb.where().raw(
					String.format("(%s & %d) > 0", "attribute",
							131072));
			users = qb.query();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return users;
	}

	public List<IMUser> getChatContactList(List<Long> excludeIds) {
		List<IMUser> users = null;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			// Unlike getContactList, only ids below the lower bound are kept, so ids above the
			// upper bound are left out too.
			Where<IMUser, Long> where = qb.where()
					.eq("id_deleted", false).and()
					.eq("relation", 1).and()
					.lt("user_id", 7926335344172072960L);
			// A null excludeIds adds no filter.
			if (excludeIds != null) {
				where.and().notIn("user_id", excludeIds);
			}
			// Logs the generated SQL at debug level before running it.
			Log.d(TAG, qb.prepareStatementString());
			users = qb.query();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return users;
	}

	public List<IMUser> getPublicOPList(boolean okOnly) {
		List<IMUser> users = null;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			Where<IMUser, Long> where = qb.where();
			where.and(
					where.ge("user_id", 7926335344172072960L),
					where.le("user_id",
							7998392938210000895L));
			// okOnly keeps friend rows in the id range that are not deleted. Otherwise, the raw
			// clause selects the rest of the range: rows without the friend bit or marked deleted.
			if(okOnly){
				where.and().eq("id_deleted", false).and()
				.eq("relation", 1);
			} else {
				where.and().raw(
						String.format("(((%s & %d) = 0) OR (%s = %d))", "relation", 1, "id_deleted", 1));
			}
			users = qb.query();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return users;
	}

	public long countOfPublicOP() {
		long count = 0;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			Where<IMUser, Long> where = qb.where();
			where.and(
					where.ge("user_id", 7926335344172072960L),
					where.le("user_id", 7998392938210000895L));
			where.and().eq("id_deleted", false).and().eq("relation", 1);
			// Same filter as getPublicOPList(true), but it counts the rows instead of loading
			// them.
			count = qb.countOf();
		} catch (java.sql.SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return count;
	}

	public List<IMUser> getUsersInList(List<Long> ids, long limit,
			boolean orderByUserName, Iterable<String> fieldNames) {
		List<IMUser> users = null;
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			// A positive limit is capped at the number of ids; for example, limit 5 with 3 ids
			// becomes 3. Zero or a negative value sets no limit.
			if (limit > 0) {
				qb = qb.limit(limit > ids.size() ? ids.size() : limit);
			}

			if (orderByUserName) {
				qb = qb.orderBy("ch_name", true);
			}
			qb.where().in("user_id", ids);
			users = qb.query();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return users;
	}

	public List<Long> getSystemUsers(){
		List<Long> systemUsers =new ArrayList<>();
		QueryBuilder<IMUser, Long> qb = queryBuilder();
		List<IMUser> iMUserlist = null;
		try {
			// Collects ids of rows whose type is 100; a failed query leaves an empty list rather
			// than null.
			iMUserlist = qb.where().eq("type", 100).query();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		if (iMUserlist!=null){

			for (IMUser iMUser:iMUserlist
				 ) {
				systemUsers.add(iMUser.userId);
			}

		}
		return systemUsers;
	}

	public List<IMUser> getUsersInList(List<Long> ids, int limit,
			boolean orderByUserName) {
		return getUsersInList(ids, limit, orderByUserName, DataPropertiesHelper.basicKeys);
	}

	public List<IMUser> getUsersInIdOrder(List<Long> ids, int limit,
			Iterable<String> fieldNames) {
		// Rows come back in database order and are then rearranged to follow ids.
		List<IMUser> userList = getUsersInList(ids, limit, false, fieldNames);
		if(userList != null && userList.size() > 0){
			List<IMUser> newList = new ArrayList<IMUser>(userList.size());
			// For each position i, a linear scan finds the row whose userId equals ids.get(i); for
			// example, ids [5,3,9] with rows returned as 3,5,9 gives 5,3,9.
			for(int i = 0; i < userList.size(); i++){
				IMUser user = null;
				for(IMUser u : userList){
					if(u.userId == ids.get(i))
					{
						user = u;
						break;
					}
				}
				if(user != null){
					newList.add(user);
				}
			}
			userList = newList;
		}
		return userList;
	}

	public List<IMUser> getUsersInIdOrder(List<Long> ids, int limit) {
		return getUsersInIdOrder(ids, limit, DataPropertiesHelper.basicKeys);
	}

	public String getUserNames(List<Long> ids, String format) {
		// Fetches at most five users, in the order of ids.
		List<IMUser> userList = getUsersInIdOrder(ids, 5);
		if (userList == null) {
			return null;
		} else {
			String splitChar = format;
			if (splitChar == null) {
				splitChar = ",";
			}
			StringBuilder sb = new StringBuilder();
			// The separator follows every name, including the last; for example, names A and B
			// with a null format give "A,B,".
			for (IMUser item : userList) {
				sb.append(item.nickname + splitChar);
			}
			return sb.toString();
		}
	}

	public List<Long> getPreDeltetedFriends() {
		// Selects ids with the friend bit set and id_deleted = 1.
		return getUserIds(String.format(Locale.US, "SELECT %s FROM %s WHERE (%s & %d) > 0 AND (%s = 1)", 
				"user_id", "user", "relation", 1, "id_deleted"));
	}
	
	public List<Long> getPreBlockUsers() {
		return getUserIds(String.format(Locale.US, "SELECT %s FROM %s WHERE (%s & %d) > 0", 
				"user_id", "user", "operate_state", 1));
	}
	
	public List<Long> getPreUnblockUsers() {
		return getUserIds(String.format(Locale.US, "SELECT %s FROM %s WHERE (%s & %d) > 0", 
				"user_id", "user", "operate_state", 2));
	}
	
	/**
	 * Runs raw SQL whose first column is read as a long; on an SQLException, the ids read so far
	 * are returned.
	 */
	private List<Long> getUserIds(String sql) {
		List<Long> ids = new ArrayList<Long>();
		DataType[] columnTypes = { DataType.LONG };
		try {
			GenericRawResults<Object[]> queryResults = queryRaw(sql, columnTypes);
			for (Object[] item : queryResults) {
				ids.add((Long) item[0]);
				}
			queryResults.close();
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
		}
		return ids;
	}
	
	public void markContactDeleted(boolean markDeleted, long uid) {
		IMUser user = getUserById(uid);		
		// Writes and notifies only when the deleted state actually changes, so a repeated call
		// does nothing.
		if (user != null && user.isDeleted != markDeleted) {
			user.markFriendDeleted(markDeleted);
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
			notifyChanged(uid);
		}
	}

	public void markUserAsContact(boolean isContact, long uid){
		IMUser user = getUserById(uid);		
		if (user != null) {
			// Every call clears the deleted mark first, then sets or clears friend.
			user.markFriendDeleted(false);
			if(isContact){
				user.markAsFriend();
			} else {
				user.unmarkAsFriend();
			}
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
			notifyChanged(uid);
		}
	}
	
	/**
	 * This method and the three after it share a pattern: the pending block or unblock state is
	 * set or cleared only when it is not already in that state, and each change posts a notice for
	 * that user.
	 */
	public void markUserBlock(long uid) {
		IMUser user = getUserById(uid);
		if (user != null && !user.isPreBlocked()) {
			user.markAsPreBlocked();
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
			notifyChanged(uid);
		}
	}
	
	public void finishUserBlock(long uid) {
		IMUser user = getUserById(uid);
		if (user != null && user.isPreBlocked()) {
			user.unmarkAsPreBlocked();
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
			notifyChanged(uid);
		}
	}
	
	public void markUserUnblock(long uid) {
		IMUser user = getUserById(uid);
		if (user != null && !user.isPreUnblocked()) {
			user.markAsPreUnblocked();
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
			notifyChanged(uid);
		}
	}
	
	public void finishUserUnblock(long uid) {
		IMUser user = getUserById(uid);
		if (user != null && user.isPreUnblocked()) {
			user.unmarkAsPreUnblocked();
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
			notifyChanged(uid);
		}
	}
	
	/**
	 * Sorting by user_id makes the hash depend only on which ids are present, not on row order. No
	 * contacts, or a failed query, gives null.
	 */
	public String hashCodeForContacts() {
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.selectColumns("user_id");
			qb.orderBy("user_id", true);
			// Tests for relation exactly 1, so a friend that is also blocked is left out, unlike
			// the bit test in hashCodeForBlocks.
			qb.where().eq("relation", 1);
			return hashCodeForUsers(qb.query());
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
			return null;
		}
	}

	public String hashCodeForBlocks() {
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.selectColumns("user_id");
			qb.orderBy("user_id", true);
			qb.where().raw(String.format("(%s & %d) > 0", "relation", 2));
			return hashCodeForUsers(qb.query());
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
			return null;
		}
	}
	
	public String hashCodeForPublicOP() {
		try {
			QueryBuilder<IMUser, Long> qb = queryBuilder();
			qb.selectColumns("user_id");
			qb.orderBy("user_id", true);
			// Public accounts are selected here by type 99, not by the id range that the list
			// queries use.
			qb.where().eq("type", 99);
			return hashCodeForUsers(qb.query());
		} catch (SQLException e) {
			MLog.error(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * Writes without posting any change notice; errors are only logged.
	 */
	public void updateUserNoNotify(IMUser user) {
		if (user != null) {
			try {
				update(user);
			} catch (SQLException e) {
				MLog.error(TAG, e.getMessage());
			}
		}
	}
			
	private String hashCodeForUsers(List<IMUser> list) {
		String listHashCode = null;
		if (list != null && list.size() > 0) {
			// Each id takes eight bytes at offset * 8, so two users give a 16-byte buffer. Its MD5
			// is lowercased with the default locale.
			byte[] bytes = new byte[list.size() * 8];
			int offset = 0;
			for (IMUser user : list) {		
				ByteArrayUtil.writeLong(user.userId, bytes, offset * 8);
				offset++;
			}
			listHashCode = MD5.getMD5(bytes).toLowerCase(Locale.getDefault());
		}
		return listHashCode;
	}	
	
	private void notifyChanged(long userId) {
		// Per-user URI, used after changes to a single user.
		Uri userUri = IMUri.getUserUri(userId);
		DataResolver.getInstance().notifyUriChanged(userUri, null);
	}
	/*
	 * 外部回调
	 */
	private void notifyChanged() {// 数据有变化
		// All-users URI, posted in this class only by syncDoubleFansByVcard.
		Uri listUri = IMUri.URI_USER_ALL;
		DataResolver.getInstance().notifyUriChanged(listUri, null);
	}

	public void updateUser(long uid, String name, String company, String icon) {
		IMUser user;
		try {
			user = queryForId(uid);
			if (user != null) {
				// A null or empty name leaves the nickname as it is, but company and icon are
				// written on every call, so null values clear them.
				if (!StringUtil.isNullOrEmpty(name)) {
					user.nickname = name;
				}
				user.title = company;
				user.avatarUrl = icon;
				update(user);
				notifyChanged(uid);
			}
		} catch (SQLException e) {
			// Failures here are printed rather than logged through MLog, and no notice is sent.
			e.printStackTrace();
		}
	}
}
