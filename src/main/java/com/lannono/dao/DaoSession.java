package com.lannono.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * The session the Gen*Dao constructors take; no DAO is registered, as nothing uses this package.
 */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(SQLiteDatabase db) {
        super(db);
    }
}
