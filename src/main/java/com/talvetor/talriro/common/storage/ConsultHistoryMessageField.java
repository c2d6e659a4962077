/*
 * Gathers the greenDAO Property objects of ConsultHistoryMessageDao in one class, so queries can
 * name the consult history columns without going through the DAO. Each field is the same Property
 * instance that the DAO holds. It can therefore be used in query builder conditions and orderings
 * exactly like the DAO's own properties.
 */
package com.talvetor.talriro.common.storage;

import com.talvetor.talriro.dao.ConsultHistoryMessageDao;

import de.greenrobot.dao.Property;

/**
 * Columns of the consult history tables; the before-consult table names its columns the same way.
 */
public class ConsultHistoryMessageField {
	public final static Property _messageId = ConsultHistoryMessageDao.Properties._messageId;
	public final static Property _orderId = ConsultHistoryMessageDao.Properties._orderId;
	/**
	 * Unlike its neighbours, this field name drops the leading underscore of the DAO property it
	 * points to, _sessionId.
	 */
	public final static Property sessionId = ConsultHistoryMessageDao.Properties._sessionId;
	public final static Property _userId = ConsultHistoryMessageDao.Properties._userId;
	public final static Property _userType = ConsultHistoryMessageDao.Properties._userType;
	public final static Property _patientId = ConsultHistoryMessageDao.Properties._patientId;
	public final static Property _patientName = ConsultHistoryMessageDao.Properties._patientName;
	public final static Property _patientSex = ConsultHistoryMessageDao.Properties._patientSex;
	public final static Property _patientAge = ConsultHistoryMessageDao.Properties._patientAge;
	public final static Property _text = ConsultHistoryMessageDao.Properties._text;
	public final static Property _image = ConsultHistoryMessageDao.Properties._image;
	public final static Property _audio = ConsultHistoryMessageDao.Properties._audio;
	public final static Property _state = ConsultHistoryMessageDao.Properties._state;
	public final static Property _date = ConsultHistoryMessageDao.Properties._date;
}
