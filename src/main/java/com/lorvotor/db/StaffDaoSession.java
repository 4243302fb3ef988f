/*
 * Builds one greenDAO session over the staff database that owns eight DAOs, each bound to its own
 * copy of the master's config. The constructor clones every config, gives the copy an identity
 * scope of the requested type, wraps it in a DAO tied to this session and registers that DAO under
 * its entity class, so generic session calls can route by entity type. clear() empties these
 * per-session caches, and the getters hand out the same DAO instances for the whole life of the
 * session.
 */
package com.lorvotor.db;

import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.bean.User;
import com.lorvotor.dao.BaseLastYearDao;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.dao.UserDao;
import com.lorvotor.pojo.BaseLastYear;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.NewMsg;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class StaffDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; their identity scopes hold the cached entities
     * that clear() empties.
     */
    private final DaoConfig newMsgConfig;
    private final DaoConfig userConfig;
    private final DaoConfig disBaseConfig;
    private final DaoConfig disDetailConfig;
    private final DaoConfig monthFundConfig;
    private final DaoConfig monthNumConfig;
    private final DaoConfig baseLastYearConfig;
    private final DaoConfig baseSurveyConfig;


    /**
     * One DAO per entity, built once in the constructor; each getter below returns that same
     * instance.
     */
    private final NewMsgDao newMsgDao;
    private final UserDao userDao;
    private final DisBaseDao disBaseDao;
    private final DisDetailDao disDetailDao;
    private final SerMonthFundDao monthFundDao;
    private final SerMonthNumDao monthNumDao;
    private final BaseLastYearDao baseLastYearDao;
    private final BaseSurveyDao baseSurveyDao;


    /**
     * The map must hold a config for each of the eight DAO classes; a missing entry makes get
     * return null and the clone call throw. Cloning keeps the identity scope set up here private
     * to this session instead of sharing it through the master's map.
     */
    public StaffDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        newMsgConfig = daoConfigMap.get(NewMsgDao.class).clone();
        // The scope type is applied per copy, so a Session type caches entities for this session
        // only.
        newMsgConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        disBaseConfig = daoConfigMap.get(DisBaseDao.class).clone();
        disBaseConfig.initIdentityScope(type);

        disDetailConfig = daoConfigMap.get(DisDetailDao.class).clone();
        disDetailConfig.initIdentityScope(type);

        monthFundConfig = daoConfigMap.get(SerMonthFundDao.class).clone();
        monthFundConfig.initIdentityScope(type);

        monthNumConfig = daoConfigMap.get(SerMonthNumDao.class).clone();
        monthNumConfig.initIdentityScope(type);

        baseLastYearConfig = daoConfigMap.get(BaseLastYearDao.class).clone();
        baseLastYearConfig.initIdentityScope(type);

        baseSurveyConfig = daoConfigMap.get(BaseSurveyDao.class).clone();
        baseSurveyConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config at construction.
        newMsgDao = new NewMsgDao(newMsgConfig, this);
        userDao = new UserDao(userConfig, this);
        disBaseDao = new DisBaseDao(disBaseConfig, this);
        disDetailDao = new DisDetailDao(disDetailConfig, this);
        monthFundDao = new SerMonthFundDao(monthFundConfig, this);
        monthNumDao = new SerMonthNumDao(monthNumConfig, this);
        baseLastYearDao = new BaseLastYearDao(baseLastYearConfig, this);
        baseSurveyDao = new BaseSurveyDao(baseSurveyConfig, this);


        // Registration keys each DAO by entity class, which lets inherited session methods such as
        // insert or load find the right DAO from an entity's class.
        registerDao(NewMsg.class, newMsgDao);
        registerDao(User.class, userDao);
        registerDao(DisBase.class, disBaseDao);
        registerDao(DisDetail.class, disDetailDao);
        registerDao(SerMonthFund.class, monthFundDao);
        registerDao(SerMonthNum.class, monthNumDao);
        registerDao(BaseLastYear.class, baseLastYearDao);
        registerDao(BaseSurvey.class, baseSurveyDao);
    }

    /**
     * Drops cached entities from all eight identity scopes so later loads read rows from the
     * database again; stored rows are untouched.
     */
    public void clear() {
        newMsgConfig.getIdentityScope().clear();
        userConfig.getIdentityScope().clear();
        disBaseConfig.getIdentityScope().clear();
        disDetailConfig.getIdentityScope().clear();
        monthFundConfig.getIdentityScope().clear();
        monthNumConfig.getIdentityScope().clear();
        baseLastYearConfig.getIdentityScope().clear();
        baseSurveyConfig.getIdentityScope().clear();
    }

    public NewMsgDao getNewMsgDao() {
        return newMsgDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public DisBaseDao getDisBaseDao() {
        return disBaseDao;
    }
    public  DisDetailDao getDisDetailDao(){
        return disDetailDao;
    }

    public SerMonthFundDao getMonthFundDao() {
        return monthFundDao;
    }

    public SerMonthNumDao getMonthNumDao() {
        return monthNumDao;
    }

    public BaseLastYearDao getBaseLastYearDao() {
        return baseLastYearDao;
    }
    public BaseSurveyDao getBaseSurveyDao() {
        return baseSurveyDao;
    }
}
