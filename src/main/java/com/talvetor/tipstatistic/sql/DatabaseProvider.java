/*
 * Stores page visit events in the TIP_EVENT SQLite table and reads them back, using SQL text built
 * by SqlFactory. It keeps separate read and write handles from DatabaseHelper. Each operation
 * opens the handle it needs lazily and reopens it after close, so callers need no open call first.
 * Events go in through insertEvent and come out of queryEvents as new PageEventEntity objects, and
 * clearEvents removes every row.
 */
package com.talvetor.tipstatistic.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talvetor.tipstatistic.entity.EventEntity;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseProvider {
	static private DatabaseProvider instance = null;
	private DatabaseHelper dbhelper = null;

	private SQLiteDatabase mReaddb = null;
	private SQLiteDatabase mWritedb = null;

	public DatabaseProvider(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	public void close() {
		if (mReaddb != null && mReaddb.isOpen()) {
			mReaddb.close();
		}
		if (mWritedb != null && mWritedb.isOpen()) {
			mWritedb.close();
		}
	}
	
	public void openReadDatabase() {
		if (mReaddb == null || !mReaddb.isOpen()) {
			this.mReaddb = dbhelper.getReadableDatabase();
		}
	}

	public void openWriteDatabase() {
		if (mWritedb == null || !mWritedb.isOpen()) {
			this.mWritedb = dbhelper.getWritableDatabase();
		}
	}

	/**
	 * 插入事件
	 * 
	 * @return 插入是否成功
	 */
	public boolean insertEvent(PageEventEntity event) {
		// Only android.database.SQLException is caught; any other runtime failure propagates to
		// the caller.
		boolean flag = false;
		try {
			openWriteDatabase();
			execInsert(event);
			flag = true;
		} catch (SQLException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	private void execInsert(PageEventEntity event) {
		String sql = SqlFactory.insertSql(event);
		mWritedb.execSQL(sql);
	}

	/**
	 * 查询所有事件
	 * 
	 * @return 所有事件
	 */
	public List<EventEntity> queryEvents() {

		String sql = SqlFactory.selectAllSql();
		List<EventEntity> eventList = new ArrayList<EventEntity>();
		// Any exception, such as one from a missing column, is printed, and the rows read so far
		// are returned. An empty list can therefore mean either no rows or a failure.
		try {
			openReadDatabase();
			Cursor cursor = mReaddb.rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				do {
					eventList.add(readEvent(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eventList;
	}

	private EventEntity readEvent(Cursor cursor) {
		PageEventEntity event = new PageEventEntity();
		/**
		 * 结构 TABLE TIP_EVENT _ID integer primary key autoincrement , visitetime
		 * number, referpagename Text, pagename Text, deviceid Text, os Text,
		 * osversion Text, version Text, token Text
		 */
		event.setVisitTime(getLongColumn(cursor, "visitetime"));
		event.setReferPage(getStringColumn(cursor, "referpagename"));
		event.setPageName(getStringColumn(cursor, "pagename"));
		event.setClient(getStringColumn(cursor, "os"));
		event.setOsVersion(getStringColumn(cursor, "osversion"));
		event.setAppVersion(getStringColumn(cursor, "version"));
		// token列存放extra字段
		event.setExtra(getStringColumn(cursor, "token"));
		return event;
	}

	private String getStringColumn(Cursor cursor, String colname) {
		// getColumnIndex returns -1 for an unknown name, and reading that index throws an
		// exception, which queryEvents catches.
		return cursor.getString(cursor.getColumnIndex(colname));
	}

	private Long getLongColumn(Cursor cursor, String colname) {
		return cursor.getLong(cursor.getColumnIndex(colname));
	}

	/**
	 * 删除全部事件
	 * 
	 * @return 删除是否成功
	 */
	public boolean clearEvents() {

		String sql = SqlFactory.deleteAllSql();
		boolean flag = true;
		try {
			openWriteDatabase();
			mWritedb.execSQL(sql);
		} catch (SQLException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
}
