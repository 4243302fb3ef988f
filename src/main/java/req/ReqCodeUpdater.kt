package req

import app.disability.rule.RequirementFilter
import com.google.gson.Gson
import net.welrevex.zhlf.model.daobean.DisBase

/**
 * Keeps a record's service needs (reqMap) to what applies to the person: codes unticked are
 * dropped, and the program's requirement rules (RequirementFilter) take the codes that do not
 * apply out of codes and reqMap.
 */
class ReqCodeUpdater(
    private val disBase: DisBase?,
    private val reqMap: HashMap<String, String>,
    private val codes: MutableSet<String>?,
    private val unselected: Set<String>?,
) {
    fun execute() {
        unselected?.forEach { reqMap.remove(it) }
        val gson = Gson()
        val base = disBase?.let { gson.fromJson(gson.toJson(it), com.welrevex.mvi.dao.bean.DisBase::class.java) } ?: return
        val set = codes?.let { LinkedHashSet(it) }
        RequirementFilter(base, reqMap, set).applyByCategory()
        set?.let { codes!!.retainAll(it) }
    }
}
