/*
 * Holds one user or phonebook contact as a row of the ORMLite table "user" and keeps it in step
 * with the protobuf cards the server sends. The constructors and update methods copy only the
 * fields a card actually carries. Bit sets in relation, operateState and attribute hold the
 * friend, block, notification and type flags. Region, trades, vcard property and certification
 * lists are stored as protobuf byte arrays and parsed lazily into private caches, which the
 * methods that write those arrays refresh or clear. Flipping the block bit or the notify bit also
 * calls the message-feed DAO through DatabaseHelper.
 */
package com.dratera.lannono.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lannono.proto.ZHPBUserVCardProto;
import com.dratera.lannono.proto.ZHSupplyDemandLiteProto;
import com.dratera.lannono.proto.ZHUserInfoItemProto;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.ZHUserVCardPropertyProto;
import com.dratera.lannono.proto.ZHUserVCardProto;
import com.dratera.lannono.proto.store.ZHUserAuthStoreProto;
import com.dratera.lannono.proto.store.ZHUserInfoItemsStoreProto;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lannono.utils.PinYin;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DatabaseTable(tableName = "user", daoClass = UserDao.class)
public class IMUser extends OrmDto implements Serializable, Cloneable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Column names for the table. Each DatabaseField below refers to one of these, so renaming a
	 * constant renames the column.
	 */
	public final static String TABLE_NAME = "user";

	public final static String USER_ID = "user_id";

	public final static String USER_DESC = "user_desc";

	public final static String USER_BGPIC = "user_bgpic";

	public final static String AVATAR_URL = "avatar_url";

	public final static String ID_DELETED = "id_deleted";

	public final static String CHINESE_NAME = "ch_name";

	public final static String NAME_PRESS = "name_press";

	public final static String REGION = "region";

	public final static String TRADES = "trades";

	public final static String TITLE = "title";

	public final static String TYPE = "type";

	public final static String NICKNAME = "nickname";

	public final static String OPERATE_STATE = "operate_state";

	public final static String PHONE_NUM = "phone_num";

	public final static String PHONE_HASHCODE = "phone_code";

	public final static String RELATION = "relation";

	public final static String ATTRIBUTE = "attribute";

	public final static String TOP_TIME = "top_time";

	public final static String LAST_MESSAGE = "last_msg";

	public final static String VIP_TYPE = "vip_type";

	public final static String VCARD_PROPERTY = "vcard_property";

	public static final String USER_WEIBO_CERT_ARRAY = "weibo_cert_array";// 微博认证信息

	/**
	 * 用户关系——陌生人
	 */
	public final static int RELA_STRANGER = 0 - 2;

	/**
	 * 用户关系——好友
	 */
	public final static int RELA_FRIEND = 1;
	/**
	 * 用户屏蔽标志（个人黑名单）
	 */
	public final static int RELA_BLOCK = 1 << 1;

	/**
	 * 用户状态——请求屏蔽
	 */
	public final static int USER_STATE_PRE_BLOCKED = 1;

	/**
	 * 用户状态——请求取消屏蔽
	 */
	public final static int USER_STATE_PRE_UNBLOCKED = 1 << 1;

	/**
	 * 用户状态——不接收消息通知
	 */
	public final static int USER_STATE_NOT_NOTIFYMSG = 1 << 2;

	/**
	 * 用户类型——已经使用过IM 的用户
	 */
	public static final int TYPE_HAS_USED_IM = 1 << 16;
	/**
	 * 用户类型——是否是两边是粉丝的好友
	 */
	public static final int TYPE_IS_DOUBLE_FANS = 1 << 17;

	/**
	 * 用户类型---电话本联系人
	 */
	public static final int TYPE_PHONEBOOK_CONTACT = 1 << 18;

	/**
	 * 用户性别 ---- 女
	 */
	public static final int TYPE_SEX_FEMALE = 1 << 19;

	/**
	 * 性别-男
	 * */
	public static final int GENDER_MALE = 1;

	/**
	 * 性别-女
	 * */
	public static final int GENDER_FEMALE = 2;

	// VIP 类型
	public static final int USER_VIP_TYPE_ZHD = 1;
	/**
	 * vipType is compared with these two values by isZHDVIP and isZHTVIP, while isVIP tests the
	 * separate type field instead.
	 */
	public static final int USER_VIP_TYPE_ZHT = 2;

	/**
	 * Primary key. Server cards give positive uids, and phonebook-only entries get a negative id
	 * built from the phone number, so hasUserCount separates the two.
	 */
	@DatabaseField(columnName = USER_ID, id = true)
	public long userId;

	@DatabaseField(columnName = PHONE_NUM)
	public String phoneNum;

	@DatabaseField(columnName = PHONE_HASHCODE)
	public String phoneHashCode;

	@DatabaseField(columnName = NICKNAME)
	public String nickname;

	/**
	 * 用户简介
	 */
	@DatabaseField(columnName = USER_DESC)
	public String userDesc;

	/**
	 * 个人中心大图
	 */
	@DatabaseField(columnName = USER_BGPIC)
	public String user_bgpic;

	/**
	 * 删除或者提交好友请求标记<br/>
	 * 用于在通讯录中显示
	 */
	@DatabaseField(columnName = ID_DELETED)
	public boolean isDeleted;

	@DatabaseField(columnName = CHINESE_NAME)
	public String chName;

	@DatabaseField(columnName = NAME_PRESS)
	public String namePress;

	/**
	 * Bit set tested with RELA_FRIEND and RELA_BLOCK. Instance code changes it only through
	 * setRelation, so a change of the block bit reaches the feed DAO, but card updates assign it
	 * directly and bypass that.
	 */
	@DatabaseField(columnName = RELATION)
	public int relation;

	/**
	 * Bit set of USER_STATE_* flags: pending block, pending unblock, and notifications off.
	 */
	@DatabaseField(columnName = OPERATE_STATE)
	public int operateState;

	@DatabaseField(columnName = AVATAR_URL)
	public String avatarUrl;

	/**
	 * Serialized ZHUserInfoItem. It is parsed on demand into mRegionItem by getUserRegion.
	 */
	@DatabaseField(columnName = REGION, dataType = DataType.BYTE_ARRAY)
	public byte[] region;

	/**
	 * Serialized ZHUserInfoItemsStore wrapping the trade items. getUserTrades parses it into
	 * mTradeItems.
	 */
	@DatabaseField(columnName = TRADES, dataType = DataType.BYTE_ARRAY)
	public byte[] trades;

	@DatabaseField(columnName = TITLE)
	public String title;

	/**
	 * 用户属性<br/><br/>
	 * 从低位 (1 << 16) 起定义如下: <br/>
	 * 1.已经使用过IM<br/>
	 * 2.是否互为粉丝<br/>
	 * 3.是否是电话本联系人 <br/>
	 * 4.性别 为男0 女1<br/>
	 */
	@DatabaseField(columnName = ATTRIBUTE)
	public int attribute;

	@DatabaseField(columnName = LAST_MESSAGE)
	public String lastMsg;

	/**
	 * Serialized ZHUserVCardProperty (phone text and business tags). setProperty keeps it and the
	 * cached property in step.
	 */
	@DatabaseField(columnName = VCARD_PROPERTY, dataType = DataType.BYTE_ARRAY)
	public byte[] propertyBytes;

	@DatabaseField(columnName = VIP_TYPE)
	public int vipType;

	@DatabaseField(columnName = TYPE)
	public int type;

	/**
	 * -1 means the conversation is not pinned. Otherwise it holds the millisecond time at which
	 * setImUserTop(true) was called.
	 */
	@DatabaseField(columnName = TOP_TIME)
	public long topTime = -1;

	/**
	 * Serialized ZHUserAuthStore. getCertArray parses it into mAuthItems.
	 */
	@DatabaseField(columnName = USER_WEIBO_CERT_ARRAY, dataType = DataType.BYTE_ARRAY)
	public byte[] weibo_cert_array;

	/**
	 * Lazy parse caches of the byte columns above. A null cache with non-null bytes means "parse
	 * on next read", and a parse failure leaves it null, so the next read tries again.
	 */
	private ZHUserInfoItemProto.ZHUserInfoItem mRegionItem = null;
	private List<ZHUserInfoItemProto.ZHUserInfoItem> mTradeItems = null;
	private ZHUserVCardPropertyProto.ZHUserVCardProperty property = null;
	private List<ZHUserVCardProto.ZHAuthentication> mAuthItems = null;

	public IMUser()
	{
		super();
	}

	public IMUser(ZHUserVCardLiteProto.ZHUserVCardLite vcardLite)
	{
		super();
		updateWithVcardLite(vcardLite);
	}

	public IMUser(ZHUserVCardProto.ZHUserVCard vcard)
	{
		super();
		updateWithVcard(vcard);
	}

	/**
	 * Builds a contact that exists only in the phone book: nickname and phone fields come from the
	 * item, and the id is derived from the number.
	 */
	public IMUser(PhonebookItem item)
	{
		super();
		setNickname(item.nickName);
		this.phoneNum = item.phoneNumber;
		this.phoneHashCode = item.pnHashCode;
		// Phonebook-only contacts get the negated phone number as id, so they never collide with
		// positive server uids and hasUserCount() is false for them. Non-digits are stripped first;
		// parseLong throws NumberFormatException when no digit remains or on more than 18 digits.
		this.userId = -Long.parseLong(getFromatString(item.phoneNumber));
	}

	/**
	 * Same assignments as the PhonebookItem constructor, so an existing user gets a negative
	 * phone-derived id in place of its current userId.
	 */
	public void updateWidthPBItem(PhonebookItem pbItem)
	{
		setNickname(pbItem.nickName);
		this.phoneNum = pbItem.phoneNumber;
		this.phoneHashCode = pbItem.pnHashCode;
		this.userId = -Long.parseLong(getFromatString(pbItem.phoneNumber));
	}

	/**
	 * Keeps only the digits, in order. For example, "(010) 555-1234" becomes "0105551234", which
	 * parseLong reads as 105551234, giving userId -105551234.
	 */
	private String getFromatString(String inPhoneNumber)
	{
		StringBuffer result = new StringBuffer();
		Pattern p = Pattern.compile("\\d");
		Matcher m = p.matcher(inPhoneNumber);
		while (m.find())
		{
			result.append(m.group());
		}
		return result.toString();
	}

	/**
	 * Merges a lite card into this object; fields the card does not carry keep their values. A
	 * null card is ignored.
	 */
	public void updateWithVcardLite(ZHUserVCardLiteProto.ZHUserVCardLite vcardLite)
	{
		if (vcardLite != null)
		{
			if (vcardLite.hasUid())
			{
				userId = vcardLite.getUid();
			}

			if (vcardLite.hasNickname())
			{
				setNickname(vcardLite.getNickname());
			}

			if (vcardLite.hasNicknameSpell())
			{
				namePress = vcardLite.getNicknameSpell();
			}
			// After this step namePress is never null or empty, even when neither the card nor
			// earlier state gave a spelling.
			if (StringUtil.isNullOrEmpty(namePress))
				namePress = "#";

			if (vcardLite.hasTitle())
			{
				title = vcardLite.getTitle();
			}

			if (vcardLite.hasAvatarUrl())
			{
				avatarUrl = vcardLite.getAvatarUrl();
			}

			if (vcardLite.hasRelation())
			{
				relation = vcardLite.getRelation();
			}

			if (vcardLite.hasUserType())
			{
				type = vcardLite.getUserType();
			}

			if (vcardLite.hasVipType())
			{
				vipType = vcardLite.getVipType();
			}

			if (vcardLite.hasEnableAPNS())
			{
				// setMsgNotifyEnabled calls the feed DAO when the flag actually changes, so
				// merging a lite card can write to the database.
				setMsgNotifyEnabled(vcardLite.getEnableAPNS());
			}

			if (vcardLite.hasProperty())
			{
				setProperty(vcardLite.getProperty());
			}
		}
	}

	/**
	 * A null list clears the stored trades. Either way the cached list is dropped so the next
	 * getUserTrades re-parses.
	 */
	public void updateTrades(List<ZHUserInfoItemProto.ZHUserInfoItem> inTrades)
	{
		if (inTrades != null)
		{
			ZHUserInfoItemsStoreProto.ZHUserInfoItemsStore.Builder tradesBuilder = ZHUserInfoItemsStoreProto.ZHUserInfoItemsStore
					.newBuilder().addAllItems(inTrades);
			trades = tradesBuilder.build().toByteArray();
		}
		else
		{
			trades = null;
		}

		invalidateTrades();
	}

	/**
	 * Stores the region as raw protobuf bytes, or null, and drops the cached parse so readers see
	 * the new value.
	 */
	public void updateRegion(ZHUserInfoItemProto.ZHUserInfoItem inRegion)
	{
		if (inRegion != null)
		{
			region = inRegion.toByteArray();
		}
		else
		{
			region = null;
		}

		invalidateRegion();
	}

	public void invalidateTrades()
	{
		mTradeItems = null;
	}

	public void invalidateRegion()
	{
		mRegionItem = null;
	}

	/**
	 * Same merge as updateWithVcardLite, plus description. It does not read a notify flag, so
	 * operateState is left alone.
	 */
	public void updateWithVcard(ZHUserVCardProto.ZHUserVCard vcard)
	{
		if (vcard != null)
		{
			if (vcard.hasUid())
			{
				userId = vcard.getUid();
			}

			if (vcard.hasNickname())
			{
				setNickname(vcard.getNickname());
			}

			if (vcard.hasNicknameSpell())
			{
				namePress = vcard.getNicknameSpell();
			}
			if (StringUtil.isNullOrEmpty(namePress))
				namePress = "#";

			if (vcard.hasTitle())
			{
				title = vcard.getTitle();
			}

			if (vcard.hasAvatarUrl())
			{
				avatarUrl = vcard.getAvatarUrl();
			}

			if (vcard.hasRelation())
			{
				relation = vcard.getRelation();
			}

			if (vcard.hasProperty())
			{
				setProperty(vcard.getProperty());
			}

			if (vcard.hasDescription())
			{
				userDesc = vcard.getDescription();
			}

			if (vcard.hasVipType())
			{
				vipType = vcard.getVipType();
			}

			if (vcard.hasUserType())
			{
				type = vcard.getUserType();
			}

		}
	}

	/**
	 * The phonebook variant of the merge. It is the only card update that also writes region and
	 * trades.
	 */
	public void updateWithPBVcard(ZHPBUserVCardProto.ZHPBUserVCard vcard)
	{
		if (vcard != null)
		{
			if (vcard.hasUid())
			{
				userId = vcard.getUid();
			}

			if (vcard.hasNickname())
			{
				// This goes through setNickname, so chName is recomputed when the nickname changes.
				setNickname(vcard.getNickname());
			}

			if (vcard.hasNicknameSpell())
			{
				namePress = vcard.getNicknameSpell();
			}
			if (StringUtil.isNullOrEmpty(namePress))
				namePress = "#";

			if (vcard.hasTitle())
			{
				title = vcard.getTitle();
			}

			if (vcard.hasAvatarUrl())
			{
				avatarUrl = vcard.getAvatarUrl();
			}

			if (vcard.hasRelation())
			{
				relation = vcard.getRelation();
			}

			if (vcard.hasRegion())
			{
				updateRegion(vcard.getRegion());
			}

			// Protobuf repeated getters return an empty list, not null, so trades are rewritten on
			// every call, and become an empty list when the card has none.
			final List<ZHUserInfoItemProto.ZHUserInfoItem> trades = vcard.getTradesList();
			if (trades != null) updateTrades(trades);

			if (vcard.hasDescription())
			{
				userDesc = vcard.getDescription();
			}

			if (vcard.hasVipType())
			{
				vipType = vcard.getVipType();
			}

			if (vcard.hasUserType())
			{
				type = vcard.getUserType();
			}
		}
	}

	/**
	 * chName, the pinyin form of the nickname, is recomputed only when the nickname really
	 * changes. Passing null stores null and leaves chName as it was.
	 */
	public void setNickname(String nickname)
	{
		if (this.nickname == null || !this.nickname.equals(nickname))
		{
			this.nickname = nickname;
			if (this.nickname != null)
			{
				this.chName = PinYin.toPinyin(this.nickname);
			}
		}
	}

	/**
	 * Returns null when no region is stored or the bytes fail to parse; the parse is retried on
	 * the next call in that case.
	 */
	public ZHUserInfoItemProto.ZHUserInfoItem getUserRegion()
	{
		if (mRegionItem == null && region != null)
		{
			try
			{
				mRegionItem = ZHUserInfoItemProto.ZHUserInfoItem.parseFrom(region);
			}
			catch (InvalidProtocolBufferException e)
			{
			}
		}

		return mRegionItem;
	}

	public List<ZHUserInfoItemProto.ZHUserInfoItem> getUserTrades()
	{
		if (mTradeItems == null && trades != null)
		{
			try
			{
				mTradeItems = ZHUserInfoItemsStoreProto.ZHUserInfoItemsStore.parseFrom(
						trades).getItemsList();
			}
			catch (InvalidProtocolBufferException e)
			{
			}
		}

		return mTradeItems;
	}

	/**
	 * Joins the item descriptions with "、": two items "A" and "B" give "A、B". Returns null when
	 * there are no trades or they cannot be parsed.
	 */
	public String getUserTradesDesc()
	{
		String desc = null;
		List<ZHUserInfoItemProto.ZHUserInfoItem> tradeItems = getUserTrades();
		if (tradeItems != null && tradeItems.size() > 0)
		{
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < tradeItems.size(); i++)
			{
				if (i != 0)
					builder.append("、");
				builder.append(tradeItems.get(i).getItemDesc());
			}

			desc = builder.toString();
		}

		return desc;
	}

	/**
	 * uid, relation, vipType and userType are always set, while text fields are sent only when
	 * non-empty. Region, trades and property are not included.
	 */
	public ZHUserVCardProto.ZHUserVCard convertToVcard()
	{
		ZHUserVCardProto.ZHUserVCard.Builder builder = ZHUserVCardProto.ZHUserVCard
				.newBuilder().setUid(userId);
		if (!StringUtil.isNullOrEmpty(title))
			builder.setTitle(title);
		if (!StringUtil.isNullOrEmpty(avatarUrl))
			builder.setAvatarUrl(avatarUrl);
		if (!StringUtil.isNullOrEmpty(nickname))
			builder.setNickname(nickname);
		if (!StringUtil.isNullOrEmpty(userDesc))
			builder.setDescription(userDesc);
		if (!StringUtil.isNullOrEmpty(namePress))
			builder.setNicknameSpell(namePress);
		builder.setVipType(vipType).setRelation(relation).setVipType(vipType)
				.setUserType(type);

		return builder.build();
	}

	public ZHUserVCardLiteProto.ZHUserVCardLite convertToVcardLite()
	{
		// Protobuf setters reject null, so null title, avatarUrl, nickname and namePress are
		// skipped here. convertToVcard skips empty values instead.
		ZHUserVCardLiteProto.ZHUserVCardLite.Builder builder = ZHUserVCardLiteProto.ZHUserVCardLite
				.newBuilder().setUid(userId).setRelation(relation)
				.setVipType(vipType).setUserType(type);
		if (title != null)
			builder.setTitle(title);
		if (avatarUrl != null)
			builder.setAvatarUrl(avatarUrl);
		if (nickname != null)
			builder.setNickname(nickname);
		if (namePress != null)
			builder.setNicknameSpell(namePress);

		return builder.build();
	}

	public int getUserType()
	{
		return this.type;
	}

	/**
	 * True only for positive ids, so phonebook-only contacts (negative ids) and a default id of 0
	 * report false.
	 */
	public boolean hasUserCount()
	{
		return this.userId > 0;
	}

	public boolean isDoubleFans()
	{
		return (this.attribute & TYPE_IS_DOUBLE_FANS) > 0;
	}

	public int getGender()
	{
		return (this.attribute & TYPE_SEX_FEMALE) > 0 ? GENDER_FEMALE : GENDER_MALE;
	}

	/**
	 * A gender of 0 or GENDER_FEMALE sets the female bit, and every other value clears it. Other
	 * attribute bits are untouched.
	 */
	public void setGender(int gender)
	{
		if (gender == 0 || gender == GENDER_FEMALE)
			this.attribute |= TYPE_SEX_FEMALE;
		else
			this.attribute &= ~TYPE_SEX_FEMALE;
	}

	public void setIsDoubleFans(boolean isDoubleFans)
	{
		if (isDoubleFans)
			this.attribute |= TYPE_IS_DOUBLE_FANS;
		else
			this.attribute &= ~TYPE_IS_DOUBLE_FANS;
	}

	public boolean isPBContact()
	{
		return (this.attribute & TYPE_PHONEBOOK_CONTACT) > 0;
	}

	public void setIsPBContact(boolean isPBContact)
	{
		if (isPBContact)
			this.attribute |= TYPE_PHONEBOOK_CONTACT;
		else
			this.attribute &= ~TYPE_PHONEBOOK_CONTACT;
	}

	/**
	 * 是否是VIP用户
	 */
	public boolean isVIP()
	{
		// Compares the user type, not vipType, against 2.
		return getUserType() == 2;
	}

	/**
	 * 是否是 ZHD vip 用户
	 */
	public boolean isZHDVIP()
	{
		return vipType == IMUser.USER_VIP_TYPE_ZHD;
	}

	/**
	 * 是否是 ZHT vip 用户
	 */
	public boolean isZHTVIP()
	{
		return vipType == IMUser.USER_VIP_TYPE_ZHT;
	}

	/**
	 * 是否是服务号
	 */
	public boolean isService()
	{
		return getUserType() == 1;
	}

	public boolean isSystem()
	{
		return getUserType() == 100;
	}

	/**
	 * 是好友，并且没有删除好友记录,因为可能还在历史记录里面
	 */
	public boolean isRealFriend()
	{
		// isDeleted is kept apart from the relation bits, so a friend can stay in the relation but
		// be hidden from the contact list.
		return isFriend() && !isFriendDeleted();
	}

	/**
	 * 是好友关系
	 */
	private boolean isFriend()
	{
		return (this.relation & RELA_FRIEND) > 0;
	}

	public void markAsFriend()
	{
		setRelation(this.relation | RELA_FRIEND);
	}

	public void unmarkAsFriend()
	{
		setRelation(this.relation & ~RELA_FRIEND);
	}

	/**
	 * Unlike markAsFriend, this overwrites the whole relation with just the friend bit, clearing a
	 * block bit and any other flags.
	 */
	public void setAsFriend()
	{
		setRelation(RELA_FRIEND);
	}

	public boolean isFriendDeleted()
	{
		return this.isDeleted;
	}

	public void markFriendDeleted(boolean isDeleted)
	{
		this.isDeleted = isDeleted;
	}

	/**
	 * 是否屏蔽关系
	 */
	public boolean isBlocked()
	{
		return (this.relation & RELA_BLOCK) > 0;
	}

	public void markAsBlocked()
	{
		setRelation(this.relation | RELA_BLOCK);
	}

	public void unmarkAsBlocked()
	{
		setRelation(this.relation & ~RELA_BLOCK);
	}

	/**
	 * 是否预屏蔽状态
	 */
	public boolean isPreBlocked()
	{
		return (this.operateState & USER_STATE_PRE_BLOCKED) > 0;
	}

	/**
	 * 标记为预屏蔽状态
	 */
	public void markAsPreBlocked()
	{
		// Does nothing when already blocked. Otherwise it swaps the pending flag from unblock to
		// block and sets the block bit at once, which hides the feed through setRelation.
		if (!isBlocked())
		{
			this.operateState |= USER_STATE_PRE_BLOCKED;
			this.operateState &= ~USER_STATE_PRE_UNBLOCKED;
			markAsBlocked();
		}
	}

	/**
	 * Clears only the pending flag. The block bit set by markAsPreBlocked stays.
	 */
	public void unmarkAsPreBlocked()
	{
		this.operateState &= ~USER_STATE_PRE_BLOCKED;
	}

	/**
	 * 是否预解除屏蔽状态
	 */
	public boolean isPreUnblocked()
	{
		return (this.operateState & USER_STATE_PRE_UNBLOCKED) > 0;
	}

	/**
	 * 标记为预解除屏蔽状态
	 */
	public void markAsPreUnblocked()
	{
		// Only acts on a blocked user: it records a pending unblock, clears any pending block,
		// then clears the block bit, which unhides the feed.
		if (isBlocked())
		{
			this.operateState |= USER_STATE_PRE_UNBLOCKED;
			this.operateState &= ~USER_STATE_PRE_BLOCKED;

			unmarkAsBlocked();
		}
	}

	public void unmarkAsPreUnblocked()
	{
		this.operateState &= ~USER_STATE_PRE_UNBLOCKED;
	}

	/**
	 * Both avatar variants are derived from the same avatarUrl through IMUtils; the table stores
	 * no separate URLs.
	 */
	public String getAvatar_M_Url()
	{
		return IMUtils.encodeText(avatarUrl);
	}

	public String getAvatar_L_Url()
	{
		return IMUtils.decodeText(avatarUrl);
	}

	/**
	 * 消息在通知栏中的通知是否被开启
	 */
	public boolean msgNotifyEnabled()
	{
		// The stored bit means "notifications off", so a default operateState of 0 reads as
		// enabled.
		return (this.operateState & USER_STATE_NOT_NOTIFYMSG) == 0;
	}

	/**
	 * 设置消息提醒开启与否
	 */
	public void setMsgNotifyEnabled(boolean enabled)
	{
		// Skipping equal values avoids a needless feed notification; the DAO call uses the userId
		// current at the time, so set userId first.
		if (msgNotifyEnabled() != enabled)
		{
			if (enabled)
				this.operateState &= ~USER_STATE_NOT_NOTIFYMSG; // 开启
			else
				this.operateState |= USER_STATE_NOT_NOTIFYMSG; // 关闭

            // 更新对象关联的MsgFeed
            DatabaseHelper.getHelper().getMsgFeedDao().notifyChanged(userId, 2);
		}
	}

	/**
	 * Parses propertyBytes once and caches the result. It returns null if nothing is stored or the
	 * bytes are invalid.
	 */
	public ZHUserVCardPropertyProto.ZHUserVCardProperty getProperty()
	{
		if (property == null && propertyBytes != null)
		{
			try
			{
				property = ZHUserVCardPropertyProto.ZHUserVCardProperty
						.parseFrom(propertyBytes);
			}
			catch (InvalidProtocolBufferException e)
			{
			}

		}
		return property;
	}

	/**
	 * 获取 认证信息数组
	 * 
	 * @return null == 没有任何认证信息
	 */
	public List<ZHUserVCardProto.ZHAuthentication> getCertArray()
	{
		if (mAuthItems == null && weibo_cert_array != null)
		{
			try
			{
				ZHUserAuthStoreProto.ZHUserAuthStore authStore = ZHUserAuthStoreProto.ZHUserAuthStore
						.parseFrom(weibo_cert_array);
				mAuthItems = new ArrayList<ZHUserVCardProto.ZHAuthentication>(
						authStore.getAuthsList());
			}
			catch (InvalidProtocolBufferException e)
			{
			}
		}

		return mAuthItems;
	}

	/**
	 * 保存认证信息列表
	 */
	public void saveCertArray(List<ZHUserVCardProto.ZHAuthentication> authArrayList)
	{
		// An empty or null list stores null, so getCertArray later returns null rather than an
		// empty list.
		if (authArrayList != null && authArrayList.size() > 0)
		{
			ZHUserAuthStoreProto.ZHUserAuthStore authStore = ZHUserAuthStoreProto.ZHUserAuthStore
					.newBuilder().addAllAuths(authArrayList).build();
			weibo_cert_array = authStore.toByteArray();
		}
		else
		{
			weibo_cert_array = null;
		}

		mAuthItems = null;
	}

	/**
	 * Starts from the current property when one exists, so edits keep fields not touched by the
	 * caller.
	 */
	private ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder createPropertyBuilder()
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			return property.toBuilder();
		}
		else
		{
			return ZHUserVCardPropertyProto.ZHUserVCardProperty.newBuilder();
		}
	}

	public void updateProperty(List<String> phones,
			List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> bizTags)
	{
		// With both arguments null the whole property is removed. With either one given, the phone
		// text and the tags are each replaced, and a null list clears that part.
		if (phones != null || bizTags != null)
		{
			String phonesText = null;
			if (phones != null)
			{
				StringBuilder builder = null;
				// Joins with commas: ["123", "456"] gives "123,456". An empty list leaves
				// phonesText null, so the phone field ends up cleared.
				for (String phone : phones)
				{
					if (builder == null)
					{
						builder = new StringBuilder();
						builder.append(phone);
					}
					else
					{
						builder.append(",");
						builder.append(phone);
					}
				}

				if (builder != null)
				{
					phonesText = builder.toString();
				}
			}

			ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder propBuilder = createPropertyBuilder();

			// 设置电话
			propBuilder.clearPhone();
			if (phonesText != null)
			{
				propBuilder.setPhone(phonesText);
			}

			// 设置供应标签
			propBuilder.clearBusTags();
			if (bizTags != null)
			{
				propBuilder.addAllBusTags(bizTags);
			}

			ZHUserVCardPropertyProto.ZHUserVCardProperty property = propBuilder.build();
			setProperty(property);
		}
		else
		{
			setProperty(null);
		}
	}

	/**
	 * Splits the comma-joined text built by updateProperty. Returns null only when no property
	 * exists.
	 */
	public String[] getPhones()
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			String phoneText = property.getPhone();
			if (phoneText != null)
			{
				return phoneText.split(",");
			}
		}

		return null;
	}

	/**
	 * Returns only tags of type 1, in order. It returns null, not an empty array, when there is no
	 * property or no tag of that type.
	 */
	public String[] getSupplyBusinessTags(){
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			
			List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> items = property.getBusTagsList();
			if(items != null && items.size() > 0){
				ArrayList<String> resultArray = null;
				for(ZHSupplyDemandLiteProto.ZHSupplyDemandLite item : items){
					
					if(item.getType() == 1){
						if(resultArray == null){
							resultArray = new ArrayList<String>();
						}
						resultArray.add(item.getBusinessTag());
					}
				}
				
				if(resultArray != null){
					String[] result = new String[resultArray.size()];
					resultArray.toArray(result);
					return result;
				}
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * Counts the same type-1 tags that getSupplyBusinessTags returns, so it is 0 wherever that
	 * method returns null.
	 */
	public int countOfSupplyBusinessTags()
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		int count = 0;
		if (property != null)
		{

			List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> items = property
					.getBusTagsList();
			if (items != null)
			{

				for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite item : items)
				{

					if (item.getType() == 1)
					{
						count += 1;
					}
				}

			}
		}
		return count;
	}

	public List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> getSupplyDemandLites()
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			return property.getBusTagsList();
		}

		return null;
	}

	/**
	 * Takes the first tag of any type. It returns an empty string, not null, when there are no
	 * tags.
	 */
	public String getFirstSupplyBusiness()
	{
		final List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> liteList = getSupplyDemandLites();
		if (liteList != null && liteList.size() > 0)
		{
			final ZHSupplyDemandLiteProto.ZHSupplyDemandLite lite = liteList.get(0);
			return lite.getBusinessTag();
		}

		return "";
	}

	/**
	 * Matches type-1 tags only, whereas sdLiteForBusinessTag matches a tag of any type.
	 */
	public boolean containSupplyBusinessTag(String bizTag)
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			final List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> liteList = property
					.getBusTagsList();
			if (liteList != null)
			{
				for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite lite : liteList)
				{
					if (lite.getType() == 1
							&& lite.getBusinessTag().equals(bizTag))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Removes only the first tag whose sdId matches. With no match, nothing is written.
	 */
	public void removeBusinessTag(long sdId)
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			final List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> liteList = property
					.getBusTagsList();
			if (liteList != null)
			{
				ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder builder = property
						.toBuilder();
				int index = -1;
				for (int i = 0; i < liteList.size(); i++)
				{
					ZHSupplyDemandLiteProto.ZHSupplyDemandLite lite = liteList.get(i);
					if (lite.getSdId() == sdId)
					{
						index = i;
						break;
					}
				}

				if (index >= 0)
				{
					builder.removeBusTags(index);
					setProperty(builder.build());
				}
			}
		}
	}

	/**
	 * 添加供应
	 */
	public void addBusinessTag(long sdId, String title, String bizTag, int type)
	{
		final ZHSupplyDemandLiteProto.ZHSupplyDemandLite lite = ZHSupplyDemandLiteProto.ZHSupplyDemandLite
				.newBuilder().setSdId(sdId).setTitle(title).setBusinessTag(bizTag)
				.setType(type).build();

		ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder builder = createPropertyBuilder();
		builder.addBusTags(lite);

		setProperty(builder.build());

	}

	/**
	 * Replaces the tag in place at its index, so the order of tags is kept. An unknown sdId
	 * changes nothing.
	 */
	public void updateBusinessTag(long sdId, String title, String bizTag, int type)
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			final List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> liteList = property
					.getBusTagsList();
			if (liteList != null)
			{
				ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder builder = property
						.toBuilder();
				int index = -1;
				for (int i = 0; i < liteList.size(); i++)
				{
					ZHSupplyDemandLiteProto.ZHSupplyDemandLite lite = liteList.get(i);
					if (lite.getSdId() == sdId)
					{
						index = i;
						break;
					}
				}

				if (index >= 0)
				{
					builder.removeBusTags(index);
					builder.addBusTags(index, ZHSupplyDemandLiteProto.ZHSupplyDemandLite
							.newBuilder().setSdId(sdId).setTitle(title)
							.setBusinessTag(bizTag).setType(type).build());
					setProperty(builder.build());

				}
			}
		}
	}

	/**
	 * Keeps every other property field and writes back the property with an empty tag list.
	 */
	public void removeAllBusinessTags()
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null && property.getBusTagsList() != null)
		{
			ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder builder = property
					.toBuilder();
			builder.clearBusTags();
			setProperty(builder.build());
		}
	}

	/**
	 * Only acts when a property already exists; with no stored property nothing changes.
	 */
	public void replaceBussinessTags(List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> supplyList)
	{

		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder builder = property
					.toBuilder();

			builder.clearBusTags();
			builder.addAllBusTags(supplyList);

			setProperty(builder.build());
		}
	}

	/**
	 * Returns the first tag whose businessTag equals bizTag, or null when none matches or no
	 * property is stored.
	 */
	public ZHSupplyDemandLiteProto.ZHSupplyDemandLite sdLiteForBusinessTag(String bizTag)
	{
		final ZHUserVCardPropertyProto.ZHUserVCardProperty property = getProperty();
		if (property != null)
		{
			final List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> liteList = property
					.getBusTagsList();
			if (liteList != null)
			{
				for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite lite : liteList)
				{
					if (lite.getBusinessTag().equals(bizTag))
					{
						return lite;
					}
				}

			}
		}

		return null;
	}

	/**
	 * Drops only the cached parse. propertyBytes stay, so the next getProperty re-reads them.
	 */
	public void invalidateProperty()
	{
		property = null;
	}

	/**
	 * Keeps the cache and the stored bytes in step; null clears both.
	 */
	public void setProperty(
			ZHUserVCardPropertyProto.ZHUserVCardProperty inProperty)
	{
		property = inProperty;
		if (inProperty != null)
		{
			propertyBytes = inProperty.toByteArray();
		}
		else
		{
			propertyBytes = null;
		}

	}

	/**
	 * Object.clone copies field references, so the copy shares the byte arrays and caches with
	 * this user. Returns null if super.clone throws.
	 */
	@Override
	public IMUser clone()
	{
		IMUser user = null;
		try
		{
			user = (IMUser) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}

		return user;
	}

    /**
     * 设置用户间关系
     */
    private void setRelation(int inRelation)
    {
        // Comparing the block bit before and after assignment means the feed DAO hears only about
        // real transitions, not about every relation change.
        boolean isBlockedBeforeChange = isBlocked();
        this.relation = inRelation;
        boolean isBlocked = isBlocked();
        if (isBlockedBeforeChange != isBlocked)
        {
            DatabaseHelper.getHelper().getMsgFeedDao().hideFeed(userId, isBlocked);
        }
    }

	/**
	 * 个人会话置顶
	 */
	public void setImUserTop(boolean top){
		// Stores the current wall-clock time. Unpinning restores the sentinel -1 that isImUserTop
		// checks.
		if(top){
			this.topTime = System.currentTimeMillis();
		}else{
			this.topTime = -1;
		}
	}

	/**
	 * 判断 用户会话是否被置顶
	 */
	public boolean isImUserTop(){
		return topTime != -1;
	}

}
