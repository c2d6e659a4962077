/*
 * Maps BeforeConsultHistoryMessage objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao. The nested Properties describe the 22 columns by ordinal and createTable builds the
 * table in the same order. bindValues writes an entity into a reused prepared statement for insert
 * or update, and readKey and the two readEntity overloads read a cursor row back. Everything
 * depends on one column order: ordinal n in Properties is position n in CREATE TABLE, cursor
 * column offset + n, and statement parameter n + 1. The _id column is the row key, and SQLite
 * fills it in when an entity is inserted without one.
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
 * DAO for table "BEFORE_CONSULT_HISTORY_MESSAGE".
*/
public class BeforeConsultHistoryMessageDao extends AbstractDao<BeforeConsultHistoryMessage, Long> {

    /**
     * Same name as the literal in createTable and dropTable. Those methods spell the name out
     * instead of reading this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "BEFORE_CONSULT_HISTORY_MESSAGE";

    /**
     * Properties of entity BeforeConsultHistoryMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key. Its column '_id' is declared
         * INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when none is
         * bound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Maps to a column declared UNIQUE, so inserting a second row with the same non-null value
         * fails. SQLite allows any number of rows with NULL in such a column.
         */
        public final static Property _unique = new Property(1, String.class, "_unique", false, "_UNIQUE");
        /**
         * _messageId is Long and is read back with getLong, while the Integer properties below are
         * bound with bindLong but read back with getInt.
         */
        public final static Property _messageId = new Property(2, Long.class, "_messageId", false, "_MESSAGE_ID");
        public final static Property _sessionId = new Property(3, String.class, "_sessionId", false, "_SESSION_ID");
        public final static Property _messageType = new Property(4, Integer.class, "_messageType", false, "_MESSAGE_TYPE");
        public final static Property _userId = new Property(5, String.class, "_userId", false, "_USER_ID");
        public final static Property _userType = new Property(6, Integer.class, "_userType", false, "_USER_TYPE");
        public final static Property _patientId = new Property(7, String.class, "_patientId", false, "_PATIENT_ID");
        public final static Property _patientName = new Property(8, String.class, "_patientName", false, "_PATIENT_NAME");
        public final static Property _patientSex = new Property(9, String.class, "_patientSex", false, "_PATIENT_SEX");
        public final static Property _patientAge = new Property(10, String.class, "_patientAge", false, "_PATIENT_AGE");
        /**
         * _sex and _age are INTEGER columns, unlike the TEXT _patientSex and _patientAge above.
         * Each is a separate column, and nothing in this DAO keeps the two pairs in step.
         */
        public final static Property _sex = new Property(11, Integer.class, "_sex", false, "_SEX");
        public final static Property _age = new Property(12, Integer.class, "_age", false, "_AGE");
        public final static Property _firstConsult = new Property(13, Integer.class, "_firstConsult", false, "_FIRST_CONSULT");
        public final static Property _text = new Property(14, String.class, "_text", false, "_TEXT");
        public final static Property _image = new Property(15, String.class, "_image", false, "_IMAGE");
        public final static Property _audio = new Property(16, String.class, "_audio", false, "_AUDIO");
        public final static Property _audioState = new Property(17, Integer.class, "_audioState", false, "_AUDIO_STATE");
        public final static Property _state = new Property(18, Integer.class, "_state", false, "_STATE");
        /**
         * _date is TEXT, so ORDER BY or comparisons on it in SQL follow string order, not numeric
         * or time order.
         */
        public final static Property _date = new Property(19, String.class, "_date", false, "_DATE");
        public final static Property _expColumn1 = new Property(20, String.class, "_expColumn1", false, "_EXP_COLUMN1");
        public final static Property _expColumn2 = new Property(21, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    };

    /**
     * Builds the DAO without a session. The DaoConfig carries the database and the column metadata
     * that AbstractDao works from.
     */
    public BeforeConsultHistoryMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session variant, which passes the owning AbstractDaoSession up to AbstractDao along with the
     * config.
     */
    public BeforeConsultHistoryMessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open. With false, a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor positions that readEntity reads and has to match the
        // Properties ordinals. A new column must be added at the same position here, in
        // Properties, in bindValues and in both readEntity methods. Table and column names are
        // quoted with single quotes, which SQLite accepts as identifiers in this position.
        db.execSQL("CREATE TABLE " + constraint + "'BEFORE_CONSULT_HISTORY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'_UNIQUE' TEXT UNIQUE," + // 1: _unique
                "'_MESSAGE_ID' INTEGER," + // 2: _messageId
                "'_SESSION_ID' TEXT," + // 3: _sessionId
                "'_MESSAGE_TYPE' INTEGER," + // 4: _messageType
                "'_USER_ID' TEXT," + // 5: _userId
                "'_USER_TYPE' INTEGER," + // 6: _userType
                "'_PATIENT_ID' TEXT," + // 7: _patientId
                "'_PATIENT_NAME' TEXT," + // 8: _patientName
                "'_PATIENT_SEX' TEXT," + // 9: _patientSex
                "'_PATIENT_AGE' TEXT," + // 10: _patientAge
                "'_SEX' INTEGER," + // 11: _sex
                "'_AGE' INTEGER," + // 12: _age
                "'_FIRST_CONSULT' INTEGER," + // 13: _firstConsult
                "'_TEXT' TEXT," + // 14: _text
                "'_IMAGE' TEXT," + // 15: _image
                "'_AUDIO' TEXT," + // 16: _audio
                "'_AUDIO_STATE' INTEGER," + // 17: _audioState
                "'_STATE' INTEGER," + // 18: _state
                "'_DATE' TEXT," + // 19: _date
                "'_EXP_COLUMN1' TEXT," + // 20: _expColumn1
                "'_EXP_COLUMN2' TEXT);"); // 21: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. With true, the call is
        // skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BEFORE_CONSULT_HISTORY_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BeforeConsultHistoryMessage entity) {
        // The statement is reused across entities, so earlier bindings are cleared first. Each
        // null field below is then left unbound, and SQLite writes NULL for it instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // The bind index is the property ordinal plus one because SQLite statement parameters
        // count from 1. A null id leaves the key unbound, so an insert gets a fresh rowid from
        // SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String _unique = entity.get_unique();
        if (_unique != null) {
            stmt.bindString(2, _unique);
        }

        Long _messageId = entity.get_messageId();
        if (_messageId != null) {
            stmt.bindLong(3, _messageId);
        }

        String _sessionId = entity.get_sessionId();
        if (_sessionId != null) {
            stmt.bindString(4, _sessionId);
        }

        Integer _messageType = entity.get_messageType();
        if (_messageType != null) {
            // Integer values are widened to 64 bits for bindLong and come back through getInt in
            // readEntity.
            stmt.bindLong(5, _messageType);
        }

        String _userId = entity.get_userId();
        if (_userId != null) {
            stmt.bindString(6, _userId);
        }

        Integer _userType = entity.get_userType();
        if (_userType != null) {
            stmt.bindLong(7, _userType);
        }

        String _patientId = entity.get_patientId();
        if (_patientId != null) {
            stmt.bindString(8, _patientId);
        }

        String _patientName = entity.get_patientName();
        if (_patientName != null) {
            stmt.bindString(9, _patientName);
        }

        String _patientSex = entity.get_patientSex();
        if (_patientSex != null) {
            stmt.bindString(10, _patientSex);
        }

        String _patientAge = entity.get_patientAge();
        if (_patientAge != null) {
            stmt.bindString(11, _patientAge);
        }

        Integer _sex = entity.get_sex();
        if (_sex != null) {
            stmt.bindLong(12, _sex);
        }

        Integer _age = entity.get_age();
        if (_age != null) {
            stmt.bindLong(13, _age);
        }

        Integer _firstConsult = entity.get_firstConsult();
        if (_firstConsult != null) {
            stmt.bindLong(14, _firstConsult);
        }

        String _text = entity.get_text();
        if (_text != null) {
            stmt.bindString(15, _text);
        }

        String _image = entity.get_image();
        if (_image != null) {
            stmt.bindString(16, _image);
        }

        String _audio = entity.get_audio();
        if (_audio != null) {
            stmt.bindString(17, _audio);
        }

        Integer _audioState = entity.get_audioState();
        if (_audioState != null) {
            stmt.bindLong(18, _audioState);
        }

        Integer _state = entity.get_state();
        if (_state != null) {
            stmt.bindLong(19, _state);
        }

        String _date = entity.get_date();
        if (_date != null) {
            stmt.bindString(20, _date);
        }

        String _expColumn1 = entity.get_expColumn1();
        if (_expColumn1 != null) {
            stmt.bindString(21, _expColumn1);
        }

        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            // Index 22 is the highest and equals the number of columns. Any new column continues
            // from 23.
            stmt.bindString(22, _expColumn2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL there yields null instead of the 0 that
        // getLong alone would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BeforeConsultHistoryMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose argument order must match
        // the column order. Every column is tested with isNull first, so NULL stays null and does
        // not become 0. The offset lets this entity's columns start partway into a wider cursor
        // row: with offset 3, the id is read from column 3 and _expColumn2 from column 24.
        BeforeConsultHistoryMessage entity = new BeforeConsultHistoryMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // _messageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _sessionId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // _messageType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _userId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // _userType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _patientId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _patientName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _patientSex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _patientAge
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // _sex
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // _age
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // _firstConsult
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _text
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _image
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _audio
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // _audioState
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // _state
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _date
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _expColumn1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // _expColumn2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BeforeConsultHistoryMessage entity, int offset) {
        // Refills an existing instance instead of allocating one and overwrites every field, the
        // id included. NULL columns become null, as in the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_unique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_messageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.set_sessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.set_messageType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.set_userId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.set_userType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.set_patientId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.set_patientName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_patientSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.set_patientAge(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.set_sex(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.set_age(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.set_firstConsult(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.set_text(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.set_image(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.set_audio(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_audioState(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.set_state(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.set_date(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.set_expColumn1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.set_expColumn2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected Long updateKeyAfterInsert(BeforeConsultHistoryMessage entity, long rowId) {
        // Called after an insert with the rowid SQLite produced, which is the key because _id is
        // INTEGER PRIMARY KEY. For example, an insert that gets rowid 42 leaves the entity with id
        // 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeforeConsultHistoryMessage entity) {
        // A null entity yields null instead of throwing. An entity that was never inserted and
        // never given an id by hand also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update these entities in place. Such updates find the
        // row by the key that getKey returns.
        return true;
    }

}
