/*
 * Maps one chat message row of the ORMLite "message" table and adds lazy lookups around it. The
 * attachment, the sender and the decoded protobuf property are fetched on first use and cached in
 * the instance. The attachment is looked up by messageId, so these lookups need the row to have
 * been created and given its generated id. refreshStatus combines the attachment's upload or
 * download token with the load records to recompute state, then writes the attachment and the
 * state back. The emotion and blog accessors keep their data in messageBody, subType and the
 * attachment desc rather than in columns of their own.
 */
package com.dratera.lannono.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lannono.load.LoadDbHelper;
import com.dratera.lannono.load.TcpUploadInfo;
import com.dratera.lannono.proto.ZHMessageEmotionProto.ZHMessageEmotion;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageProto.ZHMessageProperty;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.LinkToTemplateInfo;
import com.dratera.lib.load.ZHLoadManager;

import java.sql.SQLException;
import java.util.Date;

@DatabaseTable(tableName = IMMessage.TABLE_NAME)
public class IMMessage extends OrmDto {
    private static final long serialVersionUID = 1L;
    public final static String FRIEND_ID = "friend_id";
    public final static String SENDER_ID = "sender_id";
    public final static String MESSAGE_TYPE = "msg_type";
    public final static String MESSAGE_BODY = "msg_body";
    public final static String MESSAGE_PROPERTY = "property";
    public final static String GROUP_MESSAGE = "group_msg";
    public final static String OUTGOING = "outgoing";
    public final static String MESSAGE_STATE = "state";
    public final static String SUB_TYPE = "subtype";
    public final static String TIME_STAMP = "timestamp";
    public final static String VCARD_ID = "vcard_id";
    public final static String MSG_REMOTE_ID = "msg_remote_id";
    public final static String MSG_ID = "msg_id";
    public final static String TABLE_NAME = "message";

    // Message entry states
    public final static int MSG_STATE_FINISHED = 0;
    public final static int MSG_STATE_SENDING = 1;
    public final static int MSG_STATE_RECEIVING = 2;
    public final static int MSG_STATE_ERROR = 3;

    /**
     * Assigned by the database on insert and 0 before that; getAttachMent, refreshFromDb,
     * refreshStatus and updateBlogCommonMes all key their queries on it.
     */
    @DatabaseField(columnName = MSG_ID, generatedId = true)
    public long messageId;

    @DatabaseField(columnName = FRIEND_ID)
    public long friendId;

    @DatabaseField(columnName = SENDER_ID)
    public long senderId;

    @DatabaseField(columnName = MESSAGE_TYPE)
    public int messgeType;

    @DatabaseField(columnName = MESSAGE_BODY)
    public String messageBody;

    @DatabaseField(columnName = GROUP_MESSAGE)
    public boolean groupMessage;

    @DatabaseField(columnName = OUTGOING)
    public boolean outgoing;

    @DatabaseField(columnName = VCARD_ID)
    public long vcardId;

    /**
     * Holds one of the MSG_STATE_* values; refreshStatus overwrites it from the attachment's load
     * record.
     */
    @DatabaseField(columnName = MESSAGE_STATE)
    public int state;

    // subtype flag
    @DatabaseField(columnName = SUB_TYPE)
    public int subType;

    @DatabaseField(columnName = TIME_STAMP)
    public long timestamp;

    @DatabaseField(columnName = MSG_REMOTE_ID)
    public String msgRemoterId;

    /**
     * 消息的内容信息
     */
    @DatabaseField(columnName = MESSAGE_PROPERTY, dataType = DataType.BYTE_ARRAY)
    public byte[] property;

    /**
     * ORMLite needs a no-argument constructor to build instances from rows it reads.
     */
    public IMMessage() {

    }

    /**
     * A negative timestamp is replaced by the current time in milliseconds, so the -1 passed by
     * the shorter constructors stamps the message now; the property is encoded to bytes right away
     * through setProerty.
     */
    public IMMessage(long friendId, long senderId, int messgeType,
                     String messageBody, boolean groupMessage, boolean outgoing,
                     int state, long timestamp,
                     ZHMessageProperty property) {
        this.friendId = friendId;
        this.senderId = senderId;
        this.messgeType = messgeType;
        this.messageBody = messageBody;
        this.groupMessage = groupMessage;
        this.outgoing = outgoing;
        this.state = state;
        this.timestamp = timestamp < 0 ? new Date().getTime() : timestamp;
        this.setProerty(property);
    }

    /**
     * Builds an outgoing message from the current user with type 131073 and no body or property;
     * blockNum is stored as the state.
     */
    public IMMessage(long friendId, boolean groupMessage, int blockNum) {
        this(friendId, AppPreference.getInstance().getUserId(), 131073,
                null, groupMessage, true, blockNum, -1, null);
    }

    public IMMessage(long friendId, int messgeType, String messageBody,
                     boolean groupMessage, int state, ZHMessageProperty property) {
        this(friendId, AppPreference.getInstance().getUserId(), messgeType, messageBody, groupMessage,
                true, state, -1, property);
    }

    /**
     * Same as the main constructor with no property, then records vCardId for getVcardUser.
     */
    public IMMessage(long friendId, long senderId, int messgeType, String messageBody,
                     boolean groupMessage, boolean outgoing, int state, long timestamp, long vCardId) {
        this(friendId, senderId, messgeType, messageBody, groupMessage, outgoing, state,
                timestamp, (ZHMessageProperty) null);
        this.vcardId = vCardId;
    }

    /**
     * Copies content and status fields from msg; messageId, friendId, groupMessage and
     * msgRemoterId keep their own values. Null, or this same instance, is a no-op.
     */
    public void updateWithMessage(IMMessage msg) {
        if (msg == null || this == msg) {
            return;
        }
        this.senderId = msg.senderId;
        this.messageBody = msg.messageBody;
        this.messgeType = msg.messgeType;
        this.outgoing = msg.outgoing;
        this.vcardId = msg.vcardId;
        this.state = msg.state;
        this.subType = msg.subType;
        this.timestamp = msg.timestamp;
        this.property = msg.property;
    }

    /*附件信息*/
    private IMAttachment mAttachment = null;

    /**
     * Queries the attachment by messageId once and caches it; a null result is queried again on
     * the next call, and null is also returned when the DAO is null.
     */
    public IMAttachment getAttachMent() {
        if (mAttachment == null) {
            AttachmentDao dao = DatabaseHelper.getHelper().getAttachmentDao();
            if (dao != null) {
                mAttachment = dao.getAttachmentById(messageId);
            }
        }
        return mAttachment;
    }

    public ZHMessageForwardNews getNews() {
        return getAttachMent().getNews(messageBody);
    }

    /**
     * 通过查询来获取最新的附件信息
     */
    public IMAttachment getLatestAttachMent() {
        // Unlike getAttachMent, this always queries and replaces the cache; if the DAO is null the
        // previously cached attachment is returned.
        AttachmentDao dao = DatabaseHelper.getHelper().getAttachmentDao();
        if (dao != null) {
            mAttachment = dao.getAttachmentById(messageId);
        }
        return mAttachment;
    }

    private ZHMessageProperty mProperty = null;

    /**
     * Decodes the stored bytes on the first call and caches the result; a parse failure leaves the
     * cache null, so null is returned and parsing is tried again next time.
     */
    public ZHMessageProperty getProperty() {
        if (mProperty == null && property != null) {
            try {
                mProperty = ZHMessageProperty.parseFrom(property);
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return mProperty;
    }

    /**
     * Stores the encoded bytes, or null, and drops the decoded cache so the next getProperty
     * parses the new bytes.
     */
    public void setProerty(ZHMessageProperty property) {
        if (property != null) {
            this.property = property.toByteArray();
        } else {
            this.property = null;
        }
        invalidateProperty();
    }

    private IMUser mSender = null;

    /**
     * 根据vcardId获取用户
     */
    public IMUser getVcardUser() {
        // Not cached, unlike getSender: each call queries the user DAO.
        return DatabaseHelper.getHelper().getUserDao().getUserById(vcardId);
    }

    public IMUser getSender() {
        if (mSender != null) {
            return mSender;
        }
        mSender = DatabaseHelper.getHelper().getUserDao().getUserById(senderId);
        return mSender;
    }

    /**
     * Any type code of -65535 or lower counts as client-side.
     */
    public boolean isClientSideMsg() {
        return messgeType <= -65535;
    }

    private void invalidateProperty() {
        mProperty = null;
    }

    /**
     * subType is shared: here any positive value reads as read, and get/setEmotionType use the
     * same field as the emotion type.
     */
    public boolean isRead() {
        return subType > 0;
    }

    public void setReaded(boolean readed) {
        if (readed) {
            subType = 1;
        } else {
            subType = 0;
        }
    }

    /**
     * Reloads this row by messageId and copies it in through updateWithMessage; if the row no
     * longer exists nothing changes.
     */
    public void refreshFromDb() {
        // 从数据库刷新
        IMMessage msg = DatabaseHelper.getHelper().getMsgDao().getMessageById(messageId);
        if (msg != null) {
            updateWithMessage(msg);
        }
    }

    /**
     * Recomputes state from the attachment's load record and saves it; with no attachment it
     * returns before writing anything. Outgoing type 131077 checks a TcpUploadInfo record, 262148
     * a link-template record, and other outgoing types an HttpUploadInfo record; incoming messages
     * check an HttpDownloadInfo record.
     */
    public void refreshStatus() {
        if (getAttachMent() == null) {
            return;
        }
        if (this.outgoing) {
            if (messgeType == 131077) {
                // mAttachment was loaded by the getAttachMent check at the top of the method.
                long tokenId = mAttachment.uploadToken;
                if (tokenId <= 0) {
                    state = MSG_STATE_FINISHED;
                } else {
                    TcpUploadInfo info = LoadDbHelper.getInstance()
                            .getTcpUploadDao().findById(tokenId);
                    // Example: a record with status 20 sets ERROR; status 30, or no record at all,
                    // sets FINISHED; any other status sets SENDING.
                    if (info == null
                            || info.status == 30) {
                        state = MSG_STATE_FINISHED;
                    } else if (info.status == 20) {
                        state = MSG_STATE_ERROR;
                    } else {
                        state = MSG_STATE_SENDING;
                    }
                }
            } else if (messgeType == 262148) {
                // For this type, a state that is already ERROR or FINISHED, or a download token of
                // 0 or less, leaves state unchanged. Otherwise a missing record or status 20, 30
                // or 22 gives ERROR, so unlike the other branches status 30 does not mean
                // finished.
                if (state == MSG_STATE_ERROR || state == MSG_STATE_FINISHED || mAttachment.downloadToken <= 0) {
                } else {
                    long tokenId = mAttachment.downloadToken;
                    LinkToTemplateInfo h5Info = (LinkToTemplateInfo) ZHLoadManager.getInstance()
                            .getLinkTemplateMgr().getLoadInfo(tokenId);
                    if (h5Info == null
                            || h5Info.status == 20
                            || h5Info.status == 30
                            || h5Info.status == 22) {
                        state = MSG_STATE_ERROR;
                    } else {
                        state = MSG_STATE_SENDING;
                    }
                }
            } else {
                long tokenId = mAttachment.uploadToken;
                if (tokenId <= 0) {
                    state = MSG_STATE_FINISHED;
                } else {
                    HttpUploadInfo info = LoadDbHelper.getInstance()
                            .getHttpUploadDao().queryByToken(tokenId);
                    if (info == null || info.status == 30) {
                        state = MSG_STATE_FINISHED;
                    } else if (info.status == 20) {
                        state = MSG_STATE_ERROR;
                    } else {
                        state = MSG_STATE_SENDING;
                    }
                }
            }
        } else { // 下载
            long tokenId = mAttachment.downloadToken;
            if (tokenId <= 0) {
                state = MSG_STATE_FINISHED;
            } else {
                HttpDownloadInfo info = LoadDbHelper.getInstance()
                        .getDownloadDao().queryByToken(tokenId);
                if (info == null || info.status == 30) {
                    state = MSG_STATE_FINISHED;
                } else if (info.status == 20) {
                    state = MSG_STATE_ERROR;
                } else {
                    state = MSG_STATE_SENDING;
                }
            }
        }

        // db存储状态
        if (mAttachment != null) {
            try {
                DatabaseHelper.getHelper().getAttachmentDao().update(mAttachment);
            } catch (SQLException e) {
            }
        }
        DatabaseHelper.getHelper().getMsgDao().updateMessageState(messageId, state);
    }

    /**
     * True for exactly four type codes, including 131073, the type set by the blockNum
     * constructor.
     */
    public boolean isMediaType() {
        return messgeType == 131074 || messgeType == 131077
                || messgeType == 131073 || messgeType == 131075;
    }

    private Object blogTag;

    /**
     * Deserializes the attachment desc once and caches the result in blogTag; while it is set,
     * later calls ignore the deserializer passed in, and a null result is computed again next
     * call.
     */
    public Object getBlogCommonMes(BlogJsonDeserializer deserializer) {
        if (blogTag == null && this.getAttachMent() != null) {
            blogTag = deserializer.deserialize(this.getAttachMent().desc);
        }
        return blogTag;
    }

    /**
     * Saves the new desc on the attachment, then notifies observers of this message's URI; the
     * notification is only sent if the update does not throw.
     */
    public void updateBlogCommonMes(String json) {
        IMAttachment attach = this.getAttachMent();
        if (attach != null) {
            attach.desc = json;
            try {
                DatabaseHelper.getHelper().getAttachmentDao().update(attach);
                DataResolver.getInstance().notifyUriChanged(IMUri.getMessageUri(messageId), null);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * 获取表情名称
     */
    public String getEmotionName() {
        return messageBody;
    }

    /**
     * 设置表情名称
     */
    public void setEmotionName(String emotionName) {
        // The emotion name is kept in messageBody, so setting it replaces any text body.
        messageBody = emotionName;
    }

    /**
     * 获取表情类别
     */
    public int getEmotionType() {
        // Kept in subType, so any positive emotion type also makes isRead return true.
        return subType;
    }

    /**
     * 设置表情类别
     */
    public void setEmotionType(int emotionType) {
        subType = emotionType;
    }

    /**
     * 获取表情的pkgName
     */
    public String getEmotionPkgName() {
        IMAttachment attachMent = getAttachMent();
        if (attachMent != null) {
            return attachMent.getEmotionPkgName();
        }
        return null;
    }

    /**
     * 获取表情的name
     */
    public String getEmotionEmoName() {
        // Unlike getEmotionName, which reads messageBody, this name comes from the attachment and
        // is null when there is none.
        IMAttachment attachMent = getAttachMent();
        if (attachMent != null) {
            return attachMent.getEmotionName();
        }
        return null;
    }


    /**
     * 获取表情的DTO
     */
    public ZHMessageEmotion getEmotion() {
        // Uses messageBody as the name and subType as the type; the attachment's emotion name and
        // package are added only when an attachment exists.
        ZHMessageEmotion.Builder emotionBuilder = ZHMessageEmotion
                .newBuilder().setType(0)
                .setName(getEmotionName()).setType(getEmotionType());
        IMAttachment att = getAttachMent();
        if (att != null) {
            emotionBuilder.setEmotionName(att.getEmotionName());
            emotionBuilder.setPkgName(att.getEmotionPkgName());
        }
        return emotionBuilder.build();
    }

}
