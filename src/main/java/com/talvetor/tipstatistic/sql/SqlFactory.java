/*
 * Builds the SQL text for the TIP_EVENT table: its creation, a positional insert of one
 * PageEventEntity, a full delete and a full select.
 */
package com.talvetor.tipstatistic.sql;

import android.database.DatabaseUtils;

import com.talvetor.tipstatistic.entity.PageEventEntity;

public class SqlFactory {

	// 创建表
	public static String createTableSql() {
		String sql = "create table IF NOT EXISTS TIP_EVENT"
				+ "(_ID integer primary key autoincrement ,"
				+ "visitetime number," + "referpagename Text,"
				+ "pagename Text," + "deviceid Text," + "os Text,"
				+ "osversion Text," + "version Text," + "token Text" + ")";
		return sql;
	}

	// 插入语句
	public static String insertSql(PageEventEntity event) {
		StringBuffer sb = new StringBuffer();
		// Values follow the column order of createTableSql. The leading null lets SQLite assign
		// _ID, and visitTime goes in unquoted as a number.
		sb.append("insert into TIP_EVENT values(").append(" null,")
				.append(event.getVisitTime()).append(",")
				.append(quote(event.getReferPage())).append(",")
				.append(quote(event.getPageName())).append(",")
				.append(quote(event.getDeviceId())).append(",")
				.append(quote(event.getClient())).append(",")
				.append(quote(event.getOsVersion())).append(",")
				.append(quote(event.getAppVersion())).append(",")
				.append(quote(event.getExtra())).append(")");
		// token列存放extra字段
		return sb.toString();
	}

	// 文本值转义为SQL字面量，null写成NULL
	private static String quote(String value) {
		// sqlEscapeString wraps the value in single quotes and doubles any quotes inside it, so
		// "it's" becomes 'it''s'.
		return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
	}

	// 删除语句
	public static String deleteAllSql() {
		String sql = "delete from TIP_EVENT where 1=1";
		return sql;
	}

	// select sql
	public static String selectAllSql() {
		// There is no ORDER BY, so SQLite may return the rows in any order.
		String sql = "select * from TIP_EVENT";
		return sql;
	}

}
