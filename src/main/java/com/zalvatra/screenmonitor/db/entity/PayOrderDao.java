/*
 * Maps PayOrder objects to rows of the six-column PAY_ORDER table through greenDAO. bindValues
 * writes an order's fields into a statement, readEntity builds or refreshes an order from a cursor
 * row, and updateKeyAfterInsert stores the new row id back on the object. The Properties ordinals,
 * the column order in createTable, the bind indexes and the cursor offsets all describe the same
 * layout and must change together.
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
 * DAO for table "PAY_ORDER", in greenDAO's generated form.
 */
public class PayOrderDao extends AbstractDao<PayOrder, Long> {

    public static final String TABLENAME = "PAY_ORDER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderCreateTime = new Property(2, long.class, "orderCreateTime", false, "ORDER_CREATE_TIME");
        public final static Property PayType = new Property(3, int.class, "payType", false, "PAY_TYPE");
        public final static Property PayStatus = new Property(4, int.class, "payStatus", false, "PAY_STATUS");
        public final static Property PayPlan = new Property(5, int.class, "payPlan", false, "PAY_PLAN");
    }

    public PayOrderDao(DaoConfig config) {
        super(config);
    }

    public PayOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ORDER_ID\" TEXT," +
                "\"ORDER_CREATE_TIME\" INTEGER NOT NULL ," +
                "\"PAY_TYPE\" INTEGER NOT NULL ," +
                "\"PAY_STATUS\" INTEGER NOT NULL ," +
                "\"PAY_PLAN\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ORDER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayOrder entity) {
        // Reused statements keep earlier values unless cleared. A null id or orderId is left
        // unbound, so it is stored as NULL, and a missing id is then assigned by AUTOINCREMENT.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getOrderId() != null) {
            stmt.bindString(2, entity.getOrderId());
        }
        // These four columns are NOT NULL, and the primitive fields always supply a value, which
        // is zero for an order built with the no-arg constructor.
        stmt.bindLong(3, entity.getOrderCreateTime());
        stmt.bindLong(4, entity.getPayType());
        stmt.bindLong(5, entity.getPayStatus());
        stmt.bindLong(6, entity.getPayPlan());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayOrder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PayOrder readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. With offset 0, ORDER_CREATE_TIME comes from index 2
        // and PAY_STATUS from index 4.
        return new PayOrder(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, PayOrder entity, int offset) {
        // Refreshing an existing object rereads only the id and PAY_STATUS at offset + 4. The
        // order id, time, type and plan keep their current values, since PayOrder has no setters
        // for them.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPayStatus(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PayOrder entity, long rowId) {
        // Writes the row id SQLite assigned onto the order, so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PayOrder entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PayOrder entity) {
        // A null entity throws NullPointerException here, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
