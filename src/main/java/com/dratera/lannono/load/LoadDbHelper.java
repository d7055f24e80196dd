/*
 * Reference-counted singleton SQLite helper for the load database, holding one TCP upload table
 * plus four HTTP load tables. Each getInstance call adds a reference and each close removes one;
 * the database closes, and the singleton clears, only when the count reaches zero. Building the
 * helper also calls a reset method on the TCP, HTTP upload, new upload and template DAOs; for TCP
 * rows that turns UPLOADING back into PAUSED. Any version change drops and recreates every table.
 */
package com.dratera.lannono.load;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dratera.lannono.R;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.load.HttpDownloadDao;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpNewUploadDao;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.HttpUploadDao;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.LinkToTemplateDao;
import com.dratera.lib.load.LinkToTemplateInfo;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * load 信息db: TCP uploads plus the HTTP load tables of com.dratera.lib.load.
 */
public class LoadDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String logTag = "loaddb";

    // name of the database file
    private static final String DATABASE_NAME = "kaoba_load.db";
    // any time you make changes to your database objects, you may have to
    // increase the database version
    private static final int DATABASE_VERSION = 5;

    /**
     * Shared by onCreate and onUpgrade so both create and drop the same set; a new HTTP table has
     * to be listed here to exist at all.
     */
    private static final Class<?>[] HTTP_TABLES = { HttpDownloadInfo.class, HttpUploadInfo.class,
            HttpNewUploadInfo.class, LinkToTemplateInfo.class };

    private static final AtomicInteger referenceCount = new AtomicInteger(0);
    private static LoadDbHelper instance = null;

    private TcpUploadDao tcpUploadDao;

    public static LoadDbHelper getInstance() {
        // return singleton instance
        return getInstance(IMService.appContext);
    }

    /**
     * Static synchronized, so it locks the same class object as close; creation and the count
     * update can't interleave with a closing helper. Every call must be paired with one close.
     */
    public static synchronized LoadDbHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new LoadDbHelper(ctx);
        }
        referenceCount.incrementAndGet();
        return instance;
    }

    /**
     * Closes the helper and resets the count even if other references remain, and clears the
     * singleton, so the next getInstance builds a new helper.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            // Forcing the count to 1 makes the close below take it to 0, so the database really
            // closes.
            referenceCount.set(1);
            instance.close();
            instance = null;
        }
    }

    @Override
    public void close() {
        synchronized (LoadDbHelper.class) {
            // Only the last holder's close reaches the superclass; earlier calls just decrement.
            // Example: two getInstance calls then two closes, and only the second one closes the
            // database.
            if (referenceCount.decrementAndGet() == 0) {
                super.close();
                tcpUploadDao = null;

                instance = null;
            }
        }
    }

    private LoadDbHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config_load);
        // Runs on every construction, including after a full close and reopen, so statuses left
        // from uploads that were running when the last helper closed are reset before any caller
        // uses a DAO.
        this.getTcpUploadDao().resetUploadingItems();
        getHttpUploadDao().resetUploads();
        getHttpNewUploadDao().resetUploads();
        getLinkToTemplateDao().resetDownloadingItems();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // create the tables
            TableUtils.createTable(connectionSource, TcpUploadInfo.class);
            for (Class<?> table : HTTP_TABLES) {
                TableUtils.createTable(connectionSource, table);
            }

        } catch (SQLException e) {
            // The error is only logged; opening continues without the missing table.
            Log.e(LoadDbHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        try {
            // ignoreErrors true tolerates tables that don't exist yet; all stored upload and
            // download rows are lost on every upgrade.
            TableUtils.dropTable(connectionSource, TcpUploadInfo.class, true);
            for (Class<?> table : HTTP_TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }

            // after we drop the old databases, we create the new ones
            this.onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(LoadDbHelper.class.getName(), "Unable to upgrade database from version " + oldVersion
                    + " to new " + newVersion, e);
        }
    }

    public TcpUploadDao getTcpUploadDao() {
        // Cached in a field that close clears; if getDao throws this returns null, and the next
        // call tries again because the field is still null.
        if (tcpUploadDao == null) {
            try {
                tcpUploadDao = getDao(TcpUploadInfo.class);
            } catch (SQLException e) {
                MLog.info(logTag, e.getMessage());
            }
        }
        return tcpUploadDao;
    }

    public HttpDownloadDao getDownloadDao() {
        return httpDao(HttpDownloadInfo.class);
    }

    public HttpUploadDao getHttpUploadDao() {
        return httpDao(HttpUploadInfo.class);
    }

    public HttpNewUploadDao getHttpNewUploadDao() {
        return httpDao(HttpNewUploadInfo.class);
    }

    public LinkToTemplateDao getLinkToTemplateDao() {
        return httpDao(LinkToTemplateInfo.class);
    }

    /**
     * The DAO manager caches each DAO; returns null if getDao throws.
     */
    private <D extends Dao<T, ?>, T> D httpDao(Class<T> table) {
        try {
            return getDao(table);
        } catch (SQLException e) {
            MLog.info(logTag, e.getMessage());
            return null;
        }
    }
}
