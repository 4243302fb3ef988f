/*
 * Opens a session over the volunteer database with one DAO for NewMsg, built from a private clone
 * of the master's config so its identity scope belongs to this session alone. clear() empties that
 * cache, and getNewMsgDao returns the single DAO registered under NewMsg.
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

public class VolDaoSession extends AbstractDaoSession {

    private final DaoConfig newMsgConfig;

    private final NewMsgDao newMsgDao;

    public VolDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        newMsgConfig = daoConfigMap.get(NewMsgDao.class).clone();
        newMsgConfig.initIdentityScope(type);

        newMsgDao = new NewMsgDao(newMsgConfig, this);

        registerDao(NewMsg.class, newMsgDao);
    }
    
    public void clear() {
        newMsgConfig.getIdentityScope().clear();
    }

    public NewMsgDao getNewMsgDao() {
        return newMsgDao;
    }

}
