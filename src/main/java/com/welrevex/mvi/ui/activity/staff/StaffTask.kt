/*
 * Runs background work for the staff screens, selected by type. Type 0 filters the local DisBase
 * table with DisListActivity's conditions and loads one page ordered by updateTime. It turns each
 * row into a string map, counts all matching rows, and posts the list and count back to the
 * activity on the UI thread through the WeakRefHolder. Any other type casts act to DisBaseFragment
 * and scrolls it to the view for a CheckObj. Because act and fragment are untyped, a type that
 * does not match them fails at the casts.
 */
package com.welrevex.mvi.ui.activity.staff

import androidx.sqlite.db.SimpleSQLiteQuery
import com.welrevex.mvi.entity.CheckObj
import com.welrevex.mvi.ext.showSuccessState
import com.welrevex.mvi.ui.fragment.DisBaseFragment
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.WeakRefHolder
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.util.AppUtils
import java.util.ArrayList

class StaffTask(
    private val type: Int,
    private val act: Any,
    private val fragment: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                act as DisListActivity
                val holder = fragment as WeakRefHolder
                // Adapts the activity's clause to the local schema: "fb." prefixes are dropped,
                // B_Service becomes SerMonthFund, and isnull becomes SQLite's ifNull.
                val where =
                    act.buildWhereSql().replace("fb.", "")
                        .replace("B_Service", "SerMonthFund")
                        .replace("isnull", "ifNull")
                val sql =
                    "SELECT * FROM DisBase  $where ORDER BY updateTime DESC LIMIT ${act.defaultPageSize} OFFSET ${act.pageOffset}"
                val validateObjs = DaoProvider.getDisBaseDao2()
                    .getDisBaseListBySql(SimpleSQLiteQuery(sql))
                val list = ArrayList<Map<String, String>>()
                validateObjs.forEach { disBase ->
                    val dataItem = mutableMapOf<String, String>()
                    dataItem["Name"] = disBase.name ?: ""
                    dataItem["IdentNum"] = disBase.identNum
                    dataItem["DisableNum"] = disBase.disableNum ?: ""
                    dataItem["UpdateTime"] = disBase.updateTime
                    dataItem["unitName"] = AppUtils.unitName(disBase.unitCode ?: "")
                    dataItem["SurveyFlag"] = disBase.surveyFlag
                        ?: ""
                    dataItem["SurveyStatus"] = disBase.surveyStatus
                        ?: ""
                    list.add(dataItem)
                }
                // The count uses the same filter with no LIMIT or OFFSET, so it covers every page.
                val countSql = "SELECT COUNT(*) FROM DisBase  $where"
                val count = DaoProvider.getDisBaseDao2().getDisBaseCountBySql(SimpleSQLiteQuery(countSql))
                holder.runOnUi {
                    act.loadOffLineDatas(list, count)
                    act.stateContainer?.showSuccessState()
                }
            }

            else -> {
                act as DisBaseFragment
                val checkObj = fragment as CheckObj
                act.scrollToViewCode(checkObj)
            }
        }
    }
}
