/*
 * Session over disabler.db holding one NewMsgDao: the constructor clones the master's NewMsgDao
 * config so this session has its own identity scope, builds the DAO on it and registers it for
 * NewMsg.
 */
package com.lorvotor.db;

import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.pojo.NewMsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over disabler.db.
 */
public class DisDaoSession extends AbstractDaoSession {

    private final DaoConfig newMsgConfig;
    private final NewMsgDao newMsgDao;

    public DisDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        newMsgConfig = daoConfigMap.get(NewMsgDao.class).clone();
        newMsgConfig.initIdentityScope(type);
        newMsgDao = new NewMsgDao(newMsgConfig, this);
        registerDao(NewMsg.class, newMsgDao);
    }

    /**
     * Drops cached NewMsg entities so the next load reads the row again.
     */
    public void clear() {
        newMsgConfig.getIdentityScope().clear();
    }

    public NewMsgDao getNewMsgDao() {
        return newMsgDao;
    }
}
