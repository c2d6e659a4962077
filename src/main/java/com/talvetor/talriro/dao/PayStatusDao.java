/*
 * Maps PayStatus objects to the four-column PAY_STATUS table through greenDAO's AbstractDao. The
 * Properties ordinals, the CREATE TABLE columns, the 1-based bind slots and the 0-based cursor
 * offsets all follow one order, which must stay in step when columns change. The table keeps at
 * most one row per order id and order type, because SQLite replaces an existing row when those two
 * clash.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PAY_STATUS".
*/
public class PayStatusDao extends AbstractDao<PayStatus, Long> {

    public static final String TABLENAME = "PAY_STATUS";

    /**
     * Properties of entity PayStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property _orderId = new Property(1, String.class, "_orderId", false, "_ORDER_ID");
        public final static Property _orderType = new Property(2, String.class, "_orderType", false, "_ORDER_TYPE");
        public final static Property _orderStatue = new Property(3, Integer.class, "_orderStatue", false, "_ORDER_STATUE");
    };

    public PayStatusDao(DaoConfig config) {
        super(config);
    }

    public PayStatusDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ON CONFLICT REPLACE means a plain insert of a second row with the same _ORDER_ID and
        // _ORDER_TYPE deletes the old row first, so saving a new status for an order overwrites
        // the last one. Rows where either value is NULL never clash, since SQLite treats NULLs as
        // distinct.
        db.execSQL("CREATE TABLE " + constraint + "'PAY_STATUS' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'_ORDER_ID' TEXT," + // 1: _orderId
                "'_ORDER_TYPE' TEXT," + // 2: _orderType
                "'_ORDER_STATUE' INTEGER," + // 3: _orderStatue
                "UNIQUE ('_ORDER_ID', '_ORDER_TYPE') ON CONFLICT REPLACE);"); // one row a key
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAY_STATUS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PayStatus entity) {
        // Cleared first, so a null field leaves its slot NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        // Slot n holds the column with ordinal n - 1. With a null id, SQLite picks the rowid and
        // updateKeyAfterInsert copies it back; when REPLACE removes an older row, the new row gets
        // that fresh rowid, not the removed row's id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String _orderId = entity.get_orderId();
        if (_orderId != null) {
            stmt.bindString(2, _orderId);
        }

        String _orderType = entity.get_orderType();
        if (_orderType != null) {
            stmt.bindString(3, _orderType);
        }

        Integer _orderStatue = entity.get_orderStatue();
        if (_orderStatue != null) {
            stmt.bindLong(4, _orderStatue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from offset + 0, with NULL turned into null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PayStatus readEntity(Cursor cursor, int offset) {
        // The offsets follow the column order; for offset 0, _orderStatue comes from column 3.
        PayStatus entity = new PayStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _orderType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // _orderStatue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_orderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_orderType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_orderStatue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(PayStatus entity, long rowId) {
        // Writes the rowid SQLite assigned into the entity, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PayStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
