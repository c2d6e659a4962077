/*
 * Keeps one per-user local store: a SQLite database accessed through greenDAO, plus a small
 * SharedPreferences file for the uploaded photo address and a read flag. getInstance takes the
 * user key from the application's logged-in user data, and initialize takes it directly; when the
 * key changes, reopenDatabase replaces the database handle, session and every DAO on the single
 * shared instance. Callers keep using the same object, so all later queries go to the new user's
 * file. The data methods either run raw SQL on the shared database handle or build greenDAO
 * queries on the matching DAO. The paging methods fetch newest-first and then reverse each page,
 * and the preference keys are suffixed with currentUserKey so each user's values stay apart.
 */
package com.talvetor.talriro.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.utils.PageUtil;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.dao.BusinessMessageDao;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.dao.ConsultHistoryMessageDao;
import com.talvetor.talriro.dao.DaoMaster;
import com.talvetor.talriro.dao.DaoMaster.DevOpenHelper;
import com.talvetor.talriro.dao.DaoSession;
import com.talvetor.talriro.dao.HomeMessage;
import com.talvetor.talriro.dao.HomeMessageDao;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.dao.OnlineConsultMessageDao;
import com.talvetor.talriro.dao.PayStatus;
import com.talvetor.talriro.dao.PayStatusDao;
import com.talvetor.talriro.dao.SpeedConsultMessage;
import com.talvetor.talriro.dao.SpeedConsultMessageDao;
import com.talvetor.talriro.dao.SpeedConsultMessageDao$Properties;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorageManager {

	/**
	 * Single shared instance; it is created once and afterwards only has its database and DAOs
	 * swapped in place, never replaced.
	 */
	private static StorageManager instance = null;
	/**
	 * Guards creation and reopening in getInstance and initialize so two threads cannot open
	 * different user databases onto the instance at the same time.
	 */
	private static Object lock = new Object();

	private DaoMaster daoMaster;
	private DaoSession daoSession;

	protected SQLiteDatabase database;
	protected ConsultHistoryMessageDao consultHistoryMessageDao;
	protected BeforeConsultHistoryMessageDao beforeConsultHistoryMessageDao;
	protected PayStatusDao payStatusDao;
	protected HomeMessageDao homeMessageDao;
	protected BusinessMessageDao businessMessageDao;
	protected OnlineConsultMessageDao onlineConsultMessageDao;
	protected SpeedConsultMessageDao speedConsultMessageDao;

	/**
	 * Key of the user whose database is currently open; reopenDatabase is the only place that sets
	 * it, and it also suffixes the preference keys below.
	 */
	private static String currentUserKey = "";

	/**
	 * Reassigned on every preference call, so it holds only the most recent lookup and is not a
	 * long-lived cache.
	 */
	private SharedPreferences preferences = null;

	/**
	 * One preference file is shared by all users; the entries are separated per user only by the
	 * key suffix added in the methods below.
	 */
	private final String publishStorageName = "PUBLISH_STORAGE";
	private final String publishPhotoKey = "PUBLISH_PHOTO";
	private final String publishReadStateKey = " PUBLISH_READSTATE";

	/**
	 * Builds the first connection for the given user key; it does not set currentUserKey, so that
	 * field keeps its prior value until reopenDatabase runs.
	 */
	private StorageManager(Context mContext, String userKey) {
		// Each user gets its own database file, named "<userKey>_talriro". An empty key gives
		// "_talriro".
		DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				mContext.getApplicationContext(), userKey + "_talriro", null);
		// Every method here reads and writes through this one writable handle, including the raw
		// SQL queries that bypass the DAOs.
		database = helper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		// All DAOs below come from this session, so they share the database handle opened above.
		daoSession = daoMaster.newSession();
		consultHistoryMessageDao = daoSession.getConsultHistoryMessageDao();

		beforeConsultHistoryMessageDao = daoSession.getBeforeConsultHistoryMessageDao();
		payStatusDao = daoSession.getPayStatusDao();
		homeMessageDao = daoSession.getHomeMessageDao();
		businessMessageDao = daoSession.getBusinessMessageDao();

		onlineConsultMessageDao = daoSession.getOnlineConsultMessageDao();
		speedConsultMessageDao = daoSession.getSpeedConsultMessageDao();
	}

	/**
	 * Returns the shared instance for whoever is logged in now: the user key is the user's mobile
	 * number, and the database is reopened whenever that key differs from currentUserKey.
	 */
	public static StorageManager getInstance(Context mContext) {
		synchronized (lock) {
			String userKey = "";

			// The cast requires the application object to be TalriroApplication; any other
			// application class throws ClassCastException here.
			TalriroApplication application = (TalriroApplication) mContext
					.getApplicationContext();
			UserData userData = application.getUserData();
			// With no logged-in user data the key stays empty, so calls made while logged out
			// share the "_talriro" database.
			if (userData != null)
				userKey = userData.getMobile();

			// First call creates the instance; later calls reuse it and reopen only on a key
			// change, for example from "" to the mobile number after login.
			if (instance == null) {
				instance = new StorageManager(mContext, userKey);
			} else if (currentUserKey == null
					|| !currentUserKey.equals(userKey)) {
				// Swaps the connection in place rather than creating a new instance, so references
				// callers already hold now point at the new user's data.
				reopenDatabase(mContext, userKey);
			}
		}
		return instance;
	}

	/**
	 * Must run while holding lock and with instance non-null, as both callers ensure. It records
	 * the key first, then replaces the handle, master, session and every DAO together so no DAO is
	 * left pointing at the old file.
	 */
	private static void reopenDatabase(Context mContext, String userKey) {
		currentUserKey = userKey;
		DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				mContext.getApplicationContext(), userKey + "_talriro", null);

		// The file name follows the same rule as the constructor, so key "abc" opens
		// "abc_talriro".
		instance.database = helper.getWritableDatabase();
		instance.daoMaster = new DaoMaster(instance.database);
		instance.daoSession = instance.daoMaster.newSession();
		instance.consultHistoryMessageDao = instance.daoSession
				.getConsultHistoryMessageDao();

		instance.beforeConsultHistoryMessageDao = instance.daoSession.getBeforeConsultHistoryMessageDao();
		instance.payStatusDao = instance.daoSession.getPayStatusDao();
		instance.homeMessageDao = instance.daoSession.getHomeMessageDao();
		instance.businessMessageDao = instance.daoSession
				.getBusinessMessageDao();

		instance.onlineConsultMessageDao = instance.daoSession
				.getOnlineConsultMessageDao();
		instance.speedConsultMessageDao = instance.daoSession
				.getSpeedConsultMessageDao();

	}

	/**
	 * Like getInstance but with the key supplied by the caller; when an instance exists it always
	 * reopens, even if the key is unchanged.
	 */
	public static void initialize(Context mContext, String ssid) {
		synchronized (lock) {
			if (instance == null) {
				instance = new StorageManager(mContext, ssid);
			} else {
				reopenDatabase(mContext, ssid);
			}
		}
	}

	/**
	 * Only closes the current handle; instance and its DAOs are kept, and this method does not
	 * take lock.
	 */
	public static void close() {
		if (instance != null) {
			if (instance.database.isOpen()) {
				instance.database.close();
			}
		}
	}

	/** ************************* 首页消息 ********************************************** */

	/**
	 * 保存首页消息
	 */
	public void saveHomeMessage(HomeMessage homeMessage) {
		// Insert-or-replace, so saving a message whose key already exists overwrites that row
		// instead of adding a second one.
		homeMessageDao.insertOrReplace(homeMessage);
	}

	/**
	 * 获得首页某个类型消息的总数
	 */
	public int getHomeCount(String homeType) {
		// Returns the count column of the first row of that home type, or 0 when no row matches.
		int count = 0;

		String sql = "select " + HomeMessageDao.Properties.Count.columnName
				+ " from HOME_MESSAGE where "
				+ HomeMessageDao.Properties.HomeType.columnName + "=?";

		// String.valueOf turns a null argument into the text "null", so a null type matches rows
		// stored as "null", not SQL NULL; the other home-type methods do the same.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(homeType) });
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}

		cursor.close();
		return count;
	}

	/**
	 * 获得首页推送咨询的总数
	 */
	public int getPushConsultCount() {
		int count = 0;

		// Adds up the count column over every row whose module is push_consult, so several push
		// types give one combined badge number.
		String sql = "select sum("
				+ HomeMessageDao.Properties.Count.columnName
				+ ") from HOME_MESSAGE where "
				+ HomeMessageDao.Properties.Module.columnName
				+ " = 'push_consult'";

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}

		cursor.close();
		return count;
	}

	/**
	 * 获得首页的消息总和
	 */
	public int getTotalHomeCount() {
		int totalCount = 0;

		// Sum over the whole table with no filter, including rows of type Ignore that
		// getHomeMessages leaves out.
		String sql = "select sum(" + HomeMessageDao.Properties.Count.columnName
				+ ") from HOME_MESSAGE";

		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			totalCount = cursor.getInt(0);
		}

		cursor.close();
		return totalCount;
	}

	/**
	 * 重置某个消息类型的数量为0
	 */
	public void clearHomeCount(String homeType) {
		// Zeroes the counter but keeps the row, so the message stays in getHomeMessages; use
		// deleteHomeMessagesByType to remove it.
		String sql = "update HOME_MESSAGE set "
				+ HomeMessageDao.Properties.Count.columnName + "=0 where "
				+ HomeMessageDao.Properties.HomeType.columnName + "=?";
		database.execSQL(sql, new Object[] { String.valueOf(homeType) });
	}

	/**
	 * 获得首页所有消息
	 */
	public List<HomeMessage> getHomeMessages() {
		// Rows of type Ignore are skipped; rows are sorted on the text date column in descending
		// order, so the date strings must sort in time order for newest-first to hold.
		String sql = "select * from HOME_MESSAGE where "
				+ HomeMessageDao.Properties.HomeType.columnName
				+ " not in ('Ignore') order by "
				+ HomeMessageDao.Properties.Date.columnName + " desc";

		List<HomeMessage> homeMessages = new ArrayList<HomeMessage>();

		Cursor cursor = database.rawQuery(sql, null);
		// Each row is copied field by field into a new entity, and an empty table yields an empty
		// list rather than null.
		if (cursor.moveToFirst()) {
			do {
				HomeMessage homeMessage = new HomeMessage();
				// Columns are found by name, so the order of columns returned by select * does not
				// matter.
				homeMessage.setId(cursor.getLong(cursor
						.getColumnIndex(HomeMessageDao.Properties.Id.columnName)));
				homeMessage.setTitle(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.Title.columnName)));
				homeMessage.setModule(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.Module.columnName)));
				homeMessage.setHomeType(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.HomeType.columnName)));
				homeMessage.setDate(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.Date.columnName)));
				homeMessage.set_expColumn1(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties._expColumn1.columnName)));
				homeMessage.set_expColumn2(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties._expColumn2.columnName)));
				homeMessage.setBusiness(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.Business.columnName)));
				homeMessage.setContent(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.Content.columnName)));
				homeMessage.setCount(cursor.getInt(cursor
						.getColumnIndex(HomeMessageDao.Properties.Count.columnName)));
				homeMessage.setIcon(cursor
						.getString(cursor
								.getColumnIndex(HomeMessageDao.Properties.Icon.columnName)));
				homeMessages.add(homeMessage);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return homeMessages;
	}

	/**
	 * 删除指定类型的消息
	 */
	public void deleteHomeMessagesByType(String homeType) {
		// Removes every row of the type, not only one; removeHomeMessages runs the same statement.
		String sql = "delete from HOME_MESSAGE where "
				+ HomeMessageDao.Properties.HomeType.columnName + " =?";
		database.execSQL(sql, new Object[] { String.valueOf(homeType) });
	}

	/**
	 * 更新就诊后的消息
	 */
	public void updateAfterVisit(String content, String orderId) {
		// Home types for after-visit messages embed the order id, so order "42" updates the row
		// whose type is "AfterVisit_42".
		String homeType = "AfterVisit_" + orderId;
		String sql = "update HOME_MESSAGE set "
				+ HomeMessageDao.Properties.Content.columnName + " = ? where "
				+ HomeMessageDao.Properties.HomeType.columnName + " =?";

		// Only the content changes; count and date stay as they were, and nothing happens if no
		// row has that type.
		database.execSQL(sql, new Object[] { String.valueOf(content), homeType });
	}

	/** ************************* 事件消息 ********************************************** */

	public void saveBusinessMessage(BusinessMessage pushMessage) {
		// Insert-or-replace, so a message with an existing key overwrites the stored one.
		businessMessageDao.insertOrReplace(pushMessage);
	}

	public void deleteBusinessMessage(String unique) {
		// Backticks make SQLite read the column name as an identifier, so it parses even if the
		// name is an SQL keyword.
		String sql = "delete from BUSINESS_MESSAGE where `"
				+ BusinessMessageDao.Properties.Unique.columnName + "` = ?";
		database.execSQL(sql, new Object[] { String.valueOf(unique) });
	}

	public ResultListEntity<BusinessMessage> getBusinessMessagePage(
			int currentPage, int pageSize, String homeType) {

		// The same condition object is used both for the page query and for the total count passed
		// to createResultList.
		WhereCondition wc = BusinessMessageDao.Properties.HomeType.eq(homeType);

		QueryBuilder<BusinessMessage> qb = businessMessageDao.queryBuilder();
		qb.orderDesc(BusinessMessageDao.Properties.Date);
		qb.limit(currentPage);
		qb.offset((pageSize - 1) * currentPage);
		qb.where(wc);

		Query<BusinessMessage> query = qb.build();
		List<BusinessMessage> localPushErrors = query.list();
		PageUtil<BusinessMessage> pageUtil = new PageUtil<BusinessMessage>();
		return pageUtil.createResultList(currentPage, pageSize, businessMessageDao.queryBuilder().where(wc).count(),
				localPushErrors);
	}

	public void removeHomeMessages(String homeType) {
		// Same delete as deleteHomeMessagesByType.
		String sql = "delete from HOME_MESSAGE where "
				+ HomeMessageDao.Properties.HomeType.columnName + "=?";
		database.execSQL(sql, new Object[] { String.valueOf(homeType) });
	}

/** ************************咨询和应答消息********************************************/

	public void saveBeforeConsultHistory(
			List<BeforeConsultHistoryMessage> beforeConsultHistoryMessages) {
		// Plain inserts in one transaction, unlike the single-message save below, which replaces
		// an existing row with the same key.
		beforeConsultHistoryMessageDao
				.insertInTx(beforeConsultHistoryMessages);
	}

	public long saveBeforeConsultMessage(
			BeforeConsultHistoryMessage beforeConsultHistoryMessage) {
		// Returns the row id that insertOrReplace reports for the stored message.
		return beforeConsultHistoryMessageDao
				.insertOrReplace(beforeConsultHistoryMessage);
	}

	public void deleteBeforeConsultMessage(Long id) {
		beforeConsultHistoryMessageDao.deleteByKey(id);
	}

	public void saveBeforeConsultMessageIfNotNull(BeforeConsultHistoryMessage message){
		// A null message is ignored instead of being handed to the DAO.
		if(message!=null) {
			beforeConsultHistoryMessageDao.insertOrReplace(message);
		}
	}

	public ResultListEntity<BeforeConsultHistoryMessage> getBeforeConsultHistoryPage(
			int currentPage, int pageSize, WhereCondition wc) {
		// Pages are 1-based: page 1 is the newest pageSize messages matching wc.
		QueryBuilder<BeforeConsultHistoryMessage> qb = beforeConsultHistoryMessageDao.queryBuilder();
		qb.limit(pageSize);
		// For page 3 with size 20 the offset is 40, so rows 41 to 60 in newest-first order are
		// returned.
		qb.offset((currentPage - 1) * pageSize);
        //打开页面时逆向获取消息
		qb.orderDesc(BeforeConsultHistoryMessageDao.Properties._date,BeforeConsultHistoryMessageDao.Properties._messageId);
        qb.where(wc);
		Query<BeforeConsultHistoryMessage> query = qb.build();
		List<BeforeConsultHistoryMessage> messages = query.list();
        // Reversed after the query so each page reads oldest to newest, while paging still walks
        // backwards from the latest message.
        Collections.reverse(messages);
		PageUtil<BeforeConsultHistoryMessage> pageUtil = new PageUtil<BeforeConsultHistoryMessage>();
		// The total is counted with the same condition but without limit or offset, so it covers
		// every matching message.
		long total = countBeforeConsultHistory(wc);
		return pageUtil.createResultList(pageSize, currentPage, total, messages);
	}

	public long countBeforeConsultHistory(WhereCondition wc) {
		// Counts rows matching wc; the caller supplies the condition.
		QueryBuilder<BeforeConsultHistoryMessage> qb = beforeConsultHistoryMessageDao
				.queryBuilder();
		qb.where(wc);
		long count = qb.count();
		return count;
	}

	public BeforeConsultHistoryMessage getLatestBeforeConsultMessage(String sessionId){
		BeforeConsultHistoryMessage beforeConsultHistoryMessage = null;

		String primaryKey = BeforeConsultHistoryMessageDao.Properties._messageId.columnName;
		// The subquery finds the largest message id in the session, and the outer query then loads
		// the row with that id.
		String subSql="(select max("+primaryKey+") from BEFORE_CONSULT_HISTORY_MESSAGE " +
				"where "+ BeforeConsultHistoryMessageDao.Properties._sessionId.columnName+"=?)";
		StringBuffer sqlBuffer = new StringBuffer("select * from BEFORE_CONSULT_HISTORY_MESSAGE where ");
		sqlBuffer.append(primaryKey).append("=").append(subSql);
		String sql = sqlBuffer.toString();
		// When the session has no messages the subquery gives NULL, the comparison matches no row,
		// and the method returns null.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(sessionId) });
		if (cursor.moveToFirst()) {
			beforeConsultHistoryMessage = new BeforeConsultHistoryMessage();
			beforeConsultHistoryMessage.set_image(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._image.columnName)));
			beforeConsultHistoryMessage.set_audio(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._audio.columnName)));
			beforeConsultHistoryMessage.set_text(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._text.columnName)));
			beforeConsultHistoryMessage.set_date(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._date.columnName)));
			beforeConsultHistoryMessage.set_messageId(cursor.getLong(cursor.getColumnIndex(ConsultHistoryMessageField._messageId.columnName)));
			beforeConsultHistoryMessage.set_userType(cursor.getInt(cursor.getColumnIndex(ConsultHistoryMessageField._userType.columnName)));
			beforeConsultHistoryMessage.set_userId(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._userId.columnName)));
			beforeConsultHistoryMessage.set_state(cursor.getInt(cursor.getColumnIndex(ConsultHistoryMessageField._state.columnName)));
			beforeConsultHistoryMessage.set_patientId(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._patientId.columnName)));
		}
		cursor.close();
		return beforeConsultHistoryMessage;
	}

	public String getLatestBeforeConsultDate(String sessionId){
		// Takes the text maximum of the date column, so the result is the latest time only if the
		// date strings sort in time order.
		String time=null;
		StringBuffer sqlBuffer = new StringBuffer("select max(")
				.append(BeforeConsultHistoryMessageDao.Properties._date.columnName)
				.append(") from BEFORE_CONSULT_HISTORY_MESSAGE where ")
				.append(BeforeConsultHistoryMessageDao.Properties._sessionId.columnName).append("=?");
		String sql = sqlBuffer.toString();
		Cursor cursor=null;
		try {
			// Any query error is caught and printed, and the method then returns null instead of
			// throwing.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(sessionId) });
			if (cursor.moveToFirst()) {
				time = cursor.getString(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(cursor!=null)
				cursor.close();
		}
		return time;
	}

	public ConsultHistoryMessage getLatestConsultMessage(String canonicalOrderId){
		ConsultHistoryMessage consultHistoryMessage = null;

		// Same two-step lookup as the pre-consult version, keyed by order id and highest message
		// id.
		String primaryKey = ConsultHistoryMessageField._messageId.columnName;
		String subSql="(select max("+primaryKey+") from CONSULT_HISTORY_MESSAGE " +
				"where "+ConsultHistoryMessageField._orderId.columnName+"=?)";
		StringBuffer sqlBuffer = new StringBuffer("select * from CONSULT_HISTORY_MESSAGE where ");
		sqlBuffer.append(primaryKey).append("=").append(subSql);
		String sql = sqlBuffer.toString();
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(canonicalOrderId) });
		// The entity is created before the row check, so an order with no messages returns an
		// empty object, not null.
		consultHistoryMessage = new ConsultHistoryMessage();
		if (cursor.moveToFirst()) {
			consultHistoryMessage.set_image(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._image.columnName)));
			consultHistoryMessage.set_audio(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._audio.columnName)));
			consultHistoryMessage.set_text(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._text.columnName)));
			consultHistoryMessage.set_date(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._date.columnName)));
			consultHistoryMessage.set_messageId(cursor.getLong(cursor.getColumnIndex(ConsultHistoryMessageField._messageId.columnName)));
			consultHistoryMessage.set_userType(cursor.getInt(cursor.getColumnIndex(ConsultHistoryMessageField._userType.columnName)));
			consultHistoryMessage.set_userId(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._userId.columnName)));
			consultHistoryMessage.set_state(cursor.getInt(cursor.getColumnIndex(ConsultHistoryMessageField._state.columnName)));
			consultHistoryMessage.set_patientId(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._patientId.columnName)));
			consultHistoryMessage.set_patientSex(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._patientSex.columnName)));
			consultHistoryMessage.set_patientAge(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._patientAge.columnName)));
			consultHistoryMessage.set_patientName(cursor.getString(cursor.getColumnIndex(ConsultHistoryMessageField._patientName.columnName)));
		}
		cursor.close();
		return consultHistoryMessage;

	}

	public String getLatestConsultDate(String orderId){
		String time=null;
		StringBuffer sqlBuffer = new StringBuffer("select max(")
				.append(ConsultHistoryMessageField._date.columnName)
				.append(") from CONSULT_HISTORY_MESSAGE where ")
				.append(ConsultHistoryMessageField._orderId.columnName).append("=?");
		String sql = sqlBuffer.toString();
		Cursor cursor=null;
		try {
			// As in the pre-consult version, errors are printed and leave the result null.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(orderId) });
			if (cursor.moveToFirst()) {
				time = cursor.getString(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(cursor!=null)
				cursor.close();
		}
		return time;
	}

	public void saveConsultHistory(
			List<ConsultHistoryMessage> consultHistoryMessages) {
		// Plain inserts in one transaction; saveConsultMessage is the insert-or-replace path for a
		// single message.
		consultHistoryMessageDao.insertInTx(consultHistoryMessages);
	}

	public long saveConsultMessage(
			ConsultHistoryMessage consultHistoryMessage) {
		// Returns the row id from insertOrReplace, so callers can reference the stored row.
		return consultHistoryMessageDao.insertOrReplace(consultHistoryMessage);
	}

	public void saveConsultMessageIfNotNull(ConsultHistoryMessage message){
		if(message!=null) {
			consultHistoryMessageDao.insertOrReplace(message);
		}
	}

	public ResultListEntity<ConsultHistoryMessage> getConsultHistoryPage(
			int currentPage, int pageSize, WhereCondition wc) {
		QueryBuilder<ConsultHistoryMessage> qb = consultHistoryMessageDao
				.queryBuilder();
		qb.limit(pageSize);
		// Pages are 1-based, with offset (currentPage - 1) * pageSize; page 2 with size 10 skips
		// the 10 newest rows.
		qb.offset((currentPage - 1) * pageSize);
		qb.orderDesc(ConsultHistoryMessageField._date);
		qb.where(wc);
		Query<ConsultHistoryMessage> query = qb.build();
		List<ConsultHistoryMessage> messages = query.list();
		// Newest-first query results are flipped so the page displays in time order.
		Collections.reverse(messages);
		PageUtil<ConsultHistoryMessage> pageUtil = new PageUtil<ConsultHistoryMessage>();
		long total = countConsultHistory(wc);
		return pageUtil.createResultList(pageSize, currentPage, total, messages);
	}

	public long countConsultHistory(WhereCondition wc) {
		QueryBuilder<ConsultHistoryMessage> qb = consultHistoryMessageDao
				.queryBuilder();
		qb.where(wc);
		long count = qb.count();
		return count;
	}

    /************************** 支付订单状态管理 ***********************************************/

    public int getPayOrderState(String orderId, String orderType){
        // 2 is returned when no status row exists for the order id and type pair.
        int ret =2;
        String sql = "select "+PayStatusDao.Properties._orderStatue.columnName+" from PAY_STATUS where "+PayStatusDao.Properties._orderId.columnName
                +"=?"+" and "+PayStatusDao.Properties._orderType.columnName+"=?";

        // Both order id and order type must match, so the same id can hold separate states for
        // different types.
        Cursor cursor = database.rawQuery(sql,new String[] { String.valueOf(orderId), String.valueOf(orderType) });
        if(cursor.moveToFirst()){
            ret = cursor.getInt(0);
        }

        cursor.close();

        // Logs the order id, type and result joined with no separators.
        Log.d("StorageManager","QueryOrderState"+orderId+orderType+ret);
        return ret;
    }

   public void savePayStatus(PayStatus status){
       Log.d("StorageManager","insertOrderState"+status.get_orderId()+status.get_orderType()+status.get_orderStatue());
       // Insert-or-replace, so saving a status for a row with the same key overwrites it.
       payStatusDao.insertOrReplace(status);
   }

    public void savePayOrderState(String orderId,String orderType, int orderState){
        // Builds the entity from its three parts and saves it through savePayStatus, so this call
        // is logged the same way.
        PayStatus data = new PayStatus();
        data.set_orderId(orderId);
        data.set_orderType(orderType);
        data.set_orderStatue(orderState);
        savePayStatus(data);
    }

	/** ************************** 病历上传管理 ************************************************ */

    /**
     * 保存上传的图片地址
     */
    public void savePublishPhoto(Context mContext, String picUrl) {

        // Opens the shared preference file in private mode on each call; nothing is held between
        // calls except the last reference.
        preferences = mContext.getSharedPreferences(publishStorageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Key example: with currentUserKey "abc" the entry is stored under PUBLISH_PHOTO_abc, so
        // users do not overwrite each other's photo.
        editor.putString(publishPhotoKey+"_"+currentUserKey, picUrl);
        editor.commit();
    }

    /**
     * 获取保存的图片地址
     */
    public String getPublishPhoto(Context mContext) {

        preferences = mContext.getSharedPreferences(publishStorageName,
                Context.MODE_PRIVATE);

        // The suffix comes from the currently open user, so this call must run after the matching
        // getInstance or initialize; the default is an empty string.
        return preferences.getString(publishPhotoKey+"_"+currentUserKey, "");
    }

    public void savePublishReadState(Context mContext, boolean isReaded) {
        preferences = mContext.getSharedPreferences(publishStorageName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes the flag synchronously before returning.
        editor.putBoolean(publishReadStateKey+"_"+currentUserKey, isReaded);
        editor.commit();
    }

    public boolean getPublishReadState(Context mContext) {
        preferences = mContext.getSharedPreferences(publishStorageName,
                Context.MODE_PRIVATE);

        // Returns false when no flag has been saved for the current user.
        return preferences.getBoolean(publishReadStateKey + "_" + currentUserKey, false);
    }
	/** ************************ 在线咨询 ******************************************************** */

	/**
	 * 获取某个咨询最后一条消息的ID
	 */
	public long getLatestOnlineConsultReplyId(long consultId) {
		// -1 is kept only when the query throws, because an aggregate query always returns one
		// row.
		long replyId = -1;
		Cursor cursor = null;
		// consultId is a long, so concatenating it into the SQL can only insert digits and a sign;
		// it is compared as a quoted literal.
		String sql = "select max("
				+ OnlineConsultMessageDao.Properties.ConsultReplyId.columnName
				+ ") from ONLINE_CONSULT_MESSAGE where "
				+ OnlineConsultMessageDao.Properties.ConsultId.columnName
				+ " = '" + consultId + "'";

		try {
			cursor = database.rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				// Highest reply id among this consult's messages, read as a long.
				replyId = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return replyId;
	}

	/**
	 * 获得某个咨询最后一条消息的时间
	 */
	public String getLatestOnlineConsultDateTime(long consultId) {
		String date = null;
		Cursor cursor = null;
		// Same shape as the reply-id query, but it takes the text maximum of the date-time column.
		String sql = "select max("
				+ OnlineConsultMessageDao.Properties.ConsultDateTime.columnName
				+ ") from ONLINE_CONSULT_MESSAGE where "
				+ OnlineConsultMessageDao.Properties.ConsultId.columnName
				+ " = '" + consultId + "'";

		try {
			cursor = database.rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				date = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return date;
	}

	/**
	 * 保存某个在线咨询的所有消息
	 */
	public void saveOnlineConsultMessages(
			List<OnlineConsultMessage> onlineConsultMessages) {
		// Insert-or-replace in one transaction, so re-saving a batch updates existing messages
		// instead of adding duplicates.
		onlineConsultMessageDao.insertOrReplaceInTx(onlineConsultMessages);
	}

	/**
	 * 保存在线咨询某条消息
	 */
	public long saveOnlineConsultMessage(
			OnlineConsultMessage onlineConsultMessage) {
		// Returns the row id of the stored message.
		return onlineConsultMessageDao.insertOrReplace(onlineConsultMessage);
	}

	public void deleteOnlineConsultMessage(Long id) {
		onlineConsultMessageDao.deleteByKey(id);
	}

	/**
	 * 分页获取在线咨询列别信息
	 */
	public ResultListEntity<OnlineConsultMessage> getOnlineConsultPage(
			int currentPage, int pageSize, WhereCondition wc) {
		QueryBuilder<OnlineConsultMessage> qb = onlineConsultMessageDao
				.queryBuilder();
		qb.limit(pageSize);
		// Same 1-based paging as the other history pages: offset (currentPage - 1) * pageSize.
		qb.offset((currentPage - 1) * pageSize);
		// Date-time sorts first, and reply id breaks ties between messages with the same
		// timestamp, so pages stay stable.
		qb.orderDesc(OnlineConsultMessageDao.Properties.ConsultDateTime,
				OnlineConsultMessageDao.Properties.ConsultReplyId);
		qb.where(wc);
		Query<OnlineConsultMessage> query = qb.build();
		List<OnlineConsultMessage> messages = query.list();
		// Reversed so the page is shown oldest to newest.
		Collections.reverse(messages);
		PageUtil<OnlineConsultMessage> pageUtil = new PageUtil<OnlineConsultMessage>();
		long total = countOnlineConsult(wc);
		return pageUtil.createResultList(pageSize, currentPage, total, messages);
	}

	/**
	 * 获得在线咨询的个数
	 */
	public long countOnlineConsult(WhereCondition wc) {
		QueryBuilder<OnlineConsultMessage> qb = onlineConsultMessageDao
				.queryBuilder();
		qb.where(wc);
		long count = qb.count();
		return count;
	}

	/**
	 * 获得某个咨询最后一条消息的时间
	 */
	public String getLatestSpeedConsultDateTime(String orderKey) {
		String date = null;
		Cursor cursor = null;
		// Uses a bound parameter for the order key, unlike the online-consult queries that
		// concatenate the id.
		String sql = "select max("
				+ SpeedConsultMessageDao$Properties.ConsultDateTime.columnName
				+ ") from SPEED_CONSULT_MESSAGE where "
				+ SpeedConsultMessageDao$Properties.OrderKey.columnName + " = ?";

		try {
			// Errors are printed and leave date null.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(orderKey) });

			if (cursor.moveToFirst()) {
				date = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return date;
	}

	/**
	 * 将快速咨询加入数据库
	 */
	public long saveSpeedConsultMessage(
			SpeedConsultMessage speedConsultMessage) {
		// Insert-or-replace; returns the row id of the saved speed-consult message.
		return speedConsultMessageDao.insertOrReplace(speedConsultMessage);
	}

	public void deleteSpeedConsultMessage(Long id) {
		// Deletes by primary key; an id with no row leaves the table unchanged.
		speedConsultMessageDao.deleteByKey(id);
	}
}
