/*
 * Maps one row of the msg_feed table per conversation, pointing at its latest message and keeping
 * the timestamp, unread count, hidden flag and pin time. update moves the feed to a newer message
 * and counts unread ones. top and unTop write the pin time to the feed and to the matching user or
 * group in one transaction. fromGroup decides whether friendId is resolved as a group or as a
 * user.
 */
package com.dratera.lannono.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MsgFeedDao;
import com.dratera.lib.data.OrmDto;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Callable;

@DatabaseTable(tableName = IMMsgFeed.TABLE_NAME, daoClass = MsgFeedDao.class)
public class IMMsgFeed extends OrmDto {
    public final static String FROM_GROUP = "from_group";
    public final static String UNREAD_MSG_COUNT = "unread_msg_count";
    public final static String TOP_TIME = "top_time";
    public final static String HIDDEN = "hidden";

    public final static String TABLE_NAME = "msg_feed";

    private static final long serialVersionUID = 1L;

    /**
     * friendId is the primary key, so there is one feed row per friend or group id.
     */
    @DatabaseField(columnName = IMMessage.FRIEND_ID, id = true)
    public long friendId;

    @DatabaseField(columnName = FROM_GROUP)
    public boolean fromGroup;

    @DatabaseField(columnName = IMMessage.MSG_ID)
    public long msgId;

    @DatabaseField(columnName = UNREAD_MSG_COUNT)
    public long unReadMsgCount;

    /**
     * Seconds since the epoch when pinned, since top divides currentTimeMillis by 1000; -1, the
     * default, marks an unpinned feed.
     */
    @DatabaseField(columnName = TOP_TIME)
    public long topTime = -1;


    @DatabaseField(columnName = IMMessage.TIME_STAMP)
    public long timestamp;

    @DatabaseField(columnName = HIDDEN)
    public boolean hidden;




    public IMMsgFeed() {
    }

    public IMMsgFeed(long friendId, long msgId, long timestamp,
                     boolean fromGroup, boolean readed) {
        this.friendId = friendId;
        this.fromGroup = fromGroup;
        update(msgId, timestamp, readed);
    }

    /**
     * Example: a new feed created with readed false goes from 0 to 1 unread, and later calls with
     * readed true keep 1, since nothing in this class lowers the count.
     */
    public void update(long msgId, long timestamp, boolean readed) {
        this.msgId = msgId;
        this.timestamp = timestamp < 0 ? new Date().getTime() : timestamp;// 时间信息不存在
        // 时使用当前时间
        if (!readed) {
            this.unReadMsgCount++;
        }
    }

    public IMMessage getMessage() {

        return DatabaseHelper.getHelper().getMsgDao().getMessageById(msgId);
    }

    public IMUser getUser() {
        return DatabaseHelper.getHelper().getUserDao().getUserById(friendId);
    }

    public IMGroup getGroup() {

        return DatabaseHelper.getHelper().getGroupDao().getGroupById(friendId);
    }

    public void top() {
        changeTopTime(System.currentTimeMillis() / 1000);
    }

    public void unTop() {
        changeTopTime(-1L);
    }

    /**
     * 修改置顶时间，并同步到对应的用户或群组
     */
    private void changeTopTime(final long topTime) {
        // The feed, user and group updates and the change notification run in one transaction, so
        // a failing update rolls back the others; an SQLException is only printed.
        try {
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getMsgFeedDao().getConnectionSource(),
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            IMUser u = null;
                            IMGroup g = null;
                            IMMsgFeed.this.topTime = topTime;
                            // Only the record matching fromGroup gets the new time; if it is not
                            // found, only the feed row is written.
                            if (fromGroup) {
                                g = getGroup();
                                if (g != null) {
                                    g.topTime = topTime;
                                }
                            } else {
                                u = getUser();
                                if (u != null) {
                                    u.topTime = topTime;
                                }
                            }
                            DatabaseHelper.getHelper().getMsgFeedDao().update(IMMsgFeed.this);
                            if (u != null) {
                                DatabaseHelper.getHelper().getUserDao().update(u);
                            }
                            if (g != null) {
                                DatabaseHelper.getHelper().getGroupDao().update(g);
                            }
                            DatabaseHelper.getHelper().getMsgFeedDao().notifyChanged(friendId, 2);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
