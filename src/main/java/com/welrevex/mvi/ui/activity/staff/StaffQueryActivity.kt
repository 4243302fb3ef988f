/*
 * Builds search filters for staff records. The toolbar gets a Query button wired to a
 * QueryClickListener, and each of the three field pickers (condName1–3) passes its chosen DisCode
 * to the value view beside it before opening that view's dialog. appendCondition turns one
 * field/value pair of view tags into a single SQL predicate with a leading " AND ", appended to a
 * builder the caller owns. Most fields match as equal or as a prefix LIKE, depending on the
 * DisCode type. Some fields read flag characters in Photo or test for matching rows in other
 * tables, and onServer picks the column or table used.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ActivityQueryBinding
import com.welrevex.mvi.view.DisBaseQueryView

class StaffQueryActivity : BaseCommonVmActivity<ActivityQueryBinding>() {

    /**
     * This is null when the activity has no intent, and -1 when the intent has no "requestCode"
     * extra.
     */
    var requestCode: Int? = null

    override fun initData() {
        requestCode = intent?.getIntExtra("requestCode", -1)
    }

    override fun initView() {
        binding.apply {
            toolbar.apply {
                tvHeaderTitle.text = resources.getString(R.string.main_xxcx)
                tvSubmit.visibility = View.VISIBLE
                tvSubmit.text = resources.getString(R.string.query)
                tvSubmit.setOnClickListener(QueryClickListener(this@StaffQueryActivity, binding, 2))
            }
            // The DisCode is set before showConditionDialog runs, so the value view already holds
            // the field when its dialog opens; picks 2 and 3 follow the same pattern.
            condName1.selectListener = {
                condValue1.disCode = it
                condValue1.showConditionDialog()
            }
            condName2.selectListener = {
                condValue2.disCode = it
                condValue2.showConditionDialog()
            }
            condName3.selectListener = {
                condValue3.disCode = it
                condValue3.showConditionDialog()
            }
        }
    }

    /**
     * Appends an " AND " condition built from the selected field (tag of [conditionName])
     * and the selected value (tag of [conditionValue]).
     */
    fun appendCondition(conditionName: DisBaseQueryView, conditionValue: DisBaseQueryView, sql: StringBuilder, onServer: Boolean) {
        // If either tag is unset, nothing is appended, not even " AND ", so the builder is left as
        // it was. Otherwise the name tag must be a DisCode and the value tag a String, or the
        // casts throw.
        if (conditionName.tag != null && conditionValue.tag != null) {
            sql.append(" AND ")
            val disCode = conditionName.tag as DisCode
            // single quotes are doubled so the value cannot leave the SQL string literal
            val code = (conditionValue.tag as String).replace("'", "''")
            when (disCode.code) {
                "inquirer" -> {
                    val type = disCode.type
                    // Type "inp" means a prefix match: code "Li" gives "fbSur.SurveyPerson  LIKE
                    // 'Li%'", and any other type gives "fbSur.SurveyPerson  = 'Li'".
                    sql.append("fbSur.SurveyPerson ").append(if (type != "inp") " = '" else " LIKE '").append(code)
                            .append(if (type != "inp") "'" else "%'")
                }
                "sign" -> {
                    // Photo is read as a flag string whose first character is 'T' when set. Code
                    // "1" wants that flag, and any other code wants it absent. isnull turns a null
                    // Photo into '', which the NOT LIKE form matches.
                    sql.append("isnull(Photo,'')").append(if ("1" == code) " LIKE " else " NOT LIKE ").append("'T%'")
                }
                "poorP" -> {
                    // The five underscores skip five characters, so this tests the sixth character
                    // of Photo for 'T'.
                    sql.append("isnull(Photo,'')").append(if ("1" == code) " LIKE " else " NOT LIKE ").append("'_____T%'")
                }
                "surveyPhone" -> {
                    val type = disCode.type
                    sql.append("fbSur.SurveyPhone ").append(if (type != "inp") " = '" else " LIKE '").append(code)
                            .append(if (type != "inp") "'" else "%'")
                }
                "deleteReason_Now" -> {
                    if (code == "0") {
                        // Code "0" selects rows with no delete reason, either null or empty.
                        sql.append(" isnull(fbS.DeleteReason_Now,'') = '' ")
                    } else {
                        sql.append(" fbS.DeleteReason_Now = '").append(code).append("' ")
                    }
                }
                "cardStatus" -> {
                    if (code == "") {
                        // An empty code matches a missing status and also statuses '1' and '3'.
                        sql.append(" (isnull(cardStatus,'') = '' OR cardStatus = '1' OR cardStatus = '3') ")
                    } else {
                        sql.append(disCode.code)
                            .append(if (disCode.type != "inp") " = '" else " LIKE '")
                            .append(code)
                            .append(if (disCode.type == "inp") "%'" else "'")
                    }
                }
                "surveyFlag" -> {
                    // onServer selects the fb-prefixed column. Code "3" matches a null or
                    // empty flag.
                    if (onServer) {
                        if (code == "3") sql.append("(fb.surveyFlag is null or fb.surveyFlag = '')") else sql.append("fb.surveyFlag").append(" = '").append(code).append("'")
                    } else {
                        if (code == "3") sql.append("(surveyFlag is null or surveyFlag = '')") else sql.append("surveyFlag").append(" = '").append(code).append("'")
                    }
                }
                "orgService" -> {
                    sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fb.ID)")
                }
                "serviceP" -> {
                    // Code "1" needs a 'T' as the second, third or fourth character of Photo; any
                    // other code needs none of those three to be 'T'.
                    sql.append("").append(
                        if ("1" == code) " (isnull(Photo,'') LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%')  " else " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' and  isnull(Photo,'') not like '___T%')  "
                    )
                }
                "setUpApp" -> {
                    if (code == "") {
                        sql.append(" isnull(setUpApp,'') = '' ")
                    } else {
                        sql.append(disCode.code)
                            .append(if (disCode.type != "inp") " = '" else " LIKE '")
                            .append(code)
                            .append(if (disCode.type == "inp") "%'" else "'")
                    }
                }
                "AuditSituation" -> {
                    // Code "2" stands for an unset audit flag, either null or empty.
                    if (code == "2") {
                        sql.append("(auditFlag is null or auditFlag = '')")
                    } else {
                        sql.append("auditFlag").append(" = '").append(code).append("'")
                    }
                }
                "foundsItem" -> {
                    // With no user or unit the length is 0, so B_Service is used. Only a unit code
                    // of 29 or more characters used off-server switches to SerMonthFund, which is
                    // keyed by T.ID, so the enclosing query must provide alias T there.
                    val length = user?.unit?.unitCode?.length ?: 0
                    if (length < 29) {
                        sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)")
                    } else if (onServer) {
                        sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)")
                    } else {
                        sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)")
                    }
                }
                "serDetail" -> {
                    // Only detail rows not marked deleted and with non-empty SerIndDetail count.
                    sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')")
                }
                "devDetail" -> {
                    sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID AND LEN(SerDevDetail)>0)")
                }
                "householdP" -> {
                    sql.append(if ("1" == code) " EXISTS " else " NOT EXISTS ").append("(SELECT 0 FROM F_Base_Survey_Photo WHERE DisableID=fb.ID and DeleteFlag = 'False')")
                }
                else -> {
                    // Fallback for plain columns under alias fb. For example, code "sex" with
                    // value "1" and a non-"inp" type gives "fb.sex = '1'".
                    var col = disCode.code
                    // When onServer is set, houseStatus maps to the HousingStatus column.
                    if (onServer && col == "houseStatus") {
                        col = "HousingStatus"
                    }
                    sql.append("fb.$col").append(if (disCode.type != "inp") " = '" else " LIKE '").append(code)
                        .append(if (disCode.type == "inp") "%'" else "'")
                }
            }
        }
    }

    companion object {
        const val defaultCode2 = 0
    }
}
