/*
 * Hands out greenDAO DAOs over two SQLite files, basic.db and staff.db, from one factory that is
 * created lazily. A helper for each file name is cached and shared, but every DAO getter builds a
 * fresh database wrapper and session on top of it. Callers therefore get a new DAO object on each
 * call rather than a shared one. Each getter is tied to one file, and that tie shows only in which
 * session method it calls. The unit DAO is wired by hand on basic.db without a session.
 */
package net.welrevex.zhlf.factory

import db.DaoSession
import db.DbOpenHelper
import com.welrevex.mvi.App
import net.welrevex.zhlf.dao.AidItemDao
import net.welrevex.zhlf.dao.AidSurveyCodeDao
import net.welrevex.zhlf.dao.BaseSurveyDao
import net.welrevex.zhlf.dao.CdpfCodeDao
import net.welrevex.zhlf.dao.CdpfDictDao
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisBaseDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.dao.DisDetailDao
import net.welrevex.zhlf.dao.SerCodeDao
import net.welrevex.zhlf.dao.SerMonthFundDao
import net.welrevex.zhlf.dao.SerMonthNumDao
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.dao.VillageDao
import net.welrevex.zhlf.dao.unitDao.UnitDao
import net.welrevex.zhlf.model.bean.Unit
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.greenrobot.greendao.internal.DaoConfig

class DaoFactory private constructor() {

    companion object {
        /**
         * Created on first access. instance and getInstance both return this same object, so every
         * caller shares one helper cache.
         */
        val instant: DaoFactory by lazy { DaoFactory() }

        /**
         * The JVM getter is renamed so that it does not clash with the static getInstance below,
         * which compiles to the same name.
         */
        @get:JvmName("instanceValue")
        val instance: DaoFactory get() = instant

        @JvmStatic
        fun getInstance(): DaoFactory = instant
    }

    /**
     * Guarded by synchronizing on the map itself in getOpenHelper. Entries are only ever added, so
     * a helper stays cached for as long as the factory lives.
     */
    private val openHelpers = HashMap<String, DbOpenHelper>()

    /**
     * Reads staff.db, building a whole session just to return this one DAO.
     */
    fun getBaseSurveyDao(): BaseSurveyDao {
        return getStaffDaoSeesion().baseSurveyDao
    }

    /**
     * Builds a new database wrapper and session on every call, over one shared helper per file.
     * Every getter that goes through here pays that cost and returns a DAO from its own session.
     */
    fun getBasicDaoSeesion(): DaoSession {
        // Write-ahead logging is switched off on every call before wrapping, so each session uses
        // the file without it.
        val readableDatabase = getOpenHelper("basic.db").readableDatabase
        readableDatabase.disableWriteAheadLogging()
        val database = StandardDatabase(readableDatabase)
        // Every DAO gets its own config on the shared database
        val map = HashMap<Class<out AbstractDao<*, *>>, DaoConfig>()
        map[AidItemDao::class.java] = DaoConfig(database, AidItemDao::class.java)
        map[AidSurveyCodeDao::class.java] = DaoConfig(database, AidSurveyCodeDao::class.java)
        map[BaseSurveyDao::class.java] = DaoConfig(database, BaseSurveyDao::class.java)
        map[CdpfCodeDao::class.java] = DaoConfig(database, CdpfCodeDao::class.java)
        map[CdpfDictDao::class.java] = DaoConfig(database, CdpfDictDao::class.java)
        map[DictDao::class.java] = DaoConfig(database, DictDao::class.java)
        map[DisBaseDao::class.java] = DaoConfig(database, DisBaseDao::class.java)
        map[DisCodeDao::class.java] = DaoConfig(database, DisCodeDao::class.java)
        map[DisDetailDao::class.java] = DaoConfig(database, DisDetailDao::class.java)
        map[SerCodeDao::class.java] = DaoConfig(database, SerCodeDao::class.java)
        map[SerMonthFundDao::class.java] = DaoConfig(database, SerMonthFundDao::class.java)
        map[SerMonthNumDao::class.java] = DaoConfig(database, SerMonthNumDao::class.java)
        map[SitCodeDao::class.java] = DaoConfig(database, SitCodeDao::class.java)
        map[VillageDao::class.java] = DaoConfig(database, VillageDao::class.java)
        // With session identity scope, a row loaded twice by the same key yields the same object
        // within this session. Because each call makes a new session, that cache is not shared
        // between calls.
        return DaoSession(database, IdentityScopeType.Session, map)
    }

    /**
     * Reads basic.db, as do the dictionary, code and site getters below that call
     * getBasicDaoSeesion.
     */
    fun getCdpfCodeDao(): CdpfCodeDao {
        return getBasicDaoSeesion().cdpfCodeDao
    }

    fun getCdpfDictDao(): CdpfDictDao {
        return getBasicDaoSeesion().cdpfDictDao
    }

    fun getDictDao(): DictDao {
        return getBasicDaoSeesion().dictDao
    }

    fun getDisBaseDao(): DisBaseDao {
        return getStaffDaoSeesion().disBaseDao
    }

    fun getDisCodeDao(): DisCodeDao {
        return getBasicDaoSeesion().disCodeDao
    }

    fun getDisDetailDao(): DisDetailDao {
        return getStaffDaoSeesion().disDetailDao
    }

    fun getOpenHelper(name: String): DbOpenHelper {
        // Keeps one helper per file name, always on the application context, so no activity is
        // held.
        return synchronized(openHelpers) {
            // getOrPut runs inside the lock, so two threads asking for the same name receive one
            // helper.
            openHelpers.getOrPut(name) { DbOpenHelper(App.instance, name) }
        }
    }

    /**
     * Behaves exactly like getOpenHelper: it returns the cached helper and creates one only on
     * first use of the name.
     */
    fun createOpenHelper(name: String): DbOpenHelper = getOpenHelper(name)

    fun getSerCodeDao(): SerCodeDao {
        return getBasicDaoSeesion().serCodeDao
    }

    fun getSerMonthFundDao(): SerMonthFundDao {
        return getStaffDaoSeesion().serMonthFundDao
    }

    fun getSerMonthNumDao(): SerMonthNumDao {
        return getStaffDaoSeesion().serMonthNumDao
    }

    fun getSitCodeDao(): SitCodeDao {
        return getBasicDaoSeesion().sitCodeDao
    }

    /**
     * Mirrors getBasicDaoSeesion on staff.db with the same fourteen DAO configs, so either file
     * could serve any DAO. The individual getters decide which file is used.
     */
    fun getStaffDaoSeesion(): DaoSession {
        val readableDatabase = getOpenHelper("staff.db").readableDatabase
        readableDatabase.disableWriteAheadLogging()
        val database = StandardDatabase(readableDatabase)
        val map = HashMap<Class<out AbstractDao<*, *>>, DaoConfig>()
        map[AidItemDao::class.java] = DaoConfig(database, AidItemDao::class.java)
        map[AidSurveyCodeDao::class.java] = DaoConfig(database, AidSurveyCodeDao::class.java)
        map[BaseSurveyDao::class.java] = DaoConfig(database, BaseSurveyDao::class.java)
        map[CdpfCodeDao::class.java] = DaoConfig(database, CdpfCodeDao::class.java)
        map[CdpfDictDao::class.java] = DaoConfig(database, CdpfDictDao::class.java)
        map[DictDao::class.java] = DaoConfig(database, DictDao::class.java)
        map[DisBaseDao::class.java] = DaoConfig(database, DisBaseDao::class.java)
        map[DisCodeDao::class.java] = DaoConfig(database, DisCodeDao::class.java)
        map[DisDetailDao::class.java] = DaoConfig(database, DisDetailDao::class.java)
        map[SerCodeDao::class.java] = DaoConfig(database, SerCodeDao::class.java)
        map[SerMonthFundDao::class.java] = DaoConfig(database, SerMonthFundDao::class.java)
        map[SerMonthNumDao::class.java] = DaoConfig(database, SerMonthNumDao::class.java)
        map[SitCodeDao::class.java] = DaoConfig(database, SitCodeDao::class.java)
        map[VillageDao::class.java] = DaoConfig(database, VillageDao::class.java)
        return DaoSession(database, IdentityScopeType.Session, map)
    }

    fun getUnitDao(): UnitDao {
        // Opens basic.db the same way as the basic session but registers only the unit config,
        // with WAL switched off here too.
        val readableDatabase = getOpenHelper("basic.db").readableDatabase
        readableDatabase.disableWriteAheadLogging()
        val database = StandardDatabase(readableDatabase)
        val map = HashMap<Class<out AbstractDao<*, *>>, DaoConfig>()
        map[UnitDao::class.java] = DaoConfig(database, UnitDao::class.java)
        val type = IdentityScopeType.Session
        // Session-scoped copy of the unit config, registered per entity class
        val entityToDao = HashMap<Class<*>, AbstractDao<*, *>>()
        val unitDaoConfig = DaoConfig(map[UnitDao::class.java])
        // Gives this copied config its own identity cache. Since the config is rebuilt on every
        // call, two UnitDao objects never share cached entities.
        unitDaoConfig.initIdentityScope(type)
        // Built directly from the config instead of through a DaoSession, so no other DAO is
        // created alongside it.
        val unitDao = UnitDao(unitDaoConfig)
        entityToDao[Unit::class.java] = unitDao
        return unitDao
    }
}
