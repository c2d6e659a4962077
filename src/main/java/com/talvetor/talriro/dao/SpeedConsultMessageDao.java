/*
 * Maps SpeedConsultMessage entities to and from the SPEED_CONSULT_MESSAGE SQLite table on top of
 * greenDAO's AbstractDao, keyed by the Long id. createTable and dropTable manage the schema.
 * bindValues writes an entity's 26 fields into a statement; readEntity and readKey turn a cursor
 * row back into fields; updateKeyAfterInsert stores the row id that SQLite assigns. All of them
 * share one column order, the ordinals 0 to 25 in SpeedConsultMessageDao$Properties: the bind
 * index is the ordinal plus one, and the cursor column is the offset plus the ordinal.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SPEED_CONSULT_MESSAGE".
*/
public class SpeedConsultMessageDao extends AbstractDao<SpeedConsultMessage, Long> {

    /**
     * createTable and dropTable spell the same name inline in single quotes, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "SPEED_CONSULT_MESSAGE";

    /**
     * Builds the DAO from the table configuration alone, with no session.
     */
    public SpeedConsultMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a DaoSession, which is passed to the base class together with the
     * configuration.
     */
    public SpeedConsultMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does nothing; with false, an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the ordinals used everywhere else, from '_id' at 0 to
        // '_EXP_COLUMN5' at 25. '_id' is INTEGER PRIMARY KEY, so it is SQLite's row id, and an
        // insert that leaves it NULL gets an id from SQLite. Rows whose SESSION_ID is NULL do not
        // conflict under UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "'SPEED_CONSULT_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATUS' INTEGER," + // 1: status
                "'SESSION_ID' TEXT UNIQUE ," + // 2: sessionId
                "'ORDER_KEY' TEXT," + // 3: orderKey
                "'CONSULT_TYPE' INTEGER," + // 4: consultType
                "'CONSULT_REPLY_ID' INTEGER," + // 5: consultReplyId
                "'FIRST_CONSULT' INTEGER," + // 6: firstConsult
                "'USER_TYPE' INTEGER," + // 7: userType
                "'PATIENT_ID' INTEGER," + // 8: patientId
                "'PATIENT_NAME' TEXT," + // 9: patientName
                "'PATIENT_SEX' INTEGER," + // 10: patientSex
                "'PATIENT_AGE' INTEGER," + // 11: patientAge
                "'DOCTOR_ID' TEXT," + // 12: doctorId
                "'TEXT' TEXT," + // 13: text
                "'IMAGES' TEXT," + // 14: images
                "'VOICE' TEXT," + // 15: voice
                "'CONSULT_DATE_TIME' TEXT," + // 16: consultDateTime
                "'EXT_BIZ_TYPE' INTEGER," + // 17: extBizType
                "'EXT_BIZ_ID' TEXT," + // 18: extBizId
                "'EXT_BIZ_DESC' TEXT," + // 19: extBizDesc
                "'READ_STATUS' INTEGER," + // 20: readStatus
                "'_EXP_COLUMN1' TEXT," + // 21: _expColumn1
                "'_EXP_COLUMN2' TEXT," + // 22: _expColumn2
                "'_EXP_COLUMN3' TEXT," + // 23: _expColumn3
                "'_EXP_COLUMN4' TEXT," + // 24: _expColumn4
                "'_EXP_COLUMN5' TEXT);"); // 25: _expColumn5
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS 'SPEED_CONSULT_MESSAGE',
        // which is a no-op when the table is absent; with false, execSQL throws in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPEED_CONSULT_MESSAGE'";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement with the entity's fields at one-based indexes 1 to 26 in column
     * order. The base class then executes the statement to insert or update the row.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SpeedConsultMessage entity) {
        // Resetting every parameter to NULL first means a null field, which the code below skips,
        // is stored as NULL instead of keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL, so SQLite chooses the row id, and updateKeyAfterInsert
        // copies it back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are widened into bindLong. For example, a status of 3 is bound as 3L at
        // index 2, which is ordinal 1 plus one.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
 
        // Strings go through bindString at the ordinal plus one; sessionId has ordinal 2, so it
        // binds at index 3.
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        String orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindString(4, orderKey);
        }
 
        Integer consultType = entity.getConsultType();
        if (consultType != null) {
            stmt.bindLong(5, consultType);
        }
 
        Long consultReplyId = entity.getConsultReplyId();
        if (consultReplyId != null) {
            stmt.bindLong(6, consultReplyId);
        }
 
        Integer firstConsult = entity.getFirstConsult();
        if (firstConsult != null) {
            stmt.bindLong(7, firstConsult);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(8, userType);
        }
 
        Long patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindLong(9, patientId);
        }
 
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(10, patientName);
        }
 
        Integer patientSex = entity.getPatientSex();
        if (patientSex != null) {
            stmt.bindLong(11, patientSex);
        }
 
        Integer patientAge = entity.getPatientAge();
        if (patientAge != null) {
            stmt.bindLong(12, patientAge);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(13, doctorId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(14, text);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(15, images);
        }
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(16, voice);
        }
 
        String consultDateTime = entity.getConsultDateTime();
        if (consultDateTime != null) {
            stmt.bindString(17, consultDateTime);
        }
 
        Integer extBizType = entity.getExtBizType();
        if (extBizType != null) {
            stmt.bindLong(18, extBizType);
        }
 
        String extBizId = entity.getExtBizId();
        if (extBizId != null) {
            stmt.bindString(19, extBizId);
        }
 
        String extBizDesc = entity.getExtBizDesc();
        if (extBizDesc != null) {
            stmt.bindString(20, extBizDesc);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(21, readStatus);
        }
 
        String _expColumn1 = entity.get_expColumn1();
        if (_expColumn1 != null) {
            stmt.bindString(22, _expColumn1);
        }
 
        String _expColumn2 = entity.get_expColumn2();
        if (_expColumn2 != null) {
            stmt.bindString(23, _expColumn2);
        }
 
        String _expColumn3 = entity.get_expColumn3();
        if (_expColumn3 != null) {
            stmt.bindString(24, _expColumn3);
        }
 
        String _expColumn4 = entity.get_expColumn4();
        if (_expColumn4 != null) {
            stmt.bindString(25, _expColumn4);
        }
 
        String _expColumn5 = entity.get_expColumn5();
        if (_expColumn5 != null) {
            // Index 26 is the last parameter; a new column would bind at 27, matching ordinal 26
            // in the Properties class and in the table definition.
            stmt.bindString(26, _expColumn5);
        }
    }

    /**
     * Reads only the id, from the column at offset, and returns null when that cell is NULL
     * instead of returning a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, where offset is the index of the id column. With
     * offset 0 status comes from column 1; with offset 10 it comes from column 11.
     */
    @Override
    public SpeedConsultMessage readEntity(Cursor cursor, int offset) {
        // Each cell is checked with isNull first, so NULL becomes a null field. The arguments are
        // passed in column order, ordinal 0 to 25, which must match the constructor's parameter
        // order.
        SpeedConsultMessage entity = new SpeedConsultMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderKey
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // consultType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // consultReplyId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // firstConsult
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // userType
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // patientId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // patientName
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // patientSex
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // patientAge
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // doctorId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // text
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // images
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // voice
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // consultDateTime
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // extBizType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extBizId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extBizDesc
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // readStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _expColumn1
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // _expColumn2
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // _expColumn3
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _expColumn4
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // _expColumn5
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, with the same offsets and null
     * handling as the constructor-based readEntity. A field whose column is NULL is set to null
     * rather than left as it was.
     */
    @Override
    public void readEntity(Cursor cursor, SpeedConsultMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConsultType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setConsultReplyId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFirstConsult(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPatientId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPatientName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPatientSex(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPatientAge(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDoctorId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImages(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVoice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setConsultDateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtBizType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setExtBizId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtBizDesc(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReadStatus(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.set_expColumn1(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.set_expColumn2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.set_expColumn3(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.set_expColumn4(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.set_expColumn5(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. Storing it on the entity lets later
     * getKey calls, updates and deletes find the row; for example, the first insert into an empty
     * table gets rowId 1, which becomes the id.
     */
    @Override
    protected Long updateKeyAfterInsert(SpeedConsultMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id has not been set yet.
     */
    @Override
    public Long getKey(SpeedConsultMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A constant true tells the base class that entities of this table can be updated; the answer
     * never depends on the entity.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
