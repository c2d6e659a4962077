/*
 * Maps ConsultHistoryMessage objects to and from one SQLite table through greenDAO's AbstractDao.
 * Properties lists the 18 columns by ordinal, createTable lays them out in that order, and
 * bindValues and the readers follow it. Ordinal n is CREATE TABLE position n, cursor column offset
 * + n and statement parameter n + 1. The _id column is the rowid key, assigned by SQLite on insert
 * when absent and copied back by updateKeyAfterInsert. The entity's chat overrides only read
 * fields stored here, so their results survive a round trip through this DAO.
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
 * DAO for table "CONSULT_HISTORY_MESSAGE".
*/
public class ConsultHistoryMessageDao extends AbstractDao<ConsultHistoryMessage, Long> {

    /**
     * Same name as the literal in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "CONSULT_HISTORY_MESSAGE";

    /**
     * Properties of entity ConsultHistoryMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property at ordinal 0. Its column is INTEGER PRIMARY KEY, so it is the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long and read back with getLong. No column in this table carries UNIQUE, so several rows
         * may share the same _messageId.
         */
        public final static Property _messageId = new Property(1, Long.class, "_messageId", false, "_MESSAGE_ID");
        public final static Property _orderId = new Property(2, String.class, "_orderId", false, "_ORDER_ID");
        public final static Property _sessionId = new Property(3, String.class, "_sessionId", false, "_SESSION_ID");
        public final static Property _userId = new Property(4, String.class, "_userId", false, "_USER_ID");
        /**
         * The value stored here drives isMe on the entity, where 0 means true.
         */
        public final static Property _userType = new Property(5, Integer.class, "_userType", false, "_USER_TYPE");
        public final static Property _patientId = new Property(6, String.class, "_patientId", false, "_PATIENT_ID");
        public final static Property _patientName = new Property(7, String.class, "_patientName", false, "_PATIENT_NAME");
        public final static Property _patientSex = new Property(8, String.class, "_patientSex", false, "_PATIENT_SEX");
        public final static Property _patientAge = new Property(9, String.class, "_patientAge", false, "_PATIENT_AGE");
        public final static Property _text = new Property(10, String.class, "_text", false, "_TEXT");
        public final static Property _image = new Property(11, String.class, "_image", false, "_IMAGE");
        public final static Property _audio = new Property(12, String.class, "_audio", false, "_AUDIO");
        /**
         * The value stored here drives isRead, which is true for any non-zero value.
         */
        public final static Property _audioState = new Property(13, Integer.class, "_audioState", false, "_AUDIO_STATE");
        /**
         * Read by getState, where NULL in this column becomes 0.
         */
        public final static Property _state = new Property(14, Integer.class, "_state", false, "_STATE");
        /**
         * TEXT, so SQL ordering on _date uses string comparison.
         */
        public final static Property _date = new Property(15, String.class, "_date", false, "_DATE");
        public final static Property _expColumn1 = new Property(16, String.class, "_expColumn1", false, "_EXP_COLUMN1");
        public final static Property _expColumn2 = new Property(17, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    };

    /**
     * Builds the DAO without a session. The DaoConfig supplies the database and the column
     * metadata.
     */
    public ConsultHistoryMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session variant, which passes the owning AbstractDaoSession up to AbstractDao.
     */
    public ConsultHistoryMessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. With false it
        // fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This order fixes the cursor positions and parameter indices below. A new column must be
        // added at the same position here, in Properties, in bindValues and in both readEntity
        // methods. Unlike the other tables in this package, no column here carries a UNIQUE
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "'CONSULT_HISTORY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'_MESSAGE_ID' INTEGER," + // 1: _messageId
                "'_ORDER_ID' TEXT," + // 2: _orderId
                "'_SESSION_ID' TEXT," + // 3: _sessionId
                "'_USER_ID' TEXT," + // 4: _userId
                "'_USER_TYPE' INTEGER," + // 5: _userType
                "'_PATIENT_ID' TEXT," + // 6: _patientId
                "'_PATIENT_NAME' TEXT," + // 7: _patientName
                "'_PATIENT_SEX' TEXT," + // 8: _patientSex
                "'_PATIENT_AGE' TEXT," + // 9: _patientAge
                "'_TEXT' TEXT," + // 10: _text
                "'_IMAGE' TEXT," + // 11: _image
                "'_AUDIO' TEXT," + // 12: _audio
                "'_AUDIO_STATE' INTEGER," + // 13: _audioState
                "'_STATE' INTEGER," + // 14: _state
                "'_DATE' TEXT," + // 15: _date
                "'_EXP_COLUMN1' TEXT," + // 16: _expColumn1
                "'_EXP_COLUMN2' TEXT);"); // 17: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONSULT_HISTORY_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ConsultHistoryMessage entity) {
        // The statement is reused, so old bindings are cleared first. A null field below is then
        // left unbound and written as NULL instead of carrying over the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Parameters count from 1, so each index is the property ordinal plus one. A null id
        // leaves the key unbound and lets SQLite assign a rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long _messageId = entity.get_messageId();
        if (_messageId != null) {
            stmt.bindLong(2, _messageId);
        }

        String _orderId = entity.get_orderId();
        if (_orderId != null) {
            stmt.bindString(3, _orderId);
        }

        String _sessionId = entity.get_sessionId();
        if (_sessionId != null) {
            stmt.bindString(4, _sessionId);
        }

        String _userId = entity.get_userId();
        if (_userId != null) {
            stmt.bindString(5, _userId);
        }

        Integer _userType = entity.get_userType();
        if (_userType != null) {
            // Integer values such as _userType are widened for bindLong and come back through
            // getInt.
            stmt.bindLong(6, _userType);
        }

        String _patientId = entity.get_patientId();
        if (_patientId != null) {
            stmt.bindString(7, _patientId);
        }

        String _patientName = entity.get_patientName();
        if (_patientName != null) {
            stmt.bindString(8, _patientName);
        }

        String _patientSex = entity.get_patientSex();
        if (_patientSex != null) {
            stmt.bindString(9, _patientSex);
        }

        String _patientAge = entity.get_patientAge();
        if (_patientAge != null) {
            stmt.bindString(10, _patientAge);
        }

        String _text = entity.get_text();
        if (_text != null) {
            stmt.bindString(11, _text);
        }

        String _image = entity.get_image();
        if (_image != null) {
            stmt.bindString(12, _image);
        }

        String _audio = entity.get_audio();
        if (_audio != null) {
            stmt.bindString(13, _audio);
        }

        Integer _audioState = entity.get_audioState();
        if (_audioState != null) {
            stmt.bindLong(14, _audioState);
        }

        Integer _state = entity.get_state();
        if (_state != null) {
            stmt.bindLong(15, _state);
        }

        String _date = entity.get_date();
        if (_date != null) {
            stmt.bindString(16, _date);
        }

        String _expColumn1 = entity.get_expColumn1();
        if (_expColumn1 != null) {
            stmt.bindString(17, _expColumn1);
        }

        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            // Index 18 is the last and equals the number of columns.
            stmt.bindString(18, _expColumn2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL there gives null instead of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConsultHistoryMessage readEntity(Cursor cursor, int offset) {
        // Builds the entity through the 18-argument constructor in column order. isNull guards
        // keep NULL columns null, which getState and isRead then rely on. With offset 2, the id
        // comes from column 2 and _expColumn2 from column 19.
        ConsultHistoryMessage entity = new ConsultHistoryMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // _messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _sessionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _userId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // _userType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _patientId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _patientName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _patientSex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _patientAge
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _text
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _image
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _audio
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // _audioState
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // _state
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _date
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _expColumn1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // _expColumn2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConsultHistoryMessage entity, int offset) {
        // Overwrites every field of an existing instance, the id included, with the same NULL
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_messageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.set_orderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.set_sessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_userId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.set_userType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.set_patientId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.set_patientName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.set_patientSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_patientAge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_text(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_image(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.set_audio(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.set_audioState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.set_state(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.set_date(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.set_expColumn1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_expColumn2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(ConsultHistoryMessage entity, long rowId) {
        // Called after an insert with the rowid SQLite produced. An insert that gets rowid 15
        // leaves the entity with id 15 and returns 15.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConsultHistoryMessage entity) {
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
