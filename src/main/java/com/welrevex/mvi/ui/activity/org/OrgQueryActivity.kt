/*
 * Builds up to three SQL filter clauses from pairs of condition views and either returns them to
 * the caller or opens the org list with them. Each pair works in two steps: choosing a field in a
 * name view stores its DisCode on the matching value view and opens that view's dialog. The query
 * button then passes each pair to buildFilterClause, which appends to one shared StringBuilder.
 * The text is sent as "whereSQL" together with the UnitNode held in the unit view's tag.
 */
package com.welrevex.mvi.ui.activity.org

import android.content.Intent
import android.view.View
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ActivityQueryOrgBinding
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.view.DisBaseQueryView

/**
 * 机构查询
 */
class OrgQueryActivity : BaseCommonVmActivity<ActivityQueryOrgBinding>() {

    /**
     * Holds the "requestCode" extra; it is -1 when the launching intent did not carry one.
     */
    private var requestCode: Int? = null

    override fun initData() {
        requestCode = intent?.getIntExtra("requestCode", -1)
    }

    override fun initView() {
        binding.toolbar.tvHeaderTitle.text = getString(com.welrevex.mvi.R.string.main_xxcx)
        binding.toolbar.tvSubmit.visibility = View.VISIBLE
        binding.toolbar.tvSubmit.text = getString(com.welrevex.mvi.R.string.query)
        // Each clause begins with " AND ", so the collected text can be appended after an existing
        // condition.
        binding.toolbar.tvSubmit.setOnClickListener {
            val condition = StringBuilder()
            buildFilterClause(binding.condName1, binding.condValue1, condition)
            buildFilterClause(binding.condName2, binding.condValue2, condition)
            buildFilterClause(binding.condName3, binding.condValue3, condition)

            val result = Intent().putExtra("whereSQL", condition.toString()).putExtra("unitNode", binding.unit.tag as UnitNode)
            // When the extra was -1 the activity opens OrgListActivity with the filter; otherwise
            // it hands the filter back as result 1003.
            if (requestCode != -1) setResult(1003, result) else startActivity(result.setClass(this, OrgListActivity::class.java))
            finish()
        }

        // The DisCode picked here decides how the value view's dialog and buildFilterClause treat
        // the value.
        binding.condName1.selectListener = {
            binding.condValue1.disCode = it
            binding.condValue1.showConditionDialog()
        }

        binding.condName2.selectListener = {
            binding.condValue2.disCode = it
            binding.condValue2.showConditionDialog()
        }

        binding.condName3.selectListener = {
            binding.condValue3.disCode = it
            binding.condValue3.showConditionDialog()
        }
    }

    /**
     * Appends one clause only when both the field tag (a DisCode) and the value tag are set;
     * otherwise the builder is left unchanged.
     */
    fun buildFilterClause(
        condName: DisBaseQueryView,
        condValue: DisBaseQueryView,
        sb: StringBuilder
    ) {
        val condition1 = condName.tag
        val conditionV = condValue.tag
        if (condition1 == null || conditionV == null) return
        // Saved so that an unsupported foundsItem selection can remove its whole clause, including
        // the leading " AND ".
        val start = sb.length
        sb.append(" AND ")
        var discode = condition1 as DisCode
        var condv = conditionV as? String ?: ""
        // The field code selects the clause shape; codes not listed here are used directly as the
        // column name.
        when (discode.code) {
            "sign" -> sb.append("photo").append(if ("1"==condv) " LIKE " else " NOT LIKE ").append("'T%'")
            "householdP" -> sb.append("photo").append(if ("1"==condv) " LIKE " else " NOT LIKE ").append("'____T%'")
            "serviceP" -> sb.append(if ("1"==condv) " EXISTS " else " NOT EXISTS ").append("(select 0 from Org_BaseService where Photo like '%T%' and DisableID=fbase.id and UserID = '${user!!.id}') ")

            "deleteReason_Now" ->
                if (conditionV == "0")
                    // A value of "0" matches rows whose reason is null or empty.
                    sb.append(" isnull(fbS.DeleteReason_Now,'') = '' ")
                else
                    sb.append(" fbS.DeleteReason_Now = '${condv.replace("'", "''")}' ")

            // 是否有服务机构
            "serDetail" -> sb.append(if ("1"==condv) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='${user!!.id}' AND DisableID=fbase.ID)")

            // 服务机构，设备细项项目
            "devDetail" -> sb.append(if ("1"==condv) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='${user!!.id}' AND DisableID=fbase.ID AND LEN(SerDevDetail)>0)")
            "foundsItem" -> {
                // For this field the value view's tag holds a SerNode rather than a string.
                val ser: SerNode = condValue.tag as SerNode
                // Single quotes are doubled before the code is placed inside the LIKE pattern.
                val serCode = ser.code.toString().replace("'", "''")
                sb.append(if ("1"==condv) " EXISTS " else " NOT EXISTS ")
                if (ser.type == "radNumGrp")//是否存在数量
                    sb.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='${user!!.id}' and isnull(SerIndeed,'') != '' and SerIndeed like '%${serCode}%')")
                else if (ser.type == "radTxtGrp")//是否存在资金
                    sb.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='${user!!.id}' and isnull(SerIndeed,'') != '' and SerIndeed like '%${serCode}%')")
                else {
                    // Drops everything this call appended, then tells the user to pick a fund or
                    // quantity item.
                    sb.setLength(start)
                    toastMessage("查询资金，服务项目请选择资金或数量项！")
                }
            }

            else -> {
                // For example, type "inp" with value "ab'c" gives "col LIKE 'ab''c%'", and any
                // other type gives "col = 'ab''c'".
                var ids = discode.code
                sb.append(ids)
                // 单引号转义，避免破坏 SQL 语句
                sb.append(if (discode.type == "inp") " LIKE '" else " = '").append(condv.replace("'", "''")).append(if (discode.type == "inp") "%'" else "'")
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
