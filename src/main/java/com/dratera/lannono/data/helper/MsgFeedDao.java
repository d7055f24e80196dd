/*
 * Keeps the conversation-list table through ORMLite, keyed by friend or group id, and announces
 * each change through DataResolver so screens watching a single feed's URI or the all-feeds URI
 * can reload. Writers either load a feed and save it back (the two insert methods) or run an
 * UpdateBuilder against the friend-id column and notify only when a row changed. Deletes notify
 * with action 1. Readers share queryVisible and queryUnread, which build a where clause from
 * flags; the unread counters sum unReadMsgCount over the feeds those return.
 */
package com.dratera.lannono.data.helper;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: one IMMsgFeed per friend or group. Visible feeds are those not hidden;
 * "system" feeds are the ones of the built-in service accounts (ids above PUBLIC_OP_MAX_ID).
 * Lists come pinned first (top_time), then newest first. Queries swallow SQLException and return
 * null or 0; insert methods throw it.
 */
public class MsgFeedDao extends BaseDaoImpl<IMMsgFeed, Long> {

    private static final String TAG = "MsgFeedDao";

    /** Highest id of the public accounts (UserDao uses the same bound). */
    private static final long PUBLIC_OP_MAX_ID = 7998392938210000895L;

    /**
     * Table setup comes from IMMsgFeed's annotations; the second constructor takes an explicit
     * table config instead.
     */
    public MsgFeedDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, IMMsgFeed.class);
    }

    public MsgFeedDao(ConnectionSource connectionSource, DatabaseTableConfig<IMMsgFeed> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Points the feed of msg.friendId at msg (creating the feed if needed) and shows it again.
     */
    public void insert(IMMessage msg, long time, boolean fromGroup, boolean readed) throws SQLException {
        // The feed's primary key is the friend or group id, so there is one row per conversation
        // and the message's friendId finds it.
        IMMsgFeed feed = queryForId(msg.friendId);
        if (feed == null) {
            feed = new IMMsgFeed(msg.friendId, msg.messageId, time, fromGroup, readed);
            create(feed);
        } else {
            feed.update(msg.messageId, time, readed);
            // A hidden feed becomes visible again when a new message arrives, since queryVisible
            // filters on this flag.
            feed.hidden = false;
            update(feed);
        }
        // Action 2 (update) is sent on this feed's URI whether the feed was just created or
        // updated.
        notifyChanged(msg.friendId, 2);
    }

    /**
     * A feed without a message, carrying a server-side unread count (blog count hints).
     */
    public void insert(long friendId, int count, long time, boolean readed) throws SQLException {
        IMMsgFeed feed = queryForId(friendId);
        if (feed == null) {
            feed = new IMMsgFeed();
            feed.friendId = friendId;
        }
        // A read hint stores 0, otherwise the server count: count 5 with readed false stores 5,
        // with readed true stores 0. Fields not set here keep their stored values, or a new feed's
        // defaults.
        feed.unReadMsgCount = readed ? 0 : count;
        feed.timestamp = time;
        feed.hidden = false;
        // createOrUpdate inserts or replaces by primary key, so this one call covers both the new
        // and the existing feed.
        createOrUpdate(feed);
        notifyChanged(friendId, 2);
    }

    /**
     * Returns null both when no feed has this id and when the query fails; a failure is logged.
     */
    public IMMsgFeed getFeedById(long friendId) {
        try {
            return queryForId(friendId);
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
        return null;
    }

    public void notifyChanged(long friendId, int action) {
        DataResolver.getInstance().notifyUriChanged(IMUri.getMessageFeedUri(friendId), new IMChange(action));
    }

    /**
     * Bulk changes send one notification with action 1 on the all-feeds URI rather than one per
     * id.
     */
    private void notifyAllChanged() {
        DataResolver.getInstance().notifyUriChanged(IMUri.URI_MESSAGEFEED_ALL, new IMChange(1));
    }

    public void setFeedUnreadMsg(int count, long friendId) {
        try {
            UpdateBuilder<IMMsgFeed, Long> builder = updateBuilder();
            builder.updateColumnValue(IMMsgFeed.UNREAD_MSG_COUNT, count);
            builder.where().eq(IMMessage.FRIEND_ID, friendId);
            // update() returns the number of rows changed. With no feed for friendId, nothing is
            // created and no notification goes out.
            if (builder.update() > 0) {
                notifyChanged(friendId, 2);
            }
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Also points the feed at message msgId (-1: none).
     */
    public void setFeedUnreadMsg(int count, long msgId, long friendId) {
        try {
            UpdateBuilder<IMMsgFeed, Long> builder = updateBuilder();
            builder.updateColumnValue(IMMsgFeed.UNREAD_MSG_COUNT, count);
            // The message-id column is written as given, so -1 clears the feed's message pointer.
            builder.updateColumnValue(IMMessage.MSG_ID, msgId);
            builder.where().eq(IMMessage.FRIEND_ID, friendId);
            if (builder.update() > 0) {
                notifyChanged(friendId, 2);
            }
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    public void hideFeed(long friendId, boolean hidden) {
        try {
            UpdateBuilder<IMMsgFeed, Long> builder = updateBuilder();
            // Hiding keeps the row and its counts. The feed only drops out of the queryVisible
            // lists until insert or hideFeed(false) shows it again.
            builder.updateColumnValue(IMMsgFeed.HIDDEN, hidden);
            builder.where().eq(IMMessage.FRIEND_ID, friendId);
            if (builder.update() > 0) {
                notifyChanged(friendId, 2);
            }
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    public void deleteMsgFeedForUser(long uid) {
        try {
            // The notification follows the delete, so it is skipped when the delete throws. It is
            // still sent when no row had this id.
            deleteById(uid);
            notifyChanged(uid, 1);
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    public void deleteMsgFeedForGroup(long gid) {
        // Groups and users share the friend-id key, so a group feed is removed the same way.
        deleteMsgFeedForUser(gid);
    }

    public void deleteMsgFeedForIds(List<Long> ids) {
        try {
            deleteIds(ids);
            notifyAllChanged();
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    public void deleteAllMsgFeed() {
        try {
            // A delete builder without a where clause removes every row.
            deleteBuilder().delete();
            notifyAllChanged();
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Runs the caller's query and returns its first column as ids.
     */
    public List<Long> getFeedIds(String sql) {
        List<Long> ids = new ArrayList<Long>();
        try {
            GenericRawResults<String[]> results = queryRaw(sql);
            for (String[] row : results) {
                // Each row's first column is parsed as a long, so the SQL must select the id as
                // its first column.
                ids.add(Long.parseLong(row[0]));
            }
            results.close();
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
        return ids;
    }

    /**
     * group: null for both kinds; system: null for both kinds.
     */
    private List<IMMsgFeed> queryVisible(Boolean group, Boolean system) {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = queryBuilder();
            // Pinned feeds sort first because top_time descends before the timestamp; feeds with
            // equal top_time then come newest first.
            qb.orderBy(IMMsgFeed.TOP_TIME, false).orderBy(IMMessage.TIME_STAMP, false);
            Where<IMMsgFeed, Long> where = qb.where();
            where.eq(IMMsgFeed.HIDDEN, false);
            // clauses counts the conditions pushed onto the Where; the closing and(clauses) joins
            // that many into a single AND.
            int clauses = 1;
            if (group != null) {
                where.eq(IMMsgFeed.FROM_GROUP, group);
                clauses++;
            }
            if (system != null) {
                // Each branch first combines its two inner conditions into one clause, so the
                // branch adds exactly one to clauses. For example, queryVisible(null, true) ends
                // as hidden = false AND (friend id above the bound AND not a group). The false
                // branch is the negation, ids up to the bound OR any group feed, so group feeds
                // are never system feeds.
                if (system) {
                    where.and(where.gt(IMMessage.FRIEND_ID, PUBLIC_OP_MAX_ID), where.eq(IMMsgFeed.FROM_GROUP, false));
                } else {
                    where.or(where.le(IMMessage.FRIEND_ID, PUBLIC_OP_MAX_ID), where.eq(IMMsgFeed.FROM_GROUP, true));
                }
                clauses++;
            }
            where.and(clauses);
            return qb.query();
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
        return null;
    }

    public List<IMMsgFeed> getAllVisibleFeedsSortByTime() {
        return queryVisible(null, null);
    }

    public List<IMMsgFeed> getNormalVisibleFeedsSortByTime() {
        return queryVisible(null, false);
    }

    public List<IMMsgFeed> getSystemVisibleFeedsSortByTime() {
        return queryVisible(null, true);
    }

    /**
     * Same query as getNormalVisibleFeedsSortByTime: visible feeds that are not system ones.
     */
    public List<IMMsgFeed> getAllForwardDestFeeds() {
        return queryVisible(null, false);
    }

    public List<IMMsgFeed> getGroupFeeds() {
        return queryVisible(true, null);
    }

    public List<IMMsgFeed> getUserFeeds() {
        return queryVisible(false, null);
    }

    /**
     * Same query as getUserFeeds; every list from queryVisible already comes time-sorted.
     */
    public List<IMMsgFeed> getUserFeedsSortByTime() {
        return queryVisible(false, null);
    }

    public int getUserFeedUnReadCount() {
        int count = 0;
        // Sums over visible one-to-one feeds, system feeds included; a failed query counts as 0.
        List<IMMsgFeed> feeds = getUserFeeds();
        if (feeds != null) {
            for (IMMsgFeed feed : feeds) {
                count += feed.unReadMsgCount;
            }
        }
        return count;
    }

    private List<IMMsgFeed> queryUnread(List<Long> excludedIds) {
        try {
            QueryBuilder<IMMsgFeed, Long> qb = queryBuilder();
            // All three conditions are ANDed: unread count above 0, not hidden, and friend id not
            // in excludedIds.
            qb.where().gt(IMMsgFeed.UNREAD_MSG_COUNT, 0).and().eq(IMMsgFeed.HIDDEN, false).and()
                    .notIn(IMMessage.FRIEND_ID, excludedIds);
            return qb.query();
        } catch (SQLException e) {
            MLog.error(TAG, e.getMessage());
        }
        // On failure an empty list is returned, so both counters yield 0 instead of failing.
        return new ArrayList<IMMsgFeed>();
    }

    /**
     * Visible feeds with unread messages, leaving out excludedIds.
     */
    public int countofUnreadFeeds(List<Long> excludedIds) {
        // Counts feeds, not messages: visible feeds with 1, 4 and 0 unread give 2, because the
        // query drops the feed with 0.
        return queryUnread(excludedIds).size();
    }

    public int countofUnreadMessages(List<Long> excludedIds) {
        int count = 0;
        // Sums the same feeds' unread counts; for the example of 1 and 4 this returns 5.
        for (IMMsgFeed feed : queryUnread(excludedIds)) {
            count += feed.unReadMsgCount;
        }
        return count;
    }
}
