/*
 * Builds the indicator list for DisIndFragment on a background thread and publishes it on the UI
 * thread. It queries SerCode rows for the user's unit scope, records their codes in the fragment's
 * selectedCodes and parses indMap from serInd. It then runs IndicatorFilter and turns the
 * remaining base items into IndNode rows, each preceded by its section header.
 */
package com.welrevex.mvi.ui.fragment

import androidx.sqlite.db.SimpleSQLiteQuery
import com.welrevex.mvi.relation.GetTip
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.WeakRefHolder
import com.welrevex.mvi.util.runOnUi
import app.disability.rule.IndicatorFilter
import app.disability.rule.TipText

class GetDatasAction(private val fragment: DisIndFragment) : (WeakRefHolder) -> Unit {

    override fun invoke(doAsync: WeakRefHolder) {
        // An empty scope, when the user, unit or unit code is missing, leaves only the "1_%"
        // clause, i.e. codes starting with 1 that have at least two characters.
        val unitScope = fragment.user?.unit?.unitCode ?: ""
        val list = arrayListOf<IndNode>()
        // Codes under 3 and 4 are shown when global (unitScope '0') or scoped to the user's unit prefix
        var where = StringBuilder("code LIKE '1_%' ")
        val bindArgs = arrayListOf<Any>()
        // The 17-character prefix binds the code-3 clauses and the 23-character prefix binds the
        // code-4 clauses. A 23-character scope therefore adds all four clauses with four bound
        // arguments.
        if (unitScope.length >= 17) {
            where.append(" OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ")
            bindArgs.add(unitScope.substring(0, 17))
            where.append(" OR (code LIKE '3%' AND (unitScope='0' OR unitScope = ?))")
            bindArgs.add(unitScope.substring(0, 17))
        }
        if (unitScope.length >= 23) {
            where.append(" OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ")
            bindArgs.add(unitScope.substring(0, 23))
            where.append(" OR (code LIKE '4%' AND (unitScope='0' OR unitScope = ?)) ")
            bindArgs.add(unitScope.substring(0, 23))
        }
        where.insert(0, "(")
        where.append(")")
        where.append(" AND reqIndeed = '1'")
        where.insert(0, "SELECT * FROM SerCode WHERE ")
        // The OR clauses are wrapped in parentheses before "AND reqIndeed = '1'" is appended, so
        // that filter applies to every branch and not just the last one.
        val serCodeList = DaoProvider.getSerCodeDao2().getSerCodeListBySQL(
            SimpleSQLiteQuery(where.toString(), bindArgs.toTypedArray())
        )
        for (serCode in serCodeList) {
            fragment.selectedCodes.add(serCode.code)
        }
        // indMap must be rebuilt before IndicatorFilter and before setList, because both the
        // filter and convert read it.
        fragment.indMap = AppUtils.strToMap(fragment.disabled.disBase?.serInd)
        IndicatorFilter(
            fragment.disabled.disBase,
            fragment.indMap,
            fragment.selectedCodes
        ).applyByCategory()
        var pNode: IndNode? = null
        // pNode is the last two-character code seen, so this loop depends on each section row
        // coming before its items in the query result.
        for (sc in serCodeList) {
            if (sc.code.length == 2) {
                // Two-character codes are section headers; they are added before their first shown item
                pNode = IndNode(
                    sc.name,
                    sc.code,
                    "",
                    "",
                    false,
                    type = "section"
                )
                continue
            }
            // Only items still in selectedCodes after the filter and with baseFlag "1" are listed.
            if (fragment.selectedCodes.contains(sc.code) && sc.baseFlag == "1") {
                // The section header is added once, before its first shown item; sections with no
                // shown items are left out.
                if (!list.contains(pNode)) list.add(pNode!!)
                val tip = TipText.buildTip(sc, GetTip.Tip.SERTIP)
                val serTip = if (sc.serTip.isNullOrEmpty()) {
                    ""
                } else {
                    "落实导航：\n　　${sc.serTip}\n"
                }
                val isFund: Boolean = AppUtils.isFundInd(sc.type!!, sc.code, fragment.disabled.disBase?.identNum)
                val valCondition: Int = AppUtils.toIntOrDefault(sc.valCondition, 0)
                val valType: Int = AppUtils.toIntOrDefault(sc.valType, 0)
                list.add(
                    IndNode(
                        sc.name,
                        sc.code,
                        tip,
                        serTip,
                        isFund,
                        valCondition,
                        valType,
                        sc.type!!
                    )
                )
            }
        }
        // The list is built on the background thread, and setList runs on the UI thread through
        // the holder.
        doAsync.runOnUi {
            fragment.adapter.setList(list)
        }
    }
}
