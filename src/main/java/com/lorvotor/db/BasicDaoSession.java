/*
 * Gives one greenDAO session over basic.db a DAO for each of the seven code tables. The
 * constructor takes each DAO's config from the master's map, clones it so this session has its own
 * identity scope of the requested type, builds the DAO on that copy and registers it under its
 * entity class, so generic calls such as queryBuilder(Unit.class) reach the right DAO. The configs
 * are kept as fields so that clear can empty each session cache.
 */
package com.lorvotor.db;

import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.dao.CdpfDictDao;
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.pojo.CdpfDict;
import com.lorvotor.pojo.CodePhoto;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisCode;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.SitCode;
import com.lorvotor.pojo.Unit;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over basic.db: one DAO per code table.
 */
public class BasicDaoSession extends AbstractDaoSession {

    /**
     * Each Config field is this session's own clone; its identity scope is the cache that clear
     * empties.
     */
    private final DaoConfig unitConfig;
    private final UnitDao unitDao;
    private final DaoConfig dictConfig;
    private final DictDao dictDao;
    private final DaoConfig disCodeConfig;
    private final DisCodeDao disCodeDao;
    private final DaoConfig codePhotoConfig;
    private final CodePhotoDao codePhotoDao;
    private final DaoConfig sitCodeConfig;
    private final SitCodeDao sitCodeDao;
    private final DaoConfig serCodeConfig;
    private final SerCodeDao serCodeDao;
    private final DaoConfig cdpfDictConfig;
    private final CdpfDictDao cdpfDictDao;

    public BasicDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps sessions from one master from sharing a single identity scope. A map
        // without UnitDao.class returns null here, which fails the clone call, so the master must
        // register every class used below.
        unitConfig = daoConfigMap.get(UnitDao.class).clone();
        // The scope type decides whether entities loaded by key are cached and reused inside this
        // session.
        unitConfig.initIdentityScope(type);
        unitDao = new UnitDao(unitConfig, this);
        registerDao(Unit.class, unitDao);
        dictConfig = daoConfigMap.get(DictDao.class).clone();
        dictConfig.initIdentityScope(type);
        dictDao = new DictDao(dictConfig, this);
        registerDao(Dict.class, dictDao);
        disCodeConfig = daoConfigMap.get(DisCodeDao.class).clone();
        disCodeConfig.initIdentityScope(type);
        disCodeDao = new DisCodeDao(disCodeConfig, this);
        registerDao(DisCode.class, disCodeDao);
        codePhotoConfig = daoConfigMap.get(CodePhotoDao.class).clone();
        codePhotoConfig.initIdentityScope(type);
        codePhotoDao = new CodePhotoDao(codePhotoConfig, this);
        registerDao(CodePhoto.class, codePhotoDao);
        sitCodeConfig = daoConfigMap.get(SitCodeDao.class).clone();
        sitCodeConfig.initIdentityScope(type);
        sitCodeDao = new SitCodeDao(sitCodeConfig, this);
        registerDao(SitCode.class, sitCodeDao);
        serCodeConfig = daoConfigMap.get(SerCodeDao.class).clone();
        serCodeConfig.initIdentityScope(type);
        serCodeDao = new SerCodeDao(serCodeConfig, this);
        registerDao(SerCode.class, serCodeDao);
        cdpfDictConfig = daoConfigMap.get(CdpfDictDao.class).clone();
        cdpfDictConfig.initIdentityScope(type);
        cdpfDictDao = new CdpfDictDao(cdpfDictConfig, this);
        registerDao(CdpfDict.class, cdpfDictDao);
    }

    /**
     * After clear, loads read the rows again, e.g. after another session or raw SQL changed them;
     * entity objects already handed out are not changed.
     */
    public void clear() {
        unitConfig.getIdentityScope().clear();
        dictConfig.getIdentityScope().clear();
        disCodeConfig.getIdentityScope().clear();
        codePhotoConfig.getIdentityScope().clear();
        sitCodeConfig.getIdentityScope().clear();
        serCodeConfig.getIdentityScope().clear();
        cdpfDictConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the one DAO built in the constructor for the whole life of the session.
     */
    public UnitDao getUnitDao() {
        return unitDao;
    }

    public DictDao getDictDao() {
        return dictDao;
    }

    public DisCodeDao getDisCodeDao() {
        return disCodeDao;
    }

    public CodePhotoDao getCodePhotoDao() {
        return codePhotoDao;
    }

    public SitCodeDao getSitCodeDao() {
        return sitCodeDao;
    }

    public SerCodeDao getSerCodeDao() {
        return serCodeDao;
    }

    public CdpfDictDao getCdpfDictDao() {
        return cdpfDictDao;
    }
}
