/*
 * Builds a greenDAO session over one database. Each DAO gets its own copy of the DaoConfig
 * registered for its class, with an identity scope of the requested type, and is then registered
 * under its entity class. Property initializers run in declaration order before the init block, so
 * every DAO exists when registerDao is called. The type and daoConfigMap parameters are used only
 * during construction and are not kept.
 */
package db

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
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.AbstractDaoSession
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.greenrobot.greendao.internal.DaoConfig

/** The DAOs of one database, each built from its config in daoConfigMap. */
class DaoSession(
    db: Database,
    type: IdentityScopeType,
    daoConfigMap: Map<Class<out AbstractDao<*, *>>, DaoConfig>
) : AbstractDaoSession(db) {

    /**
     * Copies the shared config rather than using it directly, so each session sets up its own
     * identity scope. In greenDAO, IdentityScopeType.Session gives each DAO a cache of loaded
     * entities, and None gives no cache.
     */
    private fun config(cls: Class<out AbstractDao<*, *>>, type: IdentityScopeType, map: Map<Class<out AbstractDao<*, *>>, DaoConfig>) =
        DaoConfig(map[cls]).apply { initIdentityScope(type) }

    /**
     * Each DAO is passed this session, so all of them share its database and, through registerDao,
     * its entity-to-DAO lookups.
     */
    val aidItemDao = AidItemDao(config(AidItemDao::class.java, type, daoConfigMap), this)
    val aidSurveyCodeDao = AidSurveyCodeDao(config(AidSurveyCodeDao::class.java, type, daoConfigMap), this)
    val baseSurveyDao = BaseSurveyDao(config(BaseSurveyDao::class.java, type, daoConfigMap), this)
    val cdpfCodeDao = CdpfCodeDao(config(CdpfCodeDao::class.java, type, daoConfigMap), this)
    val cdpfDictDao = CdpfDictDao(config(CdpfDictDao::class.java, type, daoConfigMap), this)
    val dictDao = DictDao(config(DictDao::class.java, type, daoConfigMap), this)
    val disBaseDao = DisBaseDao(config(DisBaseDao::class.java, type, daoConfigMap), this)
    val disCodeDao = DisCodeDao(config(DisCodeDao::class.java, type, daoConfigMap), this)
    val disDetailDao = DisDetailDao(config(DisDetailDao::class.java, type, daoConfigMap), this)
    val serCodeDao = SerCodeDao(config(SerCodeDao::class.java, type, daoConfigMap), this)
    val serMonthFundDao = SerMonthFundDao(config(SerMonthFundDao::class.java, type, daoConfigMap), this)
    val serMonthNumDao = SerMonthNumDao(config(SerMonthNumDao::class.java, type, daoConfigMap), this)
    val sitCodeDao = SitCodeDao(config(SitCodeDao::class.java, type, daoConfigMap), this)
    val villageDao = VillageDao(config(VillageDao::class.java, type, daoConfigMap), this)

    /**
     * Maps each entity class to its DAO, so the session's generic insert, load and query calls by
     * entity type reach the right table. An entity class left out here is not found by those
     * calls.
     */
    init {
        registerDao(net.welrevex.zhlf.model.daobean.AidItem::class.java, aidItemDao)
        registerDao(net.welrevex.zhlf.model.daobean.AidSurveyCode::class.java, aidSurveyCodeDao)
        registerDao(net.welrevex.zhlf.model.daobean.BaseSurvey::class.java, baseSurveyDao)
        registerDao(net.welrevex.zhlf.model.daobean.CdpfCode::class.java, cdpfCodeDao)
        registerDao(net.welrevex.zhlf.model.daobean.CdpfDict::class.java, cdpfDictDao)
        registerDao(net.welrevex.zhlf.model.daobean.Dict::class.java, dictDao)
        registerDao(net.welrevex.zhlf.model.daobean.DisBase::class.java, disBaseDao)
        registerDao(net.welrevex.zhlf.model.daobean.DisCode::class.java, disCodeDao)
        registerDao(net.welrevex.zhlf.model.daobean.DisDetail::class.java, disDetailDao)
        registerDao(net.welrevex.zhlf.model.daobean.SerCode::class.java, serCodeDao)
        registerDao(net.welrevex.zhlf.model.daobean.SerMonthFund::class.java, serMonthFundDao)
        registerDao(net.welrevex.zhlf.model.daobean.SerMonthNum::class.java, serMonthNumDao)
        registerDao(net.welrevex.zhlf.model.daobean.SitCode::class.java, sitCodeDao)
        registerDao(net.welrevex.zhlf.model.daobean.Village::class.java, villageDao)
    }
}
