/*
 * ORMLite-mapped row of table "attachment", keyed by message id, holding the attachment data of
 * one chat message. Its few generic columns are reused by message kind. desc holds a location
 * title, news description, picture source URL, emotion name or join reason. hashcode holds a file
 * hash, news URL or header, and remoteUrl holds a remote URL, news picture URL or footer.
 * Constructors fill these from protobuf news messages and getNews rebuilds a forward-news message
 * from them. Multi-news items are stored as ZHMsgMultiNewsStore bytes in the news column and
 * parsed lazily into an in-memory cache.
 */
package com.dratera.lannono.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.lannono.proto.ZHMessageMultiNewsProto.ZHMessageMultiNewsItem;
import com.dratera.lannono.proto.ZHMessageNewsProto;
import com.dratera.lannono.proto.ZHMessageNewsProto.ZHMessageNews;
import com.dratera.lannono.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.store.ZHMsgMultiNewsStoreProto;
import com.dratera.lannono.proto.store.ZHMsgMultiNewsStoreProto.ZHMsgMultiNewsStore;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.load.HttpDownLoadMgr;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 消息的附件
 */
@DatabaseTable(tableName = IMAttachment.TABLE_NAME, daoClass = AttachmentDao.class)
public class IMAttachment extends OrmDto {
    // /////////////////////////////////////////////
    // 数据库字段名称定义
    // /////////////////////////////////////////////
    public static final String TABLE_NAME = "attachment";

    public static final String BLOCK = "block";

    public static final String REMOTE_URL = "remote_url";

    public static final String FROM = "from";

    public static final String FROM_ID = "fromId";

    public static final String DESCRIPTION = "desc";

    public static final String HASH_CODE = "hashcode";

    public static final String LOCAL_FILE_NAME = "localFileName";

    public static final String UPLOAD_TOKEN = "upload_token";

    public static final String THUMBNAIL = "thumbnail";

    public static final String TIME = "time";

    public static final String SIZE = "size";

    public static final String INVITER_ID = "inviterId";

    public static final String LATITUDE = "latitude";

    public static final String LOGINTUDE = "logintude";

    public final static String NEWS = "news";

    public final static String SERIALIZABLE = "serialize_obj";

    // /////////////////////////////////////////////
    // 字段定义
    // /////////////////////////////////////////////
    /**
     * 消息ID
     */
    @DatabaseField(columnName = "msg_id", id = true)
    public long messageId;

    @DatabaseField(columnName = LOCAL_FILE_NAME)
    public String localFileName;

    /**
     * Also read and written as the news URL and as the header, through their getters and setters.
     */
    @DatabaseField(columnName = HASH_CODE)
    public String hashcode;

    /**
     * Also read and written as the news picture URL and as the footer.
     */
    @DatabaseField(columnName = REMOTE_URL)
    public String remoteUrl;

    /**
     * Stored as a raw byte blob column.
     */
    @DatabaseField(columnName = THUMBNAIL, dataType = DataType.BYTE_ARRAY)
    public byte[] thumbnail;

    /**
     * file id
     */
    @DatabaseField(columnName = UPLOAD_TOKEN)
    public long uploadToken = 0;

    /**
     * file id
     */
    @DatabaseField(columnName = "download_token")
    public long downloadToken = 0;

    /**
     * 文件的录制时间或是定位时间
     */
    @DatabaseField(columnName = TIME)
    public long time;

    /**
     * 如果为图片，文件大小
     */
    @DatabaseField(columnName = SIZE)
    public int size;

    /**
     * 位置信息，纬度
     */
    @DatabaseField(columnName = LATITUDE)
    public double latitude;

    /**
     * 位置信息，经度
     */
    @DatabaseField(columnName = LOGINTUDE)
    public double logintude;

    /**
     * 位置信息，地址文字
     */
    @DatabaseField(columnName = DESCRIPTION)
    public String desc;

    /**
     * 新闻来源
     */
    @DatabaseField(columnName = FROM)
    public String from;

    /**
     * Holds the publisher uid for forwarded news or the group id for group authentication; both
     * share this column.
     */
    @DatabaseField(columnName = FROM_ID)
    public long fromId;

    /**
     * 分类，或组id
     */
    @DatabaseField(columnName = BLOCK)
    public int block;

    /**
     * 分组内容
     */
    @DatabaseField(columnName = NEWS, dataType = DataType.BYTE_ARRAY)
    public byte[] news;

    /**
     * 组队邀请人
     */
    @DatabaseField(columnName = INVITER_ID)
    public long inviterId;

    /**
     * Not annotated, so never persisted. It caches the parsed form of news, and setNewsItems
     * resets it.
     */
    private List<ZHMessageMultiNewsProto.ZHMessageMultiNewsItem> mNewsItems = null;

    /**
     * Stored with Java serialization, so any value put here must be Serializable throughout.
     */
    @DatabaseField(columnName = SERIALIZABLE, dataType = DataType.SERIALIZABLE)
    public Serializable serObjects;

    /**
     * ORMLite uses this no-argument constructor to create the objects it fills from database rows.
     */
    public IMAttachment() {
    }

    /**
     * 构造图片分享附件
     * 
     * @param msgId
     * @param locFile
     */
    public IMAttachment(long msgId, String locFile, String url, String md5, byte[] thumbnail) {
        // An image share sets only the five fields that update(long, ...) covers; the rest keep
        // their defaults.
        update(msgId, locFile, url, md5, thumbnail);
    }

    /**
     * Latitude and longitude go to their own columns, and the title is stored in desc through
     * setLocation.
     */
    public IMAttachment(long msgId, double latitude, double longtitude, String title) {
        this.messageId = msgId;
        this.latitude = latitude;
        this.logintude = longtitude;
        this.setLocation(title);
    }

    /**
     * The header lands in hashcode and the footer in remoteUrl.
     */
    public IMAttachment(long msgId, String header, String footer) {
        this.messageId = msgId;
        this.setHeader(header);
        this.setFooter(footer);
    }

    /**
     * Maps the news fields as follows: picture URL into remoteUrl, news URL into hashcode, class
     * id into block and date into time. The recommender is copied into from only when the message
     * has one.
     */
    public IMAttachment(long msgId, ZHMessageNewsProto.ZHMessageNews news) {
        this.messageId = msgId;
        this.setNewsDesc(news.getDesc());
        this.setNewsPicUrl(news.getPicurl());
        this.setNewsUrl(news.getNewsUrl());
        this.setClassId(news.getClassId());
        this.time = news.getDate();
        if (news.hasRecommender()) {
            this.setRecommenderName(news.getRecommender());
        }
    }

    public IMAttachment(long msgId, ZHMessageForwardNewsProto.ZHMessageForwardNews news) {
        this.messageId = msgId;
        this.setNewsDesc(news.getDesc());
        this.setNewsPicUrl(news.getPicurl());
        this.setNewsUrl(news.getNewsUrl());
        this.setClassId(news.getClassId());
        ZHUserVCardLiteProto.ZHUserVCardLite publisher = news.getPublisher();
        if (publisher != null) {
            this.setNewsFrom(publisher.getNickname());
            this.setNewsFromId(publisher.getUid());
        }
    }

    /**
     * A multi-news message carries no description. Its items are serialized into the news column
     * by setNewsItems, which also resets the cache.
     */
    public IMAttachment(long msgId, ZHMessageMultiNewsProto.ZHMessageMultiNews news) {
        this.messageId = msgId;
        this.setNewsPicUrl(news.getPicurl());
        this.setNewsUrl(news.getNewsUrl());
        this.setClassId(news.getClassId());
        List<ZHMessageMultiNewsProto.ZHMessageMultiNewsItem> items = news.getItemsList();
        if (items != null) {
            this.setNewsItems(items);
        }
    }

    public String getLocalFileName() {
        return localFileName;
    }

    /**
     * Builds a forward-news message with the caller's title and the stored picture URL, news URL,
     * description and class id. A publisher is added, with fromId as uid and from as nickname,
     * only when from is non-empty.
     */
    public ZHMessageForwardNewsProto.ZHMessageForwardNews getNews(String title) {
        ZHMessageForwardNewsProto.ZHMessageForwardNews.Builder builder = ZHMessageForwardNewsProto.ZHMessageForwardNews
                .newBuilder().setTitle(title)
                .setPicurl(this.getNewsPicUrl()).setNewsUrl(this.getNewsUrl())
                .setDesc(this.getNewsDesc()).setClassId(this.getClassId());

        if (hasPublisher()) {
            ZHUserVCardLiteProto.ZHUserVCardLite.Builder pbuilder = ZHUserVCardLiteProto.ZHUserVCardLite
                    .newBuilder().setUid(getFromId())
                    .setNickname(getFrom());
            builder.setPublisher(pbuilder.build());
        }
        return builder.build();
    }

    /**
     * Overwrites only the message id, file name, hash, thumbnail and remote URL; every other field
     * keeps its value.
     */
    public void update(long msgId, String locFile, String url, String md5, byte[] thumb) {
        this.messageId = msgId;
        this.localFileName = locFile;
        this.hashcode = md5;
        this.thumbnail = thumb;
        this.remoteUrl = url;
    }

    /**
     * Copies twelve fields. from, fromId, block, news, inviterId and serObjects are left as they
     * were, so news data, group data and emotion package data are not carried over.
     */
    public void update(IMAttachment attm) {
        this.messageId = attm.messageId;
        this.localFileName = attm.localFileName;
        this.hashcode = attm.hashcode;
        this.thumbnail = attm.thumbnail;
        this.remoteUrl = attm.remoteUrl;
        this.uploadToken = attm.uploadToken;
        this.downloadToken = attm.downloadToken;
        this.time = attm.time;
        this.size = attm.size;
        this.latitude = attm.latitude;
        this.logintude = attm.logintude;
        this.desc = attm.desc;
    }

    public String getLocationTitle() {
        return this.desc;
    }

    public void setLocationTitle(String title) {
        this.desc = title;
    }

    public String getNewsDesc() {
        return this.desc;
    }

    public void setNewsDesc(String desc) {
        this.desc = desc;
    }

    public String getNewsPicUrl() {
        // Returns "" instead of null because getNews passes this value to a protobuf setter, and
        // protobuf setters take no null.
        return this.remoteUrl == null ? "" : this.remoteUrl;
    }

    public void setNewsPicUrl(String picUrl) {
        this.remoteUrl = picUrl;
    }

    public String getNewsUrl() {
        return this.hashcode;
    }

    public void setNewsUrl(String newsUrl) {
        this.hashcode = newsUrl;
    }

    public String getPicSrcUrl() {
        return this.desc;
    }

    public void setPicSrcUrl(String srcurl) {
        this.desc = srcurl;
    }

    public long getLargePicToken() {
        return this.time;
    }

    public void setLargePicToken(long token) {
        // also under downloadToken, where DownloadPreview follows the download and takes its file
        this.time = this.downloadToken = token;
    }

    public String getLocation() {
        return this.desc;
    }

    public void setLocation(String loc) {
        this.desc = loc;
    }

    public boolean hasPublisher() {
        // True whenever from is non-empty. from also stores the recommender name and the emotion
        // package name, so those make this true as well.
        return !StringUtil.isNullOrEmpty(from);
    }

    public int getClassId() {
        return this.block;
    }

    public void setClassId(int cid) {
        this.block = cid;
    }

    public void setNewsFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return this.from;
    }

    public void setNewsFromId(long id) {
        this.fromId = id;
    }

    public long getFromId() {
        return this.fromId;
    }

    /**
     * Gives 0 when no items are stored or the stored bytes do not parse.
     */
    public int getNewsItemsCount() {
        List<ZHMessageMultiNewsProto.ZHMessageMultiNewsItem> items = getNewsItems();
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public List<ZHMessageMultiNewsProto.ZHMessageMultiNewsItem> getNewsItems() {
        // Parses only when nothing is cached and bytes exist. A parse failure leaves the cache
        // null, so the next call tries again, and the result is null.
        if (mNewsItems == null && this.news != null) {
            try {
                ZHMsgMultiNewsStoreProto.ZHMsgMultiNewsStore parser = ZHMsgMultiNewsStoreProto.ZHMsgMultiNewsStore
                        .parseFrom(this.news);
                mNewsItems = parser.getItemsList();
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return mNewsItems;
    }

    public ZHMessageMultiNewsProto.ZHMessageMultiNewsItem getNewsItem(int index) {
        List<ZHMessageMultiNewsProto.ZHMessageMultiNewsItem> items = getNewsItems();
        if (items != null) {
            // index must lie within the list, or items.get throws IndexOutOfBoundsException.
            return items.get(index);
        }
        return null;
    }

    public void setNewsItems(List<ZHMessageMultiNewsProto.ZHMessageMultiNewsItem> items) {
        if (items != null) {
            // Wraps the items in a ZHMsgMultiNewsStore before encoding, which is the form
            // getNewsItems parses back; a null list clears the column.
            this.news = ZHMsgMultiNewsStoreProto.ZHMsgMultiNewsStore.newBuilder().addAllItems(items).build()
                    .toByteArray();
        } else {
            this.news = null;
        }

        // Without this reset getNewsItems would keep returning the list parsed from the previous
        // bytes.
        invalidateNewsItems();
    }

    /**
     * 清除缓存的新闻条目，下次读取时重新解析
     */
    private void invalidateNewsItems() {
        mNewsItems = null;
    }

    public boolean isDownloaded() {
        boolean downloaded = false;

        // Needs a non-empty local file name. With downloadToken 0 and a file name such as "a.jpg"
        // this returns true at once. With a positive token it asks HttpDownLoadMgr.checkFinished2,
        // and a negative result, for example -1, means not yet finished and gives false.
        if (!StringUtil.isNullOrEmpty(localFileName)) {
            if (downloadToken <= 0) // normal
            {
                downloaded = true;
            } else // large pic
            {
                int ret = HttpDownLoadMgr.checkFinished2(downloadToken);
                if (ret < 0) {
                    downloaded = false;
                } else {
                    downloaded = true;
                }
            }
        }
        return downloaded;
    }

    public String getRecommenderName() {
        return from;
    }

    public void setRecommenderName(String recommender) {
        this.from = recommender;
    }

    public void setGroupAuthGid(long gid) {
        // The group id shares the fromId column with the forwarded-news publisher uid.
        fromId = gid;
    }

    public long getGroupAuthGid() {
        return fromId;
    }

    public void setGroupAuthInviterId(long inviter) {
        // The inviter goes into its own column, so it does not collide with the group id kept in
        // fromId.
        this.inviterId = inviter;
    }

    public long getGroupAuthInviterId() {
        return inviterId;
    }

    public void setEmotionName(String name) {
        // The emotion name goes into desc, and the package name into from, through
        // setEmotionPkgName.
        this.desc = name;
    }

    public String getEmotionName() {
        return this.desc;
    }

    public void setEmotionPkgName(String pkgName) {
        this.from = pkgName;
    }

    public String getEmotionPkgName() {
        return this.from;
    }

    public String getJoinGroupReason() {
        return this.desc;
    }

    public void setJoinGroupReason(String reason) {
        // The join reason is kept in desc, the same column as the location title and news
        // description.
        this.desc = reason;
    }

    public void setFooter(String footer) {
        this.remoteUrl = footer;
    }

    public String getFooter() {
        return this.remoteUrl;
    }

    public void setHeader(String header) {
        this.hashcode = header;
    }

    public String getHeader() {
        return this.hashcode;
    }
}
