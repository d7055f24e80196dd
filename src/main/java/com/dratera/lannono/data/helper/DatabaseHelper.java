/*
 * Opens the per-user SQLite database through ORMLite and hands out one shared, reference-counted
 * helper, plus lazily created DAOs for users, groups, messages, message feeds and attachments.
 * getHelper creates the shared instance on first use and counts each call. close counts down, and
 * only the last close shuts the database, drops the cached DAOs and clears the static reference.
 * release and forRelease end the shared instance early, and the database file name is fixed from
 * the current user id when the instance is built. All count changes happen under the class lock.
 */
package com.dratera.lannono.data.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.lannono.AppPreference;
import com.dratera.lannono.R;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMSearchHistory;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.ZHChannel;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String    TAG                = "DatabaseHelper";
    /**
     * The file name is prefix + user id + extension; for example, user id 42 gives
     * kaobaMessage42.db.
     */
    private static final String    DATABASE_NAME_PREFIX     = "kaobaMessage";
    private static final String    DATABASE_NAME_EXT         = ".db";
    /**
     * Schema version passed to SQLiteOpenHelper; onCreate builds the tables when the database file
     * does not exist yet.
     */
    private static final int       DATABASE_VERSION   = 1;

    /**
     * Shared instance handed out by getHelper; null until the first call, and again after release
     * or the last close.
     */
    private static DatabaseHelper  helper              = null;

    /**
     * DAO caches, filled on first request by the getters below and nulled on the last close.
     */
    private UserDao                userDao;
    private GroupDao               groupDao;
    private MessageDao             msgDao;
    private MsgFeedDao             msgFeedDao;
    private AttachmentDao          attachDao;

    /**
     * getHelper calls on this instance not yet matched by close; guarded by the class lock. close
     * really closes the database only when this drops to 0, so each getHelper should be matched by
     * one close.
     */
    private int                    usages;

    public static DatabaseHelper getHelper()
    {
        // Builds the first instance from IMService.context, which must hold a context by then.
        // Like the other overload, it adds one usage that needs a matching close.
        return getHelper(IMService.context);
    }

    /**
     * Get a connection to the database.
     * 
     * @param context
     * @return DatabaseHelper
     */
    public static synchronized DatabaseHelper getHelper(Context context)
    {
        if (helper == null)
        {
            helper = new DatabaseHelper(context);
        }
        // Counted on every call, including the one that creates the instance, so a fresh helper
        // starts at 1.
        helper.usages++;
        return helper;
    }

    public static synchronized void release()
    {
        if (helper != null)
        {
            // close removes only one usage, so if other holders are still open the database stays
            // open while the static reference is dropped. The next getHelper then builds a second
            // instance.
            helper.close();
            helper = null;
        }
    }

    public static synchronized void forRelease()
    {
        if (helper != null)
        {
            // Forcing the count to 1 makes the following close the last one, so the database
            // closes no matter how many getHelper calls are still unmatched.
            helper.usages = 1;
            helper.close();
        }
    }

    @Override
    public void close()
    {
        // DAO fields and the static reference (if it still points here) are cleared only on the
        // last close, so a later instance fetches its DAOs anew.
        synchronized (DatabaseHelper.class)
        {
            // Example: after three getHelper calls, the first two closes leave 2 and then 1; only
            // the third reaches 0 and closes.
            if (--usages == 0)
            {
                super.close();
                userDao = null;
                groupDao = null;
                msgDao = null;
                attachDao = null;
                msgFeedDao = null;
                if (helper == this)
                {
                    helper = null;
                }
            }
        }

    }

    private DatabaseHelper(Context context)
    {
        // The database name is computed once here, so a later change of user id in AppPreference
        // takes effect only after this instance is fully closed and a new one is built. The raw
        // resource supplies ORMLite's table configuration.
        super(context, DatabaseHelper.getDataBaseName(), null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource)
    {
        // Creates the seven tables in turn; the first failure is logged, the remaining tables are
        // skipped, and nothing is rethrown.
        try {
            TableUtils.createTable(connectionSource, IMUser.class);
            TableUtils.createTable(connectionSource, IMGroup.class);
            TableUtils.createTable(connectionSource, IMSearchHistory.class);
            TableUtils.createTable(connectionSource, IMMessage.class);
            TableUtils.createTable(connectionSource, IMMsgFeed.class);
            TableUtils.createTable(connectionSource, IMAttachment.class);
            TableUtils.createTable(connectionSource, ZHChannel.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    private void upgradeTo140217() throws SQLException {
        String sqlUser2 = String.format("ALTER TABLE '%s' ADD COLUMN %s INTEGER;",
                "user", "top_time");
        String sqlGroup2 = String.format("ALTER TABLE '%s' ADD COLUMN %s INTEGER;",
                "group", "top_time");
        getGroupDao().executeRaw(sqlGroup2);
        getUserDao().executeRaw(sqlUser2);
    }

    private void upgradeTo140314() throws SQLException {
        String sqlIMMsg1 = String.format("ALTER TABLE '%s' ADD COLUMN %s STRING;",
                "message", "msg_remote_id");

        String sqlIMGroupAdminIds = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "group",
                "group_admin_ids");
        String sqlIMGroupMuteIds = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "group",
                "group_mute_ids");

        String sqlIMGroupBulletin = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s STRING;", "group",
                "group_bulletin");
        String sqlIMGroupstBulletinTime = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "group_bulletin_time");
        String sqlIMGroupMuteType = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "group_mute_type");

        String sqlIMAttachment = String
                .format("ALTER TABLE '%s' ADD COLUMN %s BLOB;",
                        "attachment",
                        "serialize_obj");
        getAttachmentDao().executeRawNoArgs(sqlIMAttachment);

        getGroupDao().executeRawNoArgs(sqlIMGroupAdminIds);
        getGroupDao().executeRawNoArgs(sqlIMGroupBulletin);
        getGroupDao().executeRawNoArgs(sqlIMGroupstBulletinTime);
        getGroupDao().executeRawNoArgs(sqlIMGroupMuteType);
        getGroupDao().executeRawNoArgs(sqlIMGroupMuteIds);

        getMsgDao().baseDao.executeRawNoArgs(sqlIMMsg1);

    }

    private void upgradeTo0801() throws SQLException {
        String sqlGroup = String.format("ALTER TABLE '%s' ADD COLUMN %s BLOB;",
                "group", "tribes");
        getGroupDao().executeRaw(sqlGroup);
    }

    private void upgradeTo140101() throws SQLException {
        String sqlGroup = String.format("ALTER TABLE '%s' ADD COLUMN %s BLOB;",
                "group", "business_tags");
        String sqlGroup1 = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s STRING;", "group",
                "aera");
        String sqlGroup2 = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s STRING;", "group",
                "rule");
        String sqlGroup3 = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "privacy");
        String sqlGroup4 = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;", "group",
                "auth_type");
        String sqlUser = String.format("ALTER TABLE '%s' ADD COLUMN %s BLOB;",
                "user", "vcard_property");
        String sqlIMAttachment = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;",
                "attachment", "inviterId");

        String sqlIMMsgFeed = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s INTEGER;",
                "msg_feed", "top_time");
        getMsgFeedDao().executeRawNoArgs(sqlIMMsgFeed);

        getGroupDao().executeRaw(sqlGroup);
        getGroupDao().executeRaw(sqlGroup1);
        getGroupDao().executeRaw(sqlGroup2);
        getGroupDao().executeRaw(sqlGroup3);
        getGroupDao().executeRaw(sqlGroup4);
        getUserDao().executeRaw(sqlUser);
        getAttachmentDao().executeRaw(sqlIMAttachment);
    }

    private void upgradeToWE_140423() throws SQLException {
        String sqlUser = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "user",
                "user_bgpic");
        String sqlUser1 = String.format(
                "ALTER TABLE '%s' ADD COLUMN %s BLOB;", "user",
                "weibo_cert_array");
        getUserDao().executeRaw(sqlUser);
        getUserDao().executeRaw(sqlUser1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
            int oldVersion, int newVersion)
    {
        MLog.debug("groupdao", String.format("update from %d to %d", oldVersion, newVersion));
    }

    public GroupDao getGroupDao()
    {
        // Cached after the first success. On SQLException the field stays null, null is returned
        // and the next call tries again. The cast needs IMGroup's table configuration to name
        // GroupDao as its DAO class.
        if (groupDao == null)
        {
            try {
                this.groupDao = (GroupDao) this.getDao(IMGroup.class);
            } catch (SQLException e) {
                MLog.debug(TAG, e.getMessage());
            }
        }

        return groupDao;
    }

    public UserDao getUserDao()
    {
        if (userDao == null)
        {
            try {
                // Same lazy pattern; the cast needs IMUser's DAO class to be UserDao.
                this.userDao = (UserDao) this.getDao(IMUser.class);
            } catch (SQLException e) {
                MLog.debug(TAG, e.getMessage());
            }
        }
        return userDao;
    }

    public MessageDao getMsgDao()
    {
        if (msgDao == null)
        {
            try {
                // Unlike the other getters, this one wraps the base DAO instead of casting it.
                Dao<IMMessage, Long> baseDao = this.getDao(IMMessage.class);
                msgDao = new MessageDao(baseDao);
                // Runs once per cached wrapper, that is, on first access after the helper is
                // created or fully closed. msgDao is already assigned, so if this throws the
                // wrapper is still cached and the reset is not retried.
                msgDao.resetMessageState();
            } catch (SQLException e) {
                MLog.debug(TAG, e.getMessage());
            }
        }
        return msgDao;
    }

    public MsgFeedDao getMsgFeedDao()
    {
        if (msgFeedDao == null)
        {
            try {
                // The cast requires IMMsgFeed's DAO class to be MsgFeedDao; on failure null is
                // returned and the next call retries.
                this.msgFeedDao = (MsgFeedDao) this.getDao(IMMsgFeed.class);
            } catch (SQLException e) {
                MLog.debug(TAG, e.getMessage());
            }
        }
        return msgFeedDao;
    }

    public AttachmentDao getAttachmentDao()
    {
        if (attachDao == null)
        {
            try {
                // The cast requires IMAttachment's DAO class to be AttachmentDao, the class that
                // supplies the attachment upserts and deletes.
                this.attachDao = (AttachmentDao) this.getDao(IMAttachment.class);
            } catch (SQLException e) {
                MLog.debug(TAG, e.getMessage());
            }
        }
        return attachDao;
    }

    private static String getDataBaseName()
    {
        // Read at construction only; the value is not checked, so whatever AppPreference returns
        // becomes part of the file name.
        long userId = AppPreference.getInstance().getUserId();
        return DATABASE_NAME_PREFIX + userId + DATABASE_NAME_EXT;
    }

}
