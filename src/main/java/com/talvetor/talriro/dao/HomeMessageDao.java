/*
 * Translates HomeMessage objects to and from rows of HOME_MESSAGE. The static createTable and
 * dropTable build and remove the schema. bindValues, readEntity, readKey and the key hooks are
 * called by the AbstractDao base class during inserts, updates and queries. All of them rely on
 * one column order, so several things must stay aligned: the Properties ordinals 0 to 10, the
 * CREATE TABLE column list, the 1-based statement parameters and the cursor offsets. Adding or
 * moving a column means changing each of them together.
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
 * DAO for table "HOME_MESSAGE".
*/
public class HomeMessageDao extends AbstractDao<HomeMessage, Long> {

    public static final String TABLENAME = "HOME_MESSAGE";

    /**
     * Properties of entity HomeMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to the offset, and the
         * last is the SQL column name. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Module = new Property(2, String.class, "module", false, "MODULE");
        public final static Property HomeType = new Property(3, String.class, "homeType", false, "HOME_TYPE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Business = new Property(5, String.class, "business", false, "BUSINESS");
        public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property Count = new Property(7, Integer.class, "count", false, "COUNT");
        public final static Property Date = new Property(8, String.class, "date", false, "DATE");
        public final static Property _expColumn1 = new Property(9, String.class, "_expColumn1", false, "_EXP_COLUMN1");
        public final static Property _expColumn2 = new Property(10, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    };

    public HomeMessageDao(DaoConfig config) {
        super(config);
    }

    public HomeMessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, creating over an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when it is
        // NULL. HOME_TYPE is UNIQUE, so inserting a second row with the same non-null value fails
        // with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'HOME_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'MODULE' TEXT," + // 2: module
                "'HOME_TYPE' TEXT UNIQUE," + // 3: homeType
                "'CONTENT' TEXT," + // 4: content
                "'BUSINESS' TEXT," + // 5: business
                "'ICON' TEXT," + // 6: icon
                "'COUNT' INTEGER," + // 7: count
                "'DATE' TEXT," + // 8: date
                "'_EXP_COLUMN1' TEXT," + // 9: _expColumn1
                "'_EXP_COLUMN2' TEXT);"); // 10: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOME_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HomeMessage entity) {
        // Clearing first matters because the statement is reused: a parameter skipped below for a
        // null field must end up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are one more than the Property ordinal because SQLite parameters
            // start at 1. For example, Count has ordinal 7 and is bound at 8.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(3, module);
        }

        String homeType = entity.getHomeType();
        if (homeType != null) {
            stmt.bindString(4, homeType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String business = entity.getBusiness();
        if (business != null) {
            stmt.bindString(6, business);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }

        Integer count = entity.getCount();
        if (count != null) {
            // The Integer is unboxed and widened to long; readEntity turns it back into an int
            // with getInt.
            stmt.bindLong(8, count);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }

        String _expColumn1 = entity.get_expColumn1();
        if (_expColumn1 != null) {
            stmt.bindString(10, _expColumn1);
        }

        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            stmt.bindString(11, _expColumn2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0, matching Id's ordinal; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeMessage readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal and turns SQL NULL into a Java null. With
        // offset 5, for example, title comes from column 6 and count from column 12.
        HomeMessage entity = new HomeMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // module
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // homeType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // business
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // count
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _expColumn1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // _expColumn2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeMessage entity, int offset) {
        // Uses the same mapping as the constructor-based readEntity, but overwrites every field of
        // an existing object. A field is set to null wherever the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHomeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBusiness(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_expColumn1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_expColumn2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(HomeMessage entity, long rowId) {
        // rowId is the id SQLite assigned; since _id is the row id, copying it into the entity
        // keeps the object and the row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeMessage entity) {
        // A null entity gives a null key instead of throwing.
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
