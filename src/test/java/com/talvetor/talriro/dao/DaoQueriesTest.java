/*
 * Exercises the greenDAO-generated DAOs against an in-memory SQLite database, created before each
 * test and closed after it. Each test saves rows with insertOrReplace. It then checks which rows
 * survive, through the DAO and through raw SQL built from the generated column names. A row whose
 * unique key repeats replaces the earlier row instead of adding one. intQuery reads the first
 * column of the first result row.
 */
package com.talvetor.talriro.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvetor.talriro.common.storage.ConsultHistoryMessageField;

import de.greenrobot.dao.internal.DaoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The message tables as the storage layer queries them: one home row a type, paged business rows, shared consult columns. */
@RunWith(RobolectricTestRunner.class)
public class DaoQueriesTest {
    private SQLiteDatabase db;

    @Before
    public void open() {
        // create(null) makes a database held only in memory, so nothing carries over between
        // tests.
        db = SQLiteDatabase.create(null);
        // false means the tables are created without IF NOT EXISTS, which works because the
        // database is new.
        HomeMessageDao.createTable(db, false);
        BusinessMessageDao.createTable(db, false);
        PayStatusDao.createTable(db, false);
        BeforeConsultHistoryMessageDao.createTable(db, false);
    }

    @After
    public void close() {
        db.close();
    }

    private static HomeMessage home(String type, int count) {
        HomeMessage m = new HomeMessage();
        m.setHomeType(type);
        m.setCount(count);
        return m;
    }

    /**
     * Assumes the query returns a row. With no row, moveToFirst returns false and getInt fails.
     * The cursor is closed before the value is returned.
     */
    private static int intQuery(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        int v = c.getInt(0);
        c.close();
        return v;
    }

    @Test
    public void aHomeTypeKeepsOneRowWhoseCountIsTheLastSaved() {
        HomeMessageDao dao = new HomeMessageDao(new DaoConfig(db, HomeMessageDao.class));
        // Two saves of the same home type leave one row holding the later count, 2. With Default
        // added there are two rows, and the sum is 2+1=3.
        dao.insertOrReplace(home("Coupon", 1));
        dao.insertOrReplace(home("Coupon", 2));
        dao.insertOrReplace(home("Default", 1));

        assertEquals(2, dao.count());
        String count = HomeMessageDao.Properties.Count.columnName;
        assertEquals(2, intQuery(db, "select " + count + " from HOME_MESSAGE where "
                + HomeMessageDao.Properties.HomeType.columnName + "=?", "Coupon"));
        assertEquals(3, intQuery(db, "select sum(" + count + ") from HOME_MESSAGE"));
    }

    @Test
    public void businessRowsReplaceBySameKeyAndPageByHomeTypeNewestFirst() {
        BusinessMessageDao dao = new BusinessMessageDao(new DaoConfig(db, BusinessMessageDao.class));
        // Each row holds a unique key, a home type and a date. couponRemind_1 appears twice, so
        // its second insert replaces the first row's date.
        String[][] rows = {{"couponRemind_1", "Coupon", "2026-12-01 10:00"}, {"x_1", "Default", "2026-12-02 10:00"},
                {"couponRemind_1", "Coupon", "2026-12-03 10:00"}, {"couponRemind_2", "Coupon", "2026-12-04 10:00"}};
        for (String[] r : rows) {
            BusinessMessage m = new BusinessMessage();
            m.setUnique(r[0]);
            m.setHomeType(r[1]);
            m.setDate(r[2]);
            dao.insertOrReplace(m);
        }
        // Takes the Coupon rows newest first, first page of ten. couponRemind_2 comes first, then
        // couponRemind_1 with its replaced date; the replaced earliest date no longer exists.
        List<BusinessMessage> page = dao.queryBuilder().where(BusinessMessageDao.Properties.HomeType.eq("Coupon"))
                .orderDesc(BusinessMessageDao.Properties.Date).limit(10).offset(0).list();

        assertEquals(2, page.size());
        assertEquals("2026-12-04 10:00", page.get(0).getDate());
        assertEquals("2026-12-03 10:00", page.get(1).getDate());
        // Backticks quote the column name so the statement also parses if the name is an SQL
        // keyword. Deleting the Default row leaves the two coupon rows.
        db.execSQL("delete from BUSINESS_MESSAGE where `" + BusinessMessageDao.Properties.Unique.columnName + "` = ?",
                new Object[]{"x_1"});
        assertEquals(2, dao.count());
    }

    @Test
    public void payStatusOfAnOrderAndTypeIsOverwritten() {
        PayStatusDao dao = new PayStatusDao(new DaoConfig(db, PayStatusDao.class));
        // The same order id and type are saved with status 0 and then 1. One row remains, holding
        // 1.
        for (int state : new int[]{0, 1}) {
            PayStatus s = new PayStatus();
            s.set_orderId("42");
            s.set_orderType("video");
            s.set_orderStatue(state);
            dao.insertOrReplace(s);
        }
        assertEquals(1, dao.count());
        assertEquals(1, intQuery(db, "select " + PayStatusDao.Properties._orderStatue.columnName + " from PAY_STATUS where "
                + PayStatusDao.Properties._orderId.columnName + "=? and " + PayStatusDao.Properties._orderType.columnName + "=?",
                "42", "video"));
    }

    @Test
    public void beforeConsultRowsReadBackThroughTheConsultColumnNames() {
        BeforeConsultHistoryMessageDao dao = new BeforeConsultHistoryMessageDao(new DaoConfig(db, BeforeConsultHistoryMessageDao.class));
        // Two messages of session c-1, ids 7 and 9, have distinct unique keys, so both rows stay.
        for (long id : new long[]{7, 9}) {
            BeforeConsultHistoryMessage m = new BeforeConsultHistoryMessage();
            m.set_sessionId("c-1");
            m.set_messageId(id);
            m.set_text("reply " + id);
            m.set_unique("c-1_" + id);
            dao.insertOrReplace(m);
        }
        String id = BeforeConsultHistoryMessageDao.Properties._messageId.columnName;
        // The subquery finds the highest message id in the session, 9, and the outer query fetches
        // that row.
        Cursor c = db.rawQuery("select * from BEFORE_CONSULT_HISTORY_MESSAGE where " + id + "=(select max(" + id
                + ") from BEFORE_CONSULT_HISTORY_MESSAGE where " + BeforeConsultHistoryMessageDao.Properties._sessionId.columnName
                + "=?)", new String[]{"c-1"});
        c.moveToFirst();
        // Columns are found by ConsultHistoryMessageField names. These must match the DAO's column
        // names, or getColumnIndex returns -1.
        assertEquals("reply 9", c.getString(c.getColumnIndex(ConsultHistoryMessageField._text.columnName)));
        assertEquals(9, c.getLong(c.getColumnIndex(ConsultHistoryMessageField._messageId.columnName)));
        c.close();
    }
}
