/*
 * Maps OnlineConsultMessage objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _id. One 22-column order appears four times and must stay in step: the
 * Properties ordinals, the CREATE TABLE column list, the 1-based statement slots in bindValues,
 * and the 0-based cursor offsets in both readEntity methods. The base class calls bindValues for
 * inserts and updates, and readEntity and readKey when loading rows. After an insert it calls
 * updateKeyAfterInsert, so the entity learns the id SQLite assigned. createTable and dropTable are
 * static and run on a plain SQLiteDatabase, so they need no DAO instance.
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
 * DAO for table "ONLINE_CONSULT_MESSAGE".
*/
public class OnlineConsultMessageDao extends AbstractDao<OnlineConsultMessage, Long> {

    /**
     * The same name is also written literally inside createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "ONLINE_CONSULT_MESSAGE";

    /**
     * Properties of entity OnlineConsultMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, the Java type, the field name, the primary-key flag and
         * the column name. The ordinal equals the column's cursor offset, so Id, at 0, is read
         * from offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConsultId = new Property(1, Long.class, "consultId", false, "CONSULT_ID");
        public final static Property ConsultReplyId = new Property(2, Long.class, "consultReplyId", false, "CONSULT_REPLY_ID");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property ConsultType = new Property(4, Integer.class, "consultType", false, "CONSULT_TYPE");
        public final static Property FirstConsult = new Property(5, Integer.class, "firstConsult", false, "FIRST_CONSULT");
        public final static Property UserType = new Property(6, Integer.class, "userType", false, "USER_TYPE");
        public final static Property PatientId = new Property(7, Long.class, "patientId", false, "PATIENT_ID");
        public final static Property PatientName = new Property(8, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property PatientSex = new Property(9, Integer.class, "patientSex", false, "PATIENT_SEX");
        public final static Property PatientAge = new Property(10, Integer.class, "patientAge", false, "PATIENT_AGE");
        public final static Property DoctorId = new Property(11, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property Text = new Property(12, String.class, "text", false, "TEXT");
        public final static Property Images = new Property(13, String.class, "images", false, "IMAGES");
        public final static Property Voice = new Property(14, String.class, "voice", false, "VOICE");
        public final static Property ConsultDateTime = new Property(15, String.class, "consultDateTime", false, "CONSULT_DATE_TIME");
        public final static Property ExtBizType = new Property(16, Integer.class, "extBizType", false, "EXT_BIZ_TYPE");
        public final static Property ExtBizId = new Property(17, String.class, "extBizId", false, "EXT_BIZ_ID");
        public final static Property ExtBizDesc = new Property(18, String.class, "extBizDesc", false, "EXT_BIZ_DESC");
        public final static Property ReadStatus = new Property(19, Integer.class, "readStatus", false, "READ_STATUS");
        /**
         * A new column would take ordinal 22, slot 23 in bindValues and offset + 22 in both
         * readEntity methods, besides a line in createTable.
         */
        public final static Property _expColumn1 = new Property(20, String.class, "_expColumn1", false, "_EXP_COLUMN1");
        public final static Property _expColumn2 = new Property(21, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    };

    /**
     * The two constructors differ only in whether the base class is handed the owning session;
     * neither touches the table itself.
     */
    public OnlineConsultMessageDao(DaoConfig config) {
        super(config);
    }

    public OnlineConsultMessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row inserted with
        // a null id gets the next rowid. CONSULT_REPLY_ID is UNIQUE with SQLite's default abort on
        // conflict, so a plain insert of a second row with the same non-null reply id fails. Many
        // rows with a NULL reply id are allowed, because SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "'ONLINE_CONSULT_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'CONSULT_ID' INTEGER," + // 1: consultId
                "'CONSULT_REPLY_ID' INTEGER UNIQUE," + // 2: consultReplyId
                "'STATUS' INTEGER," + // 3: status
                "'CONSULT_TYPE' INTEGER," + // 4: consultType
                "'FIRST_CONSULT' INTEGER," + // 5: firstConsult
                "'USER_TYPE' INTEGER," + // 6: userType
                "'PATIENT_ID' INTEGER," + // 7: patientId
                "'PATIENT_NAME' TEXT," + // 8: patientName
                "'PATIENT_SEX' INTEGER," + // 9: patientSex
                "'PATIENT_AGE' INTEGER," + // 10: patientAge
                "'DOCTOR_ID' TEXT," + // 11: doctorId
                "'TEXT' TEXT," + // 12: text
                "'IMAGES' TEXT," + // 13: images
                "'VOICE' TEXT," + // 14: voice
                "'CONSULT_DATE_TIME' TEXT," + // 15: consultDateTime
                "'EXT_BIZ_TYPE' INTEGER," + // 16: extBizType
                "'EXT_BIZ_ID' TEXT," + // 17: extBizId
                "'EXT_BIZ_DESC' TEXT," + // 18: extBizDesc
                "'READ_STATUS' INTEGER," + // 19: readStatus
                "'_EXP_COLUMN1' TEXT," + // 20: _expColumn1
                "'_EXP_COLUMN2' TEXT);"); // 21: _expColumn2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ONLINE_CONSULT_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OnlineConsultMessage entity) {
        // Clearing first matters because greenDAO reuses compiled statements. A slot skipped below
        // for a null field would otherwise keep the previous entity's value; a cleared slot is
        // bound as NULL.
        stmt.clearBindings();

        // Each slot number is the column ordinal plus one, because SQLiteStatement slots are
        // 1-based. A null id leaves slot 1 NULL, so SQLite picks the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long consultId = entity.getConsultId();
        if (consultId != null) {
            stmt.bindLong(2, consultId);
        }

        Long consultReplyId = entity.getConsultReplyId();
        if (consultReplyId != null) {
            stmt.bindLong(3, consultReplyId);
        }

        // Integer fields go through bindLong by widening; a status of 3 is stored as the INTEGER 3
        // and read back with getInt.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Integer consultType = entity.getConsultType();
        if (consultType != null) {
            stmt.bindLong(5, consultType);
        }

        Integer firstConsult = entity.getFirstConsult();
        if (firstConsult != null) {
            stmt.bindLong(6, firstConsult);
        }

        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(7, userType);
        }

        Long patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindLong(8, patientId);
        }

        // Text columns use bindString; a null name leaves slot 9 cleared, which stores NULL.
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(9, patientName);
        }

        Integer patientSex = entity.getPatientSex();
        if (patientSex != null) {
            stmt.bindLong(10, patientSex);
        }

        Integer patientAge = entity.getPatientAge();
        if (patientAge != null) {
            stmt.bindLong(11, patientAge);
        }

        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(12, doctorId);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(13, text);
        }

        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(14, images);
        }

        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(15, voice);
        }

        String consultDateTime = entity.getConsultDateTime();
        if (consultDateTime != null) {
            stmt.bindString(16, consultDateTime);
        }

        Integer extBizType = entity.getExtBizType();
        if (extBizType != null) {
            stmt.bindLong(17, extBizType);
        }

        String extBizId = entity.getExtBizId();
        if (extBizId != null) {
            stmt.bindString(18, extBizId);
        }

        String extBizDesc = entity.getExtBizDesc();
        if (extBizDesc != null) {
            stmt.bindString(19, extBizDesc);
        }

        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(20, readStatus);
        }

        String _expColumn1 = entity.get_expColumn1();
        if (_expColumn1 != null) {
            stmt.bindString(21, _expColumn1);
        }

        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            stmt.bindString(22, _expColumn2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0. isNull is checked first because Cursor.getLong
        // does not define its result for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OnlineConsultMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, which is 0 for a plain query
        // and larger when these columns follow others in a joined row. For offset 5, consultId
        // comes from column 6 and _expColumn2 from column 26. Every column is null-checked, so SQL
        // NULL becomes a Java null, never 0.
        OnlineConsultMessage entity = new OnlineConsultMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // consultId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // consultReplyId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // consultType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // firstConsult
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // userType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // patientId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // patientName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // patientSex
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // patientAge
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // doctorId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // text
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // images
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // voice
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // consultDateTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // extBizType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extBizId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extBizDesc
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // readStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _expColumn1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // _expColumn2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineConsultMessage entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor version. A refresh therefore also nulls fields whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConsultId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConsultReplyId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setConsultType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFirstConsult(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUserType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPatientId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPatientName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPatientSex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPatientAge(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDoctorId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImages(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVoice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setConsultDateTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtBizType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setExtBizId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtBizDesc(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReadStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.set_expColumn1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.set_expColumn2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected Long updateKeyAfterInsert(OnlineConsultMessage entity, long rowId) {
        // Receives the rowid SQLite returned. Because _id aliases the rowid, writing it back lets
        // later updates and deletes of this object find its row; for example, an entity inserted
        // with a null id might get 42 here, and getId then returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OnlineConsultMessage entity) {
        // A null entity yields a null key rather than a NullPointerException, and so does an
        // entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities may be written to, which setId above
        // and the in-place readEntity need.
        return true;
    }

}
