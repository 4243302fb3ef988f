/*
 * Runs the rules of FieldVisibilityRules on copies of a record, its locked, hidden and selected
 * code sets and its rows, then writes the results back into the objects passed in. The copies give
 * the rules their own DisBase and ViewData types, and check() does the whole round trip.
 */
package checker

import app.disability.rule.FieldVisibilityRules
import com.google.gson.Gson
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.DisBase

/**
 * The record form's linkage rules of this generation's record: runs the program's rules
 * (FieldVisibilityRules) on a copy of the record and writes the results back into the given record,
 * sets, situation map and rows.
 */
class LinkageChecker(
    private val lockedCodes: MutableSet<String>?,
    private val hiddenCodes: MutableSet<String>?,
    private val disBase: DisBase?,
    sitMap: Map<String, String>,
    private val selectedCodes: MutableSet<String>?,
    private val items: List<ViewData>?,
) {
    /**
     * When the cast succeeds, the given map itself is used, so any situation changes the rules
     * make land in the caller's map.
     */
    @Suppress("UNCHECKED_CAST")
    private val sitMap = sitMap as? MutableMap<String, String> ?: HashMap(sitMap)

    fun check() {
        val gson = Gson()
        val base = disBase?.let { gson.fromJson(gson.toJson(it), com.welrevex.mvi.dao.bean.DisBase::class.java) }
        val locked = lockedCodes?.let { LinkedHashSet(it) }
        val hidden = hiddenCodes?.let { LinkedHashSet(it) }
        val selected = selectedCodes?.let { LinkedHashSet(it) }
        val rows = items?.map { v ->
            com.welrevex.mvi.entity.ViewData().apply { code = v.code; selName = v.selName; selValue = v.selValue }
        }
        // The rules get their own ArrayList, but the row objects are shared with rows, so their
        // edits are read back below.
        FieldVisibilityRules(locked, hidden, base, sitMap, selected, rows?.let { ArrayList(it) }).applyRules()
        locked?.let { lockedCodes!!.clear(); lockedCodes.addAll(it) }
        hidden?.let { hiddenCodes!!.clear(); hiddenCodes.addAll(it) }
        selected?.let { selectedCodes!!.clear(); selectedCodes.addAll(it) }
        rows?.forEachIndexed { i, r -> items!![i].selName = r.selName; items[i].selValue = r.selValue }
        if (base != null && disBase != null) try {
            // Converts back by JSON and copies every non-static field DisBase declares onto the
            // original, so the caller's object changes in place.
            val back = gson.fromJson(gson.toJson(base), DisBase::class.java)
            for (f in DisBase::class.java.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers)) continue
                f.isAccessible = true
                f.set(disBase, f.get(back))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
