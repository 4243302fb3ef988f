package validate

import utils.ActivityNavigator
import com.lorvotor.controller.CheckSubmitPre
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.model.bean.CheckObj
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase
import util.CommitteeFieldHelper
import util.UserSession
import java.lang.reflect.Modifier

/**
 * Checks a new record before it is added: each field the form requires (codes) must be filled, then
 * the record must pass the submit rules of a record (CheckSubmitPre). The first failure is returned
 * with its field code and message.
 */
object DisValidator {
    @JvmStatic
    fun checkApply(codes: Set<String>, disBase: DisBase?, baseSurvey: BaseSurvey?): CheckObj {
        val result = CheckObj().apply { isPass = true; viewCode = ""; viewName = ""; message = ""; type = "viewCode" }
        if (disBase == null) return result
        val rows = UserSession.getDisCodeDao().queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase")).list()
        for (row in rows) {
            if (!codes.contains(row.code)) continue
            val value = when (row.code) {
                "inquirer" -> CommitteeFieldHelper.getValue("surveyPerson", baseSurvey)
                "surveyPhone" -> CommitteeFieldHelper.getValue("surveyPhone", baseSurvey)
                else -> CommitteeFieldHelper.getValue(row.code, disBase)
            }
            if (value.isEmpty()) return result.apply {
                isPass = false; viewCode = row.code; viewName = row.name ?: ""; message = "${row.name}为必填项"
            }
        }
        val record = com.lorvotor.pojo.Disabled()
        record.disBase = copy(disBase, com.lorvotor.pojo.DisBase())
        record.baseSurvey = copy(baseSurvey, com.lorvotor.pojo.BaseSurvey())
        val check = CheckSubmitPre.checkRequired(ActivityNavigator.current(), record)
        if (!check.isPass) result.apply {
            isPass = false; viewCode = check.viewCode ?: ""; viewName = check.viewName ?: ""; message = check.message ?: ""
        }
        return result
    }

    /** Copies the fields of the same name (numbers and texts converted) from one record class to the other. */
    private fun <T : Any> copy(from: Any?, to: T): T {
        if (from == null) return to
        for (f in to.javaClass.declaredFields) {
            if (Modifier.isStatic(f.modifiers)) continue
            val src = try { from.javaClass.getDeclaredField(f.name) } catch (e: NoSuchFieldException) { continue }
            src.isAccessible = true
            f.isAccessible = true
            val v = src.get(from) ?: continue
            when {
                f.type.isInstance(v) -> f.set(to, v)
                f.type == String::class.java -> f.set(to, v.toString())
                f.type == Integer::class.java || f.type == Int::class.javaPrimitiveType -> v.toString().toIntOrNull()?.let { f.set(to, it) }
            }
        }
        return to
    }
}
