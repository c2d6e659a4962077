/*
 * SQLiteOpenHelper for tip_statistic.db. The first time the database is opened, Android calls
 * onCreate, which runs the single table statement.
 */
package com.talvetor.tipstatistic.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The statistics database: one table of events, made by SqlFactory.createTableSql.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String NAME = "tip_statistic.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, whose body is empty.
	 */
	private static final int VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SqlFactory.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
