/*
 * Maps IntruderShoot objects to rows of a seven-column SQLite table through greenDAO. createTable
 * and dropTable manage the schema, bindValues writes an entity into an insert or update statement,
 * and readKey and the readEntity methods rebuild it from a cursor. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets all
 * describe the same layout. Adding or moving a column means changing all four together.
 */
package com.zalvatra.screenmonitor.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTRUDER_SHOOT", in greenDAO's generated form.
 */
public class IntruderShootDao extends AbstractDao<IntruderShoot, Long> {

    public static final String TABLENAME = "INTRUDER_SHOOT";

    /**
     * Each Property's first argument is its column ordinal and its last is the SQL column name
     * used by queries built from these constants.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImagePath = new Property(1, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ShootTime = new Property(2, String.class, "shootTime", false, "SHOOT_TIME");
        public final static Property ErrorMsg = new Property(3, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
        public final static Property IsSee = new Property(5, boolean.class, "isSee", false, "IS_SEE");
        public final static Property UnlockType = new Property(6, int.class, "unlockType", false, "UNLOCK_TYPE");
    }

    public IntruderShootDao(DaoConfig config) {
        super(config);
    }

    public IntruderShootDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTRUDER_SHOOT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"IMAGE_PATH\" TEXT," +
                "\"SHOOT_TIME\" TEXT," +
                "\"ERROR_MSG\" TEXT," +
                "\"ACCOUNT\" TEXT," +
                "\"IS_SEE\" INTEGER NOT NULL ," +
                "\"UNLOCK_TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTRUDER_SHOOT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntruderShoot entity) {
        // The statement may be reused, so old values are cleared first. A null id or null text
        // then leaves its slot unbound and stored as NULL, which lets AUTOINCREMENT pick a new _id
        // on insert.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getImagePath());
        bindText(stmt, 3, entity.getShootTime());
        bindText(stmt, 4, entity.getErrorMsg());
        bindText(stmt, 5, entity.getAccount());
        // IS_SEE is NOT NULL, so the boolean is always written as 1 or 0.
        stmt.bindLong(6, entity.getIsSee() ? 1L : 0L);
        stmt.bindLong(7, entity.getUnlockType());
    }

    /**
     * Skips null strings, which leaves that parameter as NULL after clearBindings.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntruderShoot entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public IntruderShoot readEntity(Cursor cursor, int offset) {
        IntruderShoot entity = new IntruderShoot();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IntruderShoot entity, int offset) {
        // Field i of the entity is read from cursor column offset + i. With offset 0, ACCOUNT
        // comes from index 4 and UNLOCK_TYPE from index 6.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setImagePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShootTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setErrorMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads back as true.
        entity.setIsSee(cursor.getShort(offset + 5) != 0);
        entity.setUnlockType(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(IntruderShoot entity, long rowId) {
        // Copies the row id SQLite assigned onto the entity, so later updates and deletes find the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IntruderShoot entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IntruderShoot entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
