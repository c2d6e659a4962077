/*
 * Maps BusinessMessage objects to and from one SQLite table through greenDAO's AbstractDao.
 * Properties, the CREATE TABLE text, bindValues and the readers all share one order of 13 columns.
 * Ordinal n is CREATE TABLE position n, cursor column offset + n and statement parameter n + 1.
 * The _id column is the SQLite rowid: it is assigned on insert when the entity has none, and
 * updateKeyAfterInsert copies it back to the entity.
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
 * DAO for table "BUSINESS_MESSAGE".
*/
public class BusinessMessageDao extends AbstractDao<BusinessMessage, Long> {

    /**
     * Same name as the literal in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "BUSINESS_MESSAGE";

    /**
     * Properties of entity BusinessMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property at ordinal 0. Its column is INTEGER PRIMARY KEY and so serves as the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Its column both is named UNIQUE and carries the UNIQUE constraint, so a duplicate
         * non-null value is rejected on insert.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Module = new Property(2, String.class, "module", false, "MODULE");
        /**
         * type is the only Integer besides the key. It is bound with bindLong and read back with
         * getInt.
         */
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property HomeType = new Property(4, String.class, "homeType", false, "HOME_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Business = new Property(7, String.class, "business", false, "BUSINESS");
        public final static Property Img = new Property(8, String.class, "img", false, "IMG");
        public final static Property DetailUrl = new Property(9, String.class, "detailUrl", false, "DETAIL_URL");
        /**
         * date is TEXT, so SQL ordering on it uses string comparison.
         */
        public final static Property Date = new Property(10, String.class, "date", false, "DATE");
        public final static Property _expColumn1 = new Property(11, String.class, "_expColumn1", false, "_EXP_COLUMN1");
        public final static Property _expColumn2 = new Property(12, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    };

    public BusinessMessageDao(DaoConfig config) {
        super(config);
    }

    public BusinessMessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. With false it
        // fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This order fixes the cursor positions and parameter indices used below. A new column
        // must be added at the same position here, in Properties, in bindValues and in both
        // readEntity methods. The column name UNIQUE is also a constraint keyword, which is why it
        // appears twice in its own declaration: once quoted as the name and once as the
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "'BUSINESS_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'UNIQUE' TEXT UNIQUE," + // 1: unique
                "'MODULE' TEXT," + // 2: module
                "'TYPE' INTEGER," + // 3: type
                "'HOME_TYPE' TEXT," + // 4: homeType
                "'TITLE' TEXT," + // 5: title
                "'CONTENT' TEXT," + // 6: content
                "'BUSINESS' TEXT," + // 7: business
                "'IMG' TEXT," + // 8: img
                "'DETAIL_URL' TEXT," + // 9: detailUrl
                "'DATE' TEXT," + // 10: date
                "'_EXP_COLUMN1' TEXT," + // 11: _expColumn1
                "'_EXP_COLUMN2' TEXT);"); // 12: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BUSINESS_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BusinessMessage entity) {
        // Earlier bindings are cleared because the statement is reused. Any null field below is
        // then left unbound and written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Parameters count from 1, one more than the property ordinal. A null id leaves the key
        // unbound, so SQLite assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            // A non-null value equal to one already stored makes the insert fail on the UNIQUE
            // constraint.
            stmt.bindString(2, unique);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(3, module);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        String homeType = entity.getHomeType();
        if (homeType != null) {
            stmt.bindString(5, homeType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String business = entity.getBusiness();
        if (business != null) {
            stmt.bindString(8, business);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(9, img);
        }

        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(10, detailUrl);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }

        String _expColumn1 = entity.get_expColumn1();
        if (_expColumn1 != null) {
            stmt.bindString(12, _expColumn1);
        }

        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            // Index 13 is the last and equals the number of columns.
            stmt.bindString(13, _expColumn2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BusinessMessage readEntity(Cursor cursor, int offset) {
        // Constructs the entity through the 13-argument constructor in column order, and the
        // isNull guards keep NULL columns as null. The offset shifts every read: with offset 0 the
        // id is column 0 and _expColumn2 is column 12, and with offset 5 they are columns 5 and
        // 17.
        BusinessMessage entity = new BusinessMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // module
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // homeType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // business
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // img
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // detailUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _expColumn1
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // _expColumn2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BusinessMessage entity, int offset) {
        // Overwrites every field of an existing instance from the row, the id included, with the
        // same NULL handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHomeType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBusiness(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDetailUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_expColumn1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_expColumn2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(BusinessMessage entity, long rowId) {
        // Stores the rowid SQLite gave the new row as the entity's id and returns it. For example,
        // rowid 7 gives id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BusinessMessage entity) {
        // A null entity gives null. Otherwise this returns the current id, which is null for an
        // entity that was never inserted and never given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows in-place updates, which find the row by the key from getKey.
        return true;
    }

}
