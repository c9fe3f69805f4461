package com.zalvatra.screenmonitor.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the intruder shot and pay order DAOs at the single schema version used for opening and
 * upgrades.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * @param db     The database.
     * @param ifNotExists If {@code true}, ends SQL statements with {@code IF NOT EXISTS} to prevent errors
     *                    from attempting to create existing tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity's DAO must be added here, to dropAllTables and to the constructor, or its
        // table is missing or left behind.
        IntruderShootDao.createTable(db, ifNotExists);
        PayOrderDao.createTable(db, ifNotExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     *
     * @param context the context
     * @param name   the name of the database
     * @return a database session
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * @param db     The database.
     * @param ifExists If {@code true}, ends SQL statements with {@code IF EXISTS} to prevent errors
   *                    from attempting to drop nonexistent tables.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        IntruderShootDao.dropTable(db, ifExists);
        PayOrderDao.dropTable(db, ifExists);
    }

    /**
     * Raising this number makes an existing database go through onUpgrade, which with
     * DevOpenHelper deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 4;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The version passed to the base class must match the one the open helpers use.
        super(db, SCHEMA_VERSION);
        registerDaoClass(IntruderShootDao.class);
        registerDaoClass(PayOrderDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses Session identity scope, so repeated loads of one key return the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Passing false means creating a table that already exists fails instead of being skipped
         * silently.
         */
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The message is built but never logged.
            java.lang.String msg = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Drops every table and recreates an empty schema, so all rows are lost on any version
            // change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
