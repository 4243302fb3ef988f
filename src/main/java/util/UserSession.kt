package util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import utils.ActivityNavigator
import utils.JsonHelper
import com.welrevex.mvi.util.ActivityStack
import net.welrevex.zhlf.dao.BaseSurveyDao
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisBaseDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.dao.DisDetailDao
import net.welrevex.zhlf.dao.SerCodeDao
import net.welrevex.zhlf.dao.SerMonthFundDao
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.dao.unitDao.UnitDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.Unit
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.UserKind
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.model.daobean.SitCode
import net.welrevex.zhlf.model.store.UserStore
import org.greenrobot.greendao.query.WhereCondition
import android.app.Activity

/**
 * The signed-in user and what the user may do, the code tables of basic.db and the local records
 * of staff.db, and the conversions of the code strings records keep (codes joined with ",", each
 * optionally "code:value"; service details as JSON objects).
 */
object UserSession {

    // ---- user ----

    @get:JvmName("currentUserValue")
    val currentUser: User? get() = UserStore.getUser()

    @JvmStatic fun currentUser(): User? = UserStore.getUser()
    @JvmStatic fun getUser(): User? = UserStore.getUser()
    @JvmStatic fun getCurrentUser(): User? = UserStore.getUser()
    @JvmStatic fun getLoginUser(): User? = UserStore.getUser()
    @JvmStatic fun current(): User? = UserStore.getUser()
    @JvmStatic fun isLoggedIn(): Boolean = UserStore.isLogin()
    @JvmStatic fun clear() = UserStore.clear()

    private fun roleGroup() = currentUser()?.role?.roleGroup ?: ""
    private fun unitLength() = currentUser()?.unit?.unitCode?.length ?: 0

    /** A staff user (role group 1). */
    @JvmStatic fun hasSurveyRight(): Boolean = roleGroup() == "1"
    @JvmStatic fun isSurveyEnabled(): Boolean = hasSurveyRight()
    /** A user of a county or higher unit (unit code of at most 23 characters). */
    @JvmStatic fun isAdmin(): Boolean = unitLength() in 1..23
    /** Staff and overseers (role groups 1 and 4) edit records and teams. */
    @JvmStatic fun hasEditPermission(): Boolean = roleGroup() == "1" || roleGroup() == "4"
    @JvmStatic fun isLimited(): Boolean = hasEditPermission()
    /** Township and village users (unit codes of 29 characters and more) keep records offline. */
    @JvmStatic fun hasPolicyCode(): Boolean = unitLength() >= 29
    /** Staff of a township or village synchronise offline edits. */
    @JvmStatic fun canSync(): Boolean = roleGroup() == "1" && (unitLength() == 29 || unitLength() == 35)
    @JvmStatic fun canResetByIdent(): Boolean = currentUser()?.userKind == UserKind.DisableUser
    /** Whether the indicator of the given type and code takes input for this person. */
    @JvmStatic fun canInput(type: String?, code: String?, identNum: String?): Boolean = !type.isNullOrEmpty()
    @JvmStatic fun checkIdent(type: String?, code: String?, identNum: String?): Boolean = canInput(type, code, identNum)
    @JvmStatic fun isIndFunded(type: String?, code: String?, identNum: String?): Boolean = canInput(type, code, identNum)

    // ---- app ----

    private fun context(): Context = ActivityNavigator.appContext()

    @JvmStatic
    fun getVersionName(): String = context().packageManager.getPackageInfo(context().packageName, 0).versionName ?: ""

    @JvmStatic
    @Suppress("DEPRECATION")
    fun mobileVerCode(): Int = context().packageManager.getPackageInfo(context().packageName, 0).versionCode

    @JvmStatic fun getMobileVerCode(): Int = mobileVerCode()
    @JvmStatic fun latestDbVersion(): Int = mobileVerCode()

    @JvmStatic fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics
    @JvmStatic fun displayMetrics(): DisplayMetrics = getDisplayMetrics()

    /** Closes every screen. */
    @JvmStatic
    fun exitApp() {
        ActivityStack.activities.toList().forEach { (it as Activity).finish() }
    }

    @JvmStatic fun quitApplication() = exitApp()

    /** One group of settings, emptied with clear(). */
    class Settings(private val name: String) {
        fun clear() = context().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply()
    }

    @JvmStatic fun clearToken() = Settings("zhlf_token")
    @JvmStatic fun clearProfile() = Settings("zhlf_profile")
    @JvmStatic fun clearCache() = Settings("zhlf_cache")
    @JvmStatic fun clearSettings() = Settings("zhlf_settings")

    // ---- DAOs ----

    private val daos get() = DaoFactory.getInstance()

    @JvmStatic fun getSitCodeDao(): SitCodeDao = daos.getSitCodeDao()
    @JvmStatic fun sitCodeDao(): SitCodeDao = getSitCodeDao()
    @JvmStatic fun provideSitCodeDao(): SitCodeDao = getSitCodeDao()
    @JvmStatic fun getSerCodeDao(): SerCodeDao = daos.getSerCodeDao()
    @JvmStatic fun serCodeDao(): SerCodeDao = getSerCodeDao()
    @JvmStatic fun getDictDao(): DictDao = daos.getDictDao()
    @get:JvmName("dictDaoValue")
    val dictDao: DictDao get() = getDictDao()
    @JvmStatic fun getDisCodeDao(): DisCodeDao = daos.getDisCodeDao()
    @JvmStatic fun getDisBaseDao(): DisBaseDao = daos.getDisBaseDao()
    @JvmStatic fun getBaseSurveyDao(): BaseSurveyDao = daos.getBaseSurveyDao()
    @JvmStatic fun getSerMonthFundDao(): SerMonthFundDao = daos.getSerMonthFundDao()
    @JvmStatic fun getDisDetailDao(): DisDetailDao = daos.getDisDetailDao()

    // ---- code tables ----

    /**
     * Service codes: the top level (two characters) without parentCode, else its children; those of
     * needs (reqIndeed 2) when reqOnly, else those of deliveries (reqIndeed 1); with unitCode, only
     * those for every unit (unitScope 0) or for a unit unitCode lies in.
     */
    @JvmStatic
    @JvmOverloads
    fun getSerCodes(parentCode: String? = null, unitCode: String? = null, reqOnly: Boolean = false): List<SerCode> {
        val qb = getSerCodeDao().queryBuilder()
        if (parentCode == null) qb.where(WhereCondition.StringCondition("length(code) = 2"))
        else qb.where(WhereCondition.StringCondition("code like ? and length(code) = ?", "$parentCode%", parentCode.length + 2))
        qb.where(SerCodeDao.Properties.ReqIndeed.eq(if (reqOnly) "2" else "1"))
        if (unitCode != null) qb.where(WhereCondition.StringCondition("(unitScope = '0' or ? like unitScope || '%')", unitCode))
        return qb.orderAsc(SerCodeDao.Properties.Code).list()
    }

    @JvmStatic
    fun findSerCode(code: String, type: String?): SerCode? {
        val qb = getSerCodeDao().queryBuilder().where(SerCodeDao.Properties.Code.eq(code))
        if (type != null) qb.where(SerCodeDao.Properties.Type.eq(type))
        return qb.list().firstOrNull()
    }

    /** Situation codes: the top level (two characters) without parentCode, else its children. */
    @JvmStatic
    fun getSitCodes(parentCode: String?): List<SitCode> {
        val qb = getSitCodeDao().queryBuilder()
        if (parentCode == null) qb.where(WhereCondition.StringCondition("length(code) = 2"))
        else qb.where(WhereCondition.StringCondition("code like ? and length(code) = ?", "$parentCode%", parentCode.length + 2))
        return qb.orderAsc(SitCodeDao.Properties.Code).list()
    }

    @JvmStatic
    fun getDictsByType(dataType: String): List<Dict> =
        getDictDao().queryBuilder().where(DictDao.Properties.DataType.eq(dataType)).list()

    /** The value of the dictionary entry of dataType named name; empty when there is none. */
    @JvmStatic
    fun codeValue(dataType: String, name: String?): String =
        getDictsByType(dataType).firstOrNull { it.dataName == name }?.dataValue ?: ""

    private fun unitDao(): UnitDao = daos.getUnitDao()

    @JvmStatic
    fun getUnitName(unitCode: String?): String =
        unitDao().queryBuilder().where(UnitDao.Properties.UnitCode.eq(unitCode ?: "")).list().firstOrNull()?.unitName ?: ""

    /** The units directly under parentCode. */
    @JvmStatic
    fun childUnits(parentCode: String, mode: Int): List<Unit> =
        unitDao().queryBuilder().where(UnitDao.Properties.ParentCode.eq(parentCode)).orderAsc(UnitDao.Properties.UnitCode).list()

    /** Level of a unit from its code: 5 characters is level 1, each level adds ".xxxxx". */
    @JvmStatic
    fun unitLevel(unitCode: String): Int = (unitCode.length + 1) / 6

    /** Age in years from the birthday in an ID number; -1 when it has none. */
    @JvmStatic
    fun getAge(identNum: String?): Int {
        if (identNum == null || identNum.length < 14) return -1
        val birth = identNum.substring(6, 14).toIntOrNull() ?: return -1
        val c = java.util.Calendar.getInstance()
        val today = c.get(java.util.Calendar.YEAR) * 10000 + (c.get(java.util.Calendar.MONTH) + 1) * 100 + c.get(java.util.Calendar.DAY_OF_MONTH)
        return (today - birth) / 10000
    }

    // ---- code strings ----

    /** "c1,c2:v2" → {c1: "", c2: "v2"}. */
    @JvmStatic
    fun stringToMap(codes: String?): HashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        codes?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf(':')
            if (i < 0) map[it] = "" else map[it.substring(0, i)] = it.substring(i + 1)
        }
        return map
    }

    /** The codes of a map joined with ","; a non-empty value is kept as "code:value" only when keepValues. */
    @JvmStatic
    @JvmOverloads
    fun mapToString(map: Map<String, String>?, keepValues: Boolean = false): String =
        map?.entries?.joinToString(",") { if (keepValues && it.value.isNotEmpty()) "${it.key}:${it.value}" else it.key } ?: ""

    @JvmStatic fun strToMap(codes: String?) = stringToMap(codes)
    @JvmStatic fun parseSitCode(codes: String?) = stringToMap(codes)
    @JvmStatic fun getSitMap(codes: String?) = stringToMap(codes)
    @JvmStatic fun parseSitMap(codes: String?) = stringToMap(codes)
    @JvmStatic fun parseSerInd(codes: String?) = stringToMap(codes)
    @JvmStatic fun mapToStr(map: Map<String, String>?) = mapToString(map)
    @JvmStatic fun buildSitCode(map: Map<String, String>?) = mapToString(map)
    @JvmStatic fun encodeCodeMap(map: Map<String, String>?) = mapToString(map, true)
    @JvmStatic fun decodeCodeMap(codes: String?) = stringToMap(codes)
    @JvmStatic fun toCodeMap(codes: String?) = stringToMap(codes)

    @JvmStatic
    fun stringToCodes(codes: String?): MutableList<String> = stringToMap(codes).keys.toMutableList()

    @JvmStatic
    fun codesToString(codes: Collection<String>?): String = codes?.joinToString(",") ?: ""

    /** A JSON object of strings as a map; empty for empty or broken input. */
    @JvmStatic
    fun jsonToMap(json: String?): HashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        try {
            JsonHelper.toMap(json)?.forEach { (k, v) -> map[k] = v?.toString() ?: "" }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    @JvmStatic fun parseMap(json: String?) = jsonToMap(json)

    @JvmStatic
    fun mapToJson(map: Map<String, String>?): String = JsonHelper.toJson(map ?: emptyMap<String, String>())
}
