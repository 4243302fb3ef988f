/*
 * Handles the search and condition buttons of several query screens, choosing the behaviour from
 * click and casting activity and obj to the types that branch expects. Codes 0 and 1 show a
 * ConditionPopup under the toolbar with the current condition text. Code 2 reads the tags and
 * inputs of a staff query form and builds a SQL where clause in SQL Server or SQLite syntax. It
 * then either returns that clause with the selected unit as the activity result or opens
 * DisListActivity with it. Any other code builds an AND-prefixed team filter, posts it and the
 * unit over LiveEventBus and closes the screen.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ActivityQueryBinding
import com.welrevex.mvi.databinding.ActivityQueryTeamBinding
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.setResultAndFinish
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.ui.popup.ConditionPopup
import com.welrevex.mvi.util.AppUtils

/**
 * activity, obj and click are fixed at construction, so a wrong pairing only fails with a cast
 * exception when the view is clicked.
 */
class QueryClickListener(
    private val activity: BaseBindingActivity<*>,
    private val obj: Any,
    private val click: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (click) {
            0 -> {
                // The bare casts act as smart casts, so the rest of the branch can use toolbar and
                // valCondition; a mismatched activity or obj throws here.
                activity as DisReqOneActivity
                obj as ViewData
                ConditionPopup(activity).apply {
                    valueView.text = obj.valCondition
                }.showAsDropDown(activity.toolbar)
            }
            1 -> {
                activity as DisSitOneActivity
                obj as ViewData
                ConditionPopup(activity).apply {
                    valueView.text = obj.valCondition
                }.showAsDropDown(activity.toolbar)
            }
            2 -> {
                activity as StaffQueryActivity
                val bind = obj as ActivityQueryBinding
                // The clause opens with where and a unit filter that is always present, so every
                // later filter can be joined with a leading AND.
                val whereSQL = StringBuilder(" where ")
                // A prefix match on the unit code keeps every unit whose code starts with it, e.g.
                // 3201 matches 320105; the unit tag must hold a UnitNode or the cast throws.
                whereSQL.append(" fb.unitCode Like '${(bind.unit.tag as UnitNode).unitCode}%' ")
                // true selects SQL Server syntax (len, isnull, getdate), false the SQLite one
                var onServer = !(AppUtils.isOfflineMode() && AppUtils.isLocalDbReady())
                // The card status value picks one extra filter. 0 adds nothing and 1 keeps
                // CardStatus 3. The others keep CardStatus 1 and constrain cd.StateFlag: 3
                // requires it empty or NULL, 4 requires it non-empty, and each B code requires one
                // specific flag. Unknown values and a missing tag add nothing.
                bind.cardStatus.tag?.let { it ->
                    when ((it as Dict).dataValue) {
                        "0" -> {
                            whereSQL.append("")
                            true
                        }
                        "1" -> {
                            whereSQL.append(" and fb.CardStatus = '3' ")
                            true
                        }
                        "2" -> {
                            whereSQL.append(" and fb.CardStatus = '1' ")
                            true
                        }
                        "3" -> {
                            // isnull turns a NULL flag into an empty string, so people with no
                            // matching CDPF_Base row from the left join also pass.
                            whereSQL.append(" and fb.CardStatus = '1' and isnull(cd.StateFlag,'') = '' ")
                            true
                        }
                        "4" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag <> '' ")
                            true
                        }
                        "B1" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '1' ")
                            true
                        }
                        "B2" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '2' ")
                            true
                        }
                        "B3" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '3' ")
                            true
                        }
                        "B4" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '4' ")
                            true
                        }
                        "B5" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '5' ")
                            true
                        }
                        "B6" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '6' ")
                            true
                        }
                        "B8" -> {
                            whereSQL.append(" and fb.CardStatus = '1' and cd.StateFlag = '8' ")
                            true
                        }
                        else -> true
                    }
                }
                // Function and column names differ by dialect: SQL Server uses len and SerIndeed,
                // SQLite uses length and SerInd.
                val length = if (onServer) "len" else "length"
                val serInd = if (onServer) "SerIndeed" else "SerInd"
                // The joins are inserted at position 0 after the filters were added, and the
                // second insert lands ahead of the first. The result reads " left join
                // F_Base_Survey ... left join CDPF_Base ... where ...", and only the server form
                // gets these joins.
                if (onServer) {
                    whereSQL.insert(0, " left join CDPF_Base cd on cd.IdentNum = fb.IdentNum ")
                    whereSQL.insert(0, " left join F_Base_Survey fbSur on fbSur.DisableID = fb.ID ")
                }
                // First of two identical situation slots. The first fixed dictionary name requires
                // SitCode to be non-empty, or to contain the chosen code if one is set; the second
                // name requires the opposite.
                if (bind.sitName1.tag != null) {
                    val dict = bind.sitName1.tag as Dict
                    whereSQL.append(" AND ")
                    val sit = bind.sitValue1.tag
                    when (dict.dataName) {
                        "\u5df2\u72b6\u51b5" -> {
                            if (null == sit) {
                                whereSQL.append("${length}(SitCode)>0")
                            } else {
                                // Codes are matched with a leading dollar sign, so a SerNode code
                                // 12 gives SitCode LIKE '%$12%'.
                                whereSQL.append("SitCode LIKE '%\$${(sit as SerNode).code}%'")
                            }
                        }
                        "\u672a\u72b6\u51b5" -> {
                            if (null == sit) {
                                // NULL is tested separately because the length of NULL is NULL, so
                                // the comparison alone would not match rows that lack a value.
                                whereSQL.append("(SitCode is NULL OR ${length}(SitCode)=0)")
                            } else {
                                whereSQL.append("SitCode NOT LIKE '%\$${(sit as SerNode).code}%'")
                            }
                        }
                    }
                }
                // Second situation slot, with the same rules, ANDed with the first.
                if (bind.sitName2.tag != null) {
                    val dict = bind.sitName2.tag as Dict
                    whereSQL.append(" AND ")
                    val sit = bind.sitValue2.tag
                    when (dict.dataName) {
                        "\u5df2\u72b6\u51b5" -> {
                            if (null == sit) {
                                whereSQL.append("${length}(SitCode)>0")
                            } else {
                                whereSQL.append("SitCode LIKE '%\$${(sit as SerNode).code}%'")
                            }
                        }
                        "\u672a\u72b6\u51b5" -> {
                            if (null == sit) {
                                whereSQL.append("(SitCode is NULL OR ${length}(SitCode)=0)")
                            } else {
                                whereSQL.append("SitCode NOT LIKE '%\$${(sit as SerNode).code}%'")
                            }
                        }
                    }
                }
                // Service filter with four fixed dictionary names: the first two test SerReq the
                // way the situation slots test SitCode, and the last two test the serInd column
                // chosen above.
                if (bind.serName1.tag != null) {
                    val dict = bind.serName1.tag as Dict
                    whereSQL.append(" AND ")
                    val ser = bind.serValue1.tag
                    when (dict.dataName) {
                        "\u5df2\u9700\u6c42" -> {
                            if (null == ser) {
                                whereSQL.append("${length}(SerReq)>0")
                            } else {
                                whereSQL.append("SerReq LIKE '%\$${(ser as SerNode).code}%'")
                            }
                        }
                        "\u672a\u9700\u6c42" -> {
                            if (null == ser) {
                                whereSQL.append("(SerReq is NULL OR ${length}(SerReq)=0)")
                            } else {
                                whereSQL.append("SerReq NOT LIKE '%\$${(ser as SerNode).code}%'")
                            }
                        }
                        "\u5df2\u843d\u5b9e" -> {
                            // On the server a match counts if it is in the person's own column or
                            // in any Org_BaseService or PPC_Service row whose DisableID is fb.ID;
                            // offline only the person's own column is checked.
                            if (onServer) {
                                whereSQL.append("(")
                                whereSQL.append(if (null == ser) "${length}(${serInd})>0" else "$serInd LIKE '%\$${(ser as SerNode).code}%'")
                                whereSQL.append(" or exists(select * from Org_BaseService where DisableID = fb.ID and ")
                                whereSQL.append(if (null == ser) "len(SerIndeed)>0)" else "SerIndeed LIKE '%\$${(ser as SerNode).code}%')")
                                whereSQL.append(" or exists(select * from PPC_Service where DisableID = fb.ID and ")
                                whereSQL.append(if (null != ser) "SerIndeed LIKE '%\$${(ser as SerNode).code}%')" else "len(SerIndeed)>0)")
                                whereSQL.append(")")
                            } else {
                                whereSQL.append(if (null == ser) "${length}(${serInd})>0" else "$serInd LIKE '%\$${(ser as SerNode).code}%'")
                            }
                        }
                        "\u672a\u843d\u5b9e" -> {
                            if (onServer) {
                                whereSQL.append("(")
                                // With a service chosen, the person qualifies only when neither
                                // their own column nor any row of the two tables contains the
                                // code. isnull makes a NULL column count as not containing it,
                                // since NOT LIKE on NULL is never true.
                                whereSQL.append(if (null == ser) "(${serInd} is NULL OR ${length}(${serInd})=0)" else "isnull(SerIndeed,'') NOT LIKE '%\$${(ser as SerNode).code}%'")
                                whereSQL.append(" and not exists(select * from Org_BaseService where DisableID = fb.ID and ")
                                whereSQL.append(if (null == ser) "(${serInd} is NULL OR ${length}(${serInd})=0))" else "$serInd LIKE '%\$${(ser as SerNode).code}%')")
                                whereSQL.append(" and not exists(select * from PPC_Service where DisableID = fb.ID and ")
                                whereSQL.append(if (null == ser) "(${serInd} is NULL OR ${length}(${serInd})=0))" else "$serInd LIKE '%\$${(ser as SerNode).code}%')")
                                whereSQL.append(")")
                            } else {
                                whereSQL.append(if (null == ser) "(${serInd} is NULL OR ${length}(${serInd})=0)" else "$serInd NOT LIKE '%\$${(ser as SerNode).code}%'")
                            }
                        }
                    }
                }
                // Blank or non-numeric input gives null and skips that bound.
                val ageMin = bind.ageMin.text?.toString()?.trim()?.toIntOrNull()
                val ageMax = bind.ageMax.text?.toString()?.trim()?.toIntOrNull()
                if (ageMin != null) {
                    // Age is the current year minus the four characters that start at position 7
                    // (1-based) of IdentNum; if that gives 40, ageMin 30 passes and ageMax 35
                    // fails.
                    if (onServer) {
                        whereSQL.append(" AND ")
                        whereSQL.append("year(getdate())-substring(fb.IdentNum,7,4)>=$ageMin")
                    } else {
                        whereSQL.append(" AND ")
                        // SQLite form of the same test, which reads IdentNum without the fb alias.
                        whereSQL.append("strftime('%Y',date('now'))-substr(IdentNum,7,4)>=$ageMin")
                    }
                }
                if (ageMax != null) {
                    if (onServer) {
                        whereSQL.append(" AND ")
                        whereSQL.append("year(getdate())-substring(fb.IdentNum,7,4)<=$ageMax")
                    } else {
                        whereSQL.append(" AND ")
                        whereSQL.append("strftime('%Y',date('now'))-substr(IdentNum,7,4)<=$ageMax")
                    }
                }
                // The three free condition rows go to the activity with the same builder and
                // dialect flag, so their terms follow the fixed filters in this order.
                activity.appendCondition(bind.condName1, bind.condValue1, whereSQL, onServer)
                activity.appendCondition(bind.condName2, bind.condValue2, whereSQL, onServer)
                activity.appendCondition(bind.condName3, bind.condValue3, whereSQL, onServer)
                // The check status value is quoted directly into the clause.
                bind.checkData.tag?.let {
                    val status = (it as Dict).dataValue
                    whereSQL.append(" AND ")
                    whereSQL.append("fb.surveyStatus ='$status' ")
                }
                // A request code of -1 means the screen was opened directly, so the result list is started
                if (activity.requestCode != -1) {
                    // The caller receives the clause and the unit node under the keys whereSQL and
                    // unitNode.
                    activity.setResultAndFinish(
                        linkedMapOf(
                            "whereSQL" to whereSQL.toString(),
                            "unitNode" to (bind.unit.tag as UnitNode)
                        )
                    )
                } else {
                    // DisListActivity receives the same two keys as intent extras, and this form
                    // then finishes so that back does not return to it.
                    val params = mutableMapOf(
                        "whereSQL" to whereSQL.toString(),
                        "unitNode" to (bind.unit.tag as UnitNode)
                    )
                    val intent = Intent(activity, DisListActivity::class.java)
                    params.forEach { (k, v) ->
                        intent.putPairExtras(Pair(k, v))
                    }
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            else -> {
                activity as TeamQueryActivity
                val bind = obj as ActivityQueryTeamBinding
                // Unlike the staff clause, this one starts empty and every term begins with AND,
                // so it continues an existing condition rather than forming a full where clause;
                // it also uses SQL Server functions only.
                val whereSQL = StringBuilder()
                bind.teamTypeSelection.tag?.let {
                    // The column name is built from the value itself, e.g. value 2 gives
                    // comm.CadresType2='2'.
                    val v = (bind.teamTypeSelection.tag as Dict).dataValue
                    whereSQL.append(" AND ")
                    whereSQL.append("comm.CadresType$v='$v'")
                }
                // The two checkboxes are independent, so checking both appends both DeleteFlag
                // terms.
                if (bind.checkBox1.isChecked){
                    whereSQL.append(" AND  comm.DeleteFlag='false' ")
                }
                if (bind.checkBox2.isChecked){
                    whereSQL.append(" AND  comm.DeleteFlag='true' ")
                }
                val ageMin = bind.ageMinInput.text?.toString()?.trim()?.toIntOrNull()
                val ageMax = bind.ageMaxInput.text?.toString()?.trim()?.toIntOrNull()
                if (ageMin != null) {
                    whereSQL.append(" AND ")
                    whereSQL.append("year(getdate())-substring(comm.IdentNum,7,4)>=$ageMin")
                }
                if (ageMax != null) {
                    whereSQL.append(" AND ")
                    whereSQL.append("year(getdate())-substring(comm.IdentNum,7,4)<=$ageMax")
                }

                val child1 = bind.condName1View.tag
                val valCondition1 = bind.condValue1View.tag
                // A condition row applies only when both its name tag and its value tag are set.
                if (null != child1 && null != valCondition1) {
                    child1 as DisCode
                    valCondition1 as String
                    whereSQL.append(" AND ")
                    // For cadresType the value picks the column, e.g. 3 gives comm.cadresType3;
                    // otherwise the DisCode code names the comm column.
                    whereSQL.append(if (child1.code == "cadresType") "comm.cadresType$valCondition1" else "comm." + child1.code)
                    // inp fields match as a prefix, so ab gives LIKE 'ab%'; all other types match
                    // exactly.
                    whereSQL.append(if (child1.type == "inp") " LIKE '" else " = '")
                    // Doubling single quotes keeps the value inside its literal, e.g. a'b becomes
                    // a''b.
                    whereSQL.append(valCondition1.replace("'", "''"))
                    whereSQL.append(if (child1.type == "inp") "%'" else "'")
                }

                val child2 = bind.condName2View.tag
                val valCondition2 = bind.condValue2View.tag
                // Second condition row, with the same rules as the first.
                if (null != child2 && null != valCondition2) {
                    child2 as DisCode
                    valCondition2 as String
                    whereSQL.append(" AND ")
                    whereSQL.append(if (child2.code == "cadresType") "comm.cadresType$valCondition2" else "comm." + child2.code)
                    whereSQL.append(if (child2.type == "inp") " LIKE '" else " = '")
                    whereSQL.append(valCondition2.replace("'", "''"))
                    whereSQL.append(if (child2.type == "inp") "%'" else "'")
                }
                // The unit tag and the clause are posted on separate LiveEventBus keys, unit
                // first, and the screen then closes.
                LiveEventBus
                    .get("team_list_query_unit", Any::class.java)
                    .post(bind.unitView.tag)
                LiveEventBus
                    .get("team_list_query_sql", String::class.java)
                    .post(whereSQL.toString())
                activity.finish()
            }
        }
    }
}
