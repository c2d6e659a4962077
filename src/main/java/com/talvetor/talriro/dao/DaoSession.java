/*
 * Holds one DAO instance per table for a single unit of work over a shared database. The
 * constructor copies each table's DaoConfig from the map that DaoMaster built. It gives every copy
 * an identity scope of the requested type, creates the DAO on that copy, and registers the DAO
 * under its entity class. The getters then return those fixed instances. Because the configs are
 * clones, two sessions keep separate identity caches even though they use the same database.
 */
package com.talvetor.talriro.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations, each owning the identity scope that the
     * constructor sets up for this session.
     */
    private final DaoConfig speedConsultMessageDaoConfig;
    private final DaoConfig onlineConsultMessageDaoConfig;
    private final DaoConfig consultHistoryMessageDaoConfig;
    private final DaoConfig beforeConsultHistoryMessageDaoConfig;
    private final DaoConfig payStatusDaoConfig;
    private final DaoConfig homeMessageDaoConfig;
    private final DaoConfig businessMessageDaoConfig;

    private final SpeedConsultMessageDao speedConsultMessageDao;
    private final OnlineConsultMessageDao onlineConsultMessageDao;
    private final ConsultHistoryMessageDao consultHistoryMessageDao;
    private final BeforeConsultHistoryMessageDao beforeConsultHistoryMessageDao;
    private final PayStatusDao payStatusDao;
    private final HomeMessageDao homeMessageDao;
    private final BusinessMessageDao businessMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw NullPointerException. Cloning keeps the scope set on the next line out of the
        // shared map entry.
        speedConsultMessageDaoConfig = daoConfigMap.get(SpeedConsultMessageDao.class).clone();
        speedConsultMessageDaoConfig.initIdentityScope(type);

        onlineConsultMessageDaoConfig = daoConfigMap.get(OnlineConsultMessageDao.class).clone();
        onlineConsultMessageDaoConfig.initIdentityScope(type);

        consultHistoryMessageDaoConfig = daoConfigMap.get(ConsultHistoryMessageDao.class).clone();
        consultHistoryMessageDaoConfig.initIdentityScope(type);

        beforeConsultHistoryMessageDaoConfig = daoConfigMap.get(BeforeConsultHistoryMessageDao.class).clone();
        beforeConsultHistoryMessageDaoConfig.initIdentityScope(type);

        payStatusDaoConfig = daoConfigMap.get(PayStatusDao.class).clone();
        payStatusDaoConfig.initIdentityScope(type);

        homeMessageDaoConfig = daoConfigMap.get(HomeMessageDao.class).clone();
        homeMessageDaoConfig.initIdentityScope(type);

        businessMessageDaoConfig = daoConfigMap.get(BusinessMessageDao.class).clone();
        businessMessageDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, and each receives this
        // session as its owner.
        speedConsultMessageDao = new SpeedConsultMessageDao(speedConsultMessageDaoConfig, this);
        onlineConsultMessageDao = new OnlineConsultMessageDao(onlineConsultMessageDaoConfig, this);
        consultHistoryMessageDao = new ConsultHistoryMessageDao(consultHistoryMessageDaoConfig, this);
        beforeConsultHistoryMessageDao = new BeforeConsultHistoryMessageDao(beforeConsultHistoryMessageDaoConfig, this);
        payStatusDao = new PayStatusDao(payStatusDaoConfig, this);
        homeMessageDao = new HomeMessageDao(homeMessageDaoConfig, this);
        businessMessageDao = new BusinessMessageDao(businessMessageDaoConfig, this);

        // Maps each entity class to its DAO so the session's entity-based calls can pick the right
        // DAO from an object's class.
        registerDao(SpeedConsultMessage.class, speedConsultMessageDao);
        registerDao(OnlineConsultMessage.class, onlineConsultMessageDao);
        registerDao(ConsultHistoryMessage.class, consultHistoryMessageDao);
        registerDao(BeforeConsultHistoryMessage.class, beforeConsultHistoryMessageDao);
        registerDao(PayStatus.class, payStatusDao);
        registerDao(HomeMessage.class, homeMessageDao);
        registerDao(BusinessMessage.class, businessMessageDao);
    }

    /**
     * Each getter returns the same instance for the session's whole life; a new session is needed
     * to get a fresh identity cache.
     */
    public SpeedConsultMessageDao getSpeedConsultMessageDao() {
        return speedConsultMessageDao;
    }

    public OnlineConsultMessageDao getOnlineConsultMessageDao() {
        return onlineConsultMessageDao;
    }

    public ConsultHistoryMessageDao getConsultHistoryMessageDao() {
        return consultHistoryMessageDao;
    }

    public BeforeConsultHistoryMessageDao getBeforeConsultHistoryMessageDao() {
        return beforeConsultHistoryMessageDao;
    }

    public PayStatusDao getPayStatusDao() {
        return payStatusDao;
    }

    public HomeMessageDao getHomeMessageDao() {
        return homeMessageDao;
    }

    public BusinessMessageDao getBusinessMessageDao() {
        return businessMessageDao;
    }

}
