/*
 * Describes each column of the SPEED_CONSULT_MESSAGE table as a greenDAO Property, pairing an
 * entity field name and Java type with its SQL column name and a zero-based ordinal. The ordinals
 * run from 0 to 25 and follow the column order of SpeedConsultMessageDao's CREATE TABLE statement.
 * bindValues uses the ordinal plus one as the bind index, and readEntity reads the cursor column
 * at offset plus the ordinal. A column can therefore be added or moved only by changing all three
 * places together.
 */
package com.talvetor.talriro.dao;

import de.greenrobot.dao.Property;

/** 
 * Properties of entity SpeedConsultMessage.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class SpeedConsultMessageDao$Properties {
    /**
     * Ordinal 0 is the only property flagged as primary key. Its column is "_id" rather than the
     * upper-case form every other column uses, and readKey reads it back at offset 0.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    /**
     * The Integer and Long types are boxed, so each column can hold null; the DAO skips binding
     * null fields and reads NULL columns back as null.
     */
    public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
    /**
     * The table declares this column UNIQUE, so SQLite rejects a second row with the same non-null
     * session id.
     */
    public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
    public final static Property OrderKey = new Property(3, String.class, "orderKey", false, "ORDER_KEY");
    public final static Property ConsultType = new Property(4, Integer.class, "consultType", false, "CONSULT_TYPE");
    public final static Property ConsultReplyId = new Property(5, Long.class, "consultReplyId", false, "CONSULT_REPLY_ID");
    public final static Property FirstConsult = new Property(6, Integer.class, "firstConsult", false, "FIRST_CONSULT");
    public final static Property UserType = new Property(7, Integer.class, "userType", false, "USER_TYPE");
    public final static Property PatientId = new Property(8, Long.class, "patientId", false, "PATIENT_ID");
    public final static Property PatientName = new Property(9, String.class, "patientName", false, "PATIENT_NAME");
    public final static Property PatientSex = new Property(10, Integer.class, "patientSex", false, "PATIENT_SEX");
    public final static Property PatientAge = new Property(11, Integer.class, "patientAge", false, "PATIENT_AGE");
    public final static Property DoctorId = new Property(12, String.class, "doctorId", false, "DOCTOR_ID");
    public final static Property Text = new Property(13, String.class, "text", false, "TEXT");
    public final static Property Images = new Property(14, String.class, "images", false, "IMAGES");
    public final static Property Voice = new Property(15, String.class, "voice", false, "VOICE");
    public final static Property ConsultDateTime = new Property(16, String.class, "consultDateTime", false, "CONSULT_DATE_TIME");
    public final static Property ExtBizType = new Property(17, Integer.class, "extBizType", false, "EXT_BIZ_TYPE");
    public final static Property ExtBizId = new Property(18, String.class, "extBizId", false, "EXT_BIZ_ID");
    public final static Property ExtBizDesc = new Property(19, String.class, "extBizDesc", false, "EXT_BIZ_DESC");
    public final static Property ReadStatus = new Property(20, Integer.class, "readStatus", false, "READ_STATUS");
    public final static Property _expColumn1 = new Property(21, String.class, "_expColumn1", false, "_EXP_COLUMN1");
    public final static Property _expColumn2 = new Property(22, String.class, "_expColumn2", false, "_EXP_COLUMN2");
    public final static Property _expColumn3 = new Property(23, String.class, "_expColumn3", false, "_EXP_COLUMN3");
    public final static Property _expColumn4 = new Property(24, String.class, "_expColumn4", false, "_EXP_COLUMN4");
    public final static Property _expColumn5 = new Property(25, String.class, "_expColumn5", false, "_EXP_COLUMN5");
}
