/*
 * Builds a SQL WHERE clause from a staff search form and hands it to the next screen. Click
 * handlers fill form fields through pickers and store the chosen value in each field's tag, while
 * the visible text only shows a label. When "查询" is tapped, initListener reads those tags and
 * appends one clause per filled condition, in a fixed order: unit, card status, two situation
 * filters, one service filter, age range, three generic conditions and check status. The
 * hasNotCardStatus flag chooses between two SQL dialects and decides whether the extra tables are
 * joined, and appendCondition follows it too. getCachedView memoises view lookups for all of these
 * steps.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.IdRes

import utils.ActivityNavigator
import utils.ToastUtil
import util.UserSession

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.SerCodeNode
import net.welrevex.zhlf.adapter.section.node.SitCodeNode
import net.welrevex.zhlf.base.BaseActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.DisCode
import net.welrevex.zhlf.view.SerEditText
import net.welrevex.zhlf.view.SitEditText
import net.welrevex.zhlf.view.UnitView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.selector
import org.jetbrains.anko.uiThread

import x4.CardStatusPicker
import x4.CheckDataPicker
import x4.DelayedShowRunnable
import x4.DictSelectCallback
import x4.InputCancelCallback
import x4.InputConfirmCallback

import java.util.ArrayList
import java.util.HashMap

class StaffQueryActivity : BaseActivity() {

    /**
     * Index 0 means "no choice": showCondDialog clears the field's text and tag for it, so only
     * the other two strings ever reach the query builder as tags.
     */
    private val sitStatusOptions = "未选择,已状况,未状况".split(',')

    /**
     * Index 0 clears the field, and indices 1–2 versus 3–4 also set a different reqIndeedType on
     * the service-code picker in showCondDialog.
     */
    private val serDemandOptions = "未选择,已需求,未需求,已落实,未落实".split(',')

    /**
     * Null until initViews runs, then the intent extra, or -1 when the extra is absent; the query
     * click uses it to choose how to launch the next screen.
     */
    private var fromDisList: Int? = null

    companion object {

        /**
         * Closes any open code picker and the keyboard first, then shows the selector 100 ms later
         * on the decor view. The choice goes into both the text and the tag of the given field, so
         * the query builder can read the tag later.
         */
        private fun showCondDialog(activity: StaffQueryActivity, text: EditText, title: String, options: List<String>) {
            (activity.getCachedView(R.id.etSitValue1) as SitEditText).dismissDialog()
            (activity.getCachedView(R.id.etSitValue2) as SitEditText).dismissDialog()
            (activity.getCachedView(R.id.etSerValue1) as SerEditText).dismissDialog()
            activity.hideKeyboard()
            activity.window.decorView.postDelayed({
                activity.selector(title, options) { _, index ->
                    if (index == 0) {
                        text.setText("")
                        text.tag = null
                    } else {
                        text.setText(options[index])
                        text.tag = options[index]
                    }
                    // Only the service-name field has a dependent value field; the value is
                    // cleared because a code picked under the old demand type may no longer fit.
                    if (activity.getCachedView(R.id.etSerName1) === text) {
                        // Indices 1 and 2 are "已需求" and "未需求"; indices 0, 3 and 4 fall to "1".
                        if (index == 1 || index == 2)
                            (activity.getCachedView(R.id.etSerValue1) as SerEditText).reqIndeedType = "2"
                        else
                            (activity.getCachedView(R.id.etSerValue1) as SerEditText).reqIndeedType = "1"
                        (activity.getCachedView(R.id.etSerValue1) as SerEditText).tag = null
                        (activity.getCachedView(R.id.etSerValue1) as SerEditText).setText("")
                    }
                }
            }, 100)
        }

        /**
         * tag is the DisCode stored on the matching condition-name field. Only the "inp" and "rad"
         * types open anything, and other types are ignored without a message.
         */
        private fun pickCondValue(activity: StaffQueryActivity, tag: Any?, text: EditText) {
            activity.run {
                if (tag == null) {
                    ToastUtil.showToast("请先选择查询条件")
                } else {
                    val tg = tag as DisCode
                    when (tg.type) {
                        "inp" -> {
                            ToastUtil.showInput(tg.name, "", InputCancelCallback(), InputConfirmCallback(text))
                        }
                        "rad" -> {
                            // Loads every Dict whose DataType equals the condition's dictType,
                            // then adds an extra entry for certain codes before showing the
                            // picker.
                            val list = DaoFactory.getInstance().dictDao.queryBuilder().apply {
                                where(DictDao.Properties.DataType.eq(tg.dictType))
                            }.list()
                            when (tg.code) {
                                "cardStatus" -> {
                                    // The empty value added here is the one appendCondition's
                                    // "cardStatus" branch turns into its "null, '1' or '3'"
                                    // clause.
                                    list.add(Dict("全部", ""))
                                }
                                "setUpApp" -> {
                                    list.add(Dict("未选择", ""))
                                }
                                "deleteReason_Now" -> {
                                    list.add(0, Dict())
                                }
                                "AuditSituation" -> {
                                    // appendCondition maps the value "2" to "auditFlag is null or
                                    // empty" instead of an equality test.
                                    list.add(Dict("待审核", "2"))
                                }
                                "surveyFlag" -> {
                                    // Paired with the "surveyFlag" branch of appendCondition,
                                    // which treats "3" as "surveyFlag null or empty".
                                    list.add(Dict("未调查", "3"))
                                }
                            }
                            // tg.name is force-unwrapped, so a "rad" DisCode without a name throws
                            // here.
                            ToastUtil.showPicker(tg.name!!, text, list, DictSelectCallback(text))
                        }
                    }
                }
            }
        }

        /**
         * The same 100 ms delay as in showCondDialog lets the keyboard close before
         * DelayedShowRunnable shows the condition list.
         */
        private fun showOptionsDialog(activity: StaffQueryActivity, text: EditText, list: List<DisCode>) {
            activity.hideKeyboard()
            activity.window.decorView.postDelayed(DelayedShowRunnable(activity, list, text), 100)
        }

    }

    override fun initListener() {
        val tv1 = getCachedView(R.id.tv1) as TextView
        tv1.visibility = View.VISIBLE
        tv1.text = "查询"
        tv1.setOnClickListener {
            val whereSql = StringBuilder().apply {
                append(" where ")
                // The unit view's tag must already be an ItemUnitNode, because the non-null cast
                // throws on a missing tag. Its code is matched as a prefix, so the unit and every
                // unit whose code starts with it are included.
                val unitNode = (getCachedView(R.id.tv_unit) as UnitView?)?.tag as ItemUnitNode
                append(" fb.unitCode Like '").append(unitNode.unitCode).append("%' ")
            }

            // true: SQL Server syntax with the joined tables; false: SQLite syntax
            var hasNotCardStatus: Boolean = if (UserSession.isAdmin() && UserSession.hasSurveyRight()) false else true
            (getCachedView(R.id.cardStatus) as EditText).run {
                // Any tag forces the joined, SQL Server form below, because the cd.StateFlag
                // clauses need the CDPF_Base join. Without a tag the default keeps only CardStatus
                // '1' and leaves the flag at its initial value.
                tag?.let {
                    when (it) {
                        "0" -> {
                            // "0" is "全部" in the picker list and adds no card-status filter.
                            whereSql.append("")
                        }
                        "1" -> {
                            whereSql.append(" and fb.CardStatus = '3' ")
                        }
                        "2" -> {
                            whereSql.append(" and fb.CardStatus = '1' ")
                        }
                        "3" -> {
                            // Rows with card status '1' and no matching CDPF_Base row, or an empty
                            // StateFlag.
                            whereSql.append(" and fb.CardStatus = '1' and isnull(cd.StateFlag,'') = '' ")
                        }
                        "4" -> {
                            // B1–B8 narrow this to a single StateFlag value; B7 has no entry in
                            // the picker or here.
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag <> '' ")
                        }
                        "B1" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '1' ")
                        }
                        "B2" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '2' ")
                        }
                        "B3" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '3' ")
                        }
                        "B4" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '4' ")
                        }
                        "B5" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '5' ")
                        }
                        "B6" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '6' ")
                        }
                        "B8" -> {
                            whereSql.append(" and fb.CardStatus = '1' and cd.StateFlag = '8' ")
                        }
                    }
                    hasNotCardStatus = true
                } ?: run {
                    whereSql.append(" and fb.CardStatus = '1' ")
                }

            }
            // Chooses the string-length function and the implemented-service column name for
            // whichever dialect hasNotCardStatus selected.
            val notCardStatus: String = if (hasNotCardStatus) "len" else "length"
            val notQuery_TabField: String = if (hasNotCardStatus) "SerIndeed" else "SerInd"
            if (hasNotCardStatus) {
                // Both joins are inserted at index 0, so the second one ends up first, giving
                // "left join F_Base_Survey … left join CDPF_Base … where …". The card-status
                // clauses appended earlier can use cd because the joins end up ahead of the WHERE.
                whereSql.insert(0, " left join CDPF_Base cd on cd.IdentNum = fb.IdentNum ")
                whereSql.insert(0, " left join F_Base_Survey fbSur on fbSur.DisableID = fb.ID ")
            }
            (getCachedView(R.id.etSitName1) as EditText).run {
                // The tag is the chosen option string from showCondDialog. Example with no code
                // chosen and hasNotCardStatus false: "已状况" appends " AND length(SitCode)>0".
                tag?.let { sitStatus ->
                    var value: String? = null
                    whereSql.append(" AND ")
                    // The value field is optional; without a code the test only asks whether
                    // SitCode is empty or not.
                    val sitCode = (getCachedView(R.id.etSitValue1) as SitEditText).tag as SitCodeNode?
                    if (sitStatus == "已状况") {
                        if (sitCode == null) {
                            value = notCardStatus + "(SitCode)>0"
                        } else {
                            // The pattern holds a literal "$" before the code, for example code
                            // "12" gives SitCode LIKE '%$12%'.
                            value = "SitCode LIKE '%$" + sitCode.code + "%'"
                        }
                    } else if (sitStatus == "未状况") {
                        if (sitCode == null) {
                            // Treats a NULL column and an empty string alike as "no situation".
                            value = "(SitCode is NULL OR $notCardStatus(SitCode)=0)"
                        } else {
                            value = "SitCode NOT LIKE '%$" + sitCode.code + "%'"
                        }
                    }
                    if (value != null)
                        whereSql.append(value)
                }
            }
            (getCachedView(R.id.etSitName2) as EditText).run {
                // Same logic as the first situation filter, applied to the second pair of fields;
                // both filters are joined with AND.
                tag?.let { sitStatus ->
                    var value: String? = null
                    whereSql.append(" AND ")
                    val sitCode = (getCachedView(R.id.etSitValue2) as SitEditText).tag as SitCodeNode?
                    if (sitStatus == "已状况") {
                        if (sitCode == null) {
                            value = notCardStatus + "(SitCode)>0"
                        } else {
                            value = "SitCode LIKE '%$" + sitCode.code + "%'"
                        }
                    } else if (sitStatus == "未状况") {
                        if (sitCode == null) {
                            value = "(SitCode is NULL OR $notCardStatus(SitCode)=0)"
                        } else {
                            value = "SitCode NOT LIKE '%$" + sitCode.code + "%'"
                        }
                    }
                    if (value != null)
                        whereSql.append(value)
                }
            }
            (getCachedView(R.id.etSerName1) as EditText).run {
                // The four demand states map to different columns: "已需求" and "未需求" test SerReq,
                // while "已落实" and "未落实" test the implemented-service column and, in the joined
                // dialect, two service tables.
                tag?.let { serDemandStatus ->
                    var value: String?
                    whereSql.append(" AND ")
                    val serCode = (getCachedView(R.id.etSerValue1) as SerEditText).tag as SerCodeNode?
                    if (serDemandStatus == "已需求") {
                        if (serCode == null) {
                            value = notCardStatus + "(SerReq)>0"
                        } else {
                            value = "SerReq LIKE '%$" + serCode.code + "%'"
                        }
                        whereSql.append(value)
                    } else if (serDemandStatus == "未需求") {
                        if (serCode == null) {
                            value = "(SerReq is NULL OR $notCardStatus(SerReq)=0)"
                        } else {
                            value = "SerReq NOT LIKE '%$" + serCode.code + "%'"
                        }
                        whereSql.append(value)
                    } else if (serDemandStatus == "已落实") {
                        // In the joined dialect an implemented service counts if it appears on the
                        // person's own column or in a matching Org_BaseService or PPC_Service row.
                        // With code c the clause reads "(SerIndeed LIKE '%$c%' or exists(…
                        // SerIndeed LIKE '%$c%') or exists(…))".
                        if (hasNotCardStatus) {
                            whereSql.append("(")
                            if (serCode == null) {
                                value = notCardStatus + "(" + notQuery_TabField + ")>0"
                            } else {
                                value = notQuery_TabField + " LIKE '%$" + serCode.code + "%'"
                            }
                            whereSql.append(value)
                            whereSql.append(" or exists(select * from Org_BaseService where DisableID = fb.ID and ")
                            if (serCode == null) {
                                // The literal len is correct here because this branch only runs
                                // when hasNotCardStatus is true.
                                value = "len(SerIndeed)>0)"
                            } else {
                                value = "SerIndeed" + " LIKE '%$" + serCode.code + "%')"
                            }
                            whereSql.append(value)
                            whereSql.append(" or exists(select * from PPC_Service where DisableID = fb.ID and ")
                            if (serCode == null) {
                                value = "len(SerIndeed)>0)"
                            } else {
                                value = "SerIndeed" + " LIKE '%$" + serCode.code + "%')"
                            }
                            whereSql.append(value)
                            whereSql.append(")")
                        } else {
                            if (serCode == null) {
                                value = notCardStatus + "(" + notQuery_TabField + ")>0"
                            } else {
                                value = notQuery_TabField + " LIKE '%$" + serCode.code + "%'"
                            }
                            whereSql.append(value)
                        }
                    } else if (serDemandStatus == "未落实") {
                        // The negation of the "已落实" case: the own column must lack the service and
                        // neither service table may hold a matching row, so the three parts are
                        // joined with "and not exists".
                        if (hasNotCardStatus) {
                            whereSql.append("(")
                            if (serCode == null) {
                                value = "($notQuery_TabField is NULL OR $notCardStatus($notQuery_TabField)=0)"
                            } else {
                                // isnull makes a NULL column count as "not containing" the code,
                                // because a NULL would otherwise fail NOT LIKE.
                                value = "isnull(SerIndeed,'') NOT LIKE '%$" + serCode.code + "%'"
                            }
                            whereSql.append(value)
                            whereSql.append(" and not exists(select * from Org_BaseService where DisableID = fb.ID and ")
                            whereSql.append(if (serCode == null) "($notQuery_TabField is NULL OR $notCardStatus($notQuery_TabField)=0))" else "$notQuery_TabField LIKE '%$" + serCode.code + "%')")
                            whereSql.append(" and not exists(select * from PPC_Service where DisableID = fb.ID and ")
                            if (serCode == null) {
                                value = "($notQuery_TabField is NULL OR $notCardStatus($notQuery_TabField)=0))"
                            } else {
                                value = "$notQuery_TabField LIKE '%$" + serCode.code + "%')"
                            }
                            whereSql.append(value)
                            whereSql.append(")")
                        } else {
                            whereSql.append(if (serCode == null) "($notQuery_TabField is NULL OR $notCardStatus($notQuery_TabField)=0)" else "$notQuery_TabField NOT LIKE '%$" + serCode.code + "%'")
                        }
                    }
                }
            }

            (getCachedView(R.id.etAgeMin) as EditText).run {
                text.toString().let {
                    val str: String
                    // The text is trimmed and parsed as an integer; blank or non-numeric input
                    // such as "abc" skips the bound completely.
                    val age = it.trim().toIntOrNull()
                    if (age != null) {
                        if (hasNotCardStatus)
                            // Age is worked out as the current year minus characters 7–10 of
                            // IdentNum, so it counts whole calendar years and ignores month and
                            // day.
                            str = "year(getdate())-substring(fb.IdentNum,7,4)>="
                        else
                            str = "strftime('%Y',date('now'))-substr(IdentNum,7,4)>="
                        whereSql.append(" AND ").append(str).append(age)
                    }
                }
            }
            (getCachedView(R.id.etAgeMax) as EditText).text.toString().let {
                val str: String
                val age = it.trim().toIntOrNull()
                if (age != null) {
                    if (hasNotCardStatus)
                        str = "year(getdate())-substring(fb.IdentNum,7,4)<="
                    else
                        str = "strftime('%Y',date('now'))-substr(IdentNum,7,4)<="
                    // The same year arithmetic as the minimum; both bounds are inclusive.
                    whereSql.append(" AND ").append(str).append(age)
                }
            }
            // Each of the three generic condition rows adds a clause only when both its name and
            // its value have been picked.
            appendCondition(getCachedView(R.id.etCondName1) as EditText, getCachedView(R.id.etCondValue1) as EditText
                    , whereSql, hasNotCardStatus)
            appendCondition(getCachedView(R.id.etCondName2) as EditText, getCachedView(R.id.etCondValue2) as EditText
                    , whereSql, hasNotCardStatus)
            appendCondition(getCachedView(R.id.etCondName3) as EditText, getCachedView(R.id.etCondValue3) as EditText
                    , whereSql, hasNotCardStatus)

            (getCachedView(R.id.checkData) as EditText).run {
                tag?.let {
                    // The tag set by the check-data picker is compared with fb.surveyStatus as a
                    // quoted literal.
                    whereSql.append(" AND ")
                        .append("fb.surveyStatus ='$it' ")
                }
            }
            // An absent intent extra makes fromDisList -1, which opens DisListActivity. A null
            // value (no intent) or any other value goes through startForResult with request code
            // 1003 instead.
            if (fromDisList == null || fromDisList != -1) {
                ActivityNavigator.startForResult(1003, mapOf("param_whereSql" to whereSql))
            } else {
                ActivityNavigator.startWithBundle(DisListActivity::class.java, mapOf("param_whereSql" to whereSql))
            }
            // The search screen closes in both cases, so the built clause is passed on only
            // through the launch parameters.
            finish()

        }
        (getCachedView(R.id.etSitName1) as EditText).setOnClickListener {
            showCondDialog(this@StaffQueryActivity, getCachedView(R.id.etSitName1) as EditText, "状况情况", sitStatusOptions)
        }
        (getCachedView(R.id.etSitName2) as EditText).setOnClickListener {
            showCondDialog(this@StaffQueryActivity, getCachedView(R.id.etSitName2) as EditText, "状况情况", sitStatusOptions)
        }
        (getCachedView(R.id.etSerName1) as EditText).setOnClickListener {
            showCondDialog(this@StaffQueryActivity, getCachedView(R.id.etSerName1) as EditText, "服务情况", serDemandOptions)
        }
        // Loads one DisCode in group "disBase" for each code in the show_query_files array, off
        // the UI thread. Until this finishes, this method gives the three condition-name fields no
        // click handler.
        doAsync {
            val files = ArrayList<DisCode>().apply {
                resources.getStringArray(R.array.show_query_files).forEach {
                    this += DaoFactory.getInstance().disCodeDao.queryBuilder().apply {
                        where(DisCodeDao.Properties.Grp.eq("disBase"), DisCodeDao.Properties.Code.eq(it))
                    }.unique()
                }
            }
            // The condition-name click handlers are set on the UI thread, and all three share the
            // same loaded list.
            uiThread {
                (getCachedView(R.id.etCondName1) as EditText).setOnClickListener {
                    showOptionsDialog(this@StaffQueryActivity, getCachedView(R.id.etCondName1) as EditText, files)
                }
                (getCachedView(R.id.etCondName2) as EditText).setOnClickListener {
                    showOptionsDialog(this@StaffQueryActivity, getCachedView(R.id.etCondName2) as EditText, files)
                }
                (getCachedView(R.id.etCondName3) as EditText).setOnClickListener {
                    showOptionsDialog(this@StaffQueryActivity, getCachedView(R.id.etCondName3) as EditText, files)
                }
            }
        }
        (getCachedView(R.id.etCondValue1) as EditText).setOnClickListener {
            // Passes the tag of the matching name field, so a value can only be picked after its
            // condition is chosen.
            pickCondValue(this@StaffQueryActivity, (getCachedView(R.id.etCondName1) as EditText).tag, getCachedView(R.id.etCondValue1) as EditText)
        }
        (getCachedView(R.id.etCondValue2) as EditText).setOnClickListener {
            pickCondValue(this@StaffQueryActivity, (getCachedView(R.id.etCondName2) as EditText).tag, getCachedView(R.id.etCondValue2) as EditText)
        }
        (getCachedView(R.id.etCondValue3) as EditText).setOnClickListener {
            pickCondValue(this@StaffQueryActivity, (getCachedView(R.id.etCondName3) as EditText).tag, getCachedView(R.id.etCondValue3) as EditText)
        }
        (getCachedView(R.id.cardStatus) as EditText).setOnClickListener {
            // The codes here must match the when branches in the query handler above; any code
            // without a branch would add no clause but would still force the joined dialect.
            val list = ArrayList<Dict>()
            list.add(Dict("全部", "0"))
            list.add(Dict("未办证", "1"))
            list.add(Dict("持证", "2"))
            list.add(Dict("添加持证", "3"))
            list.add(Dict("常规持证", "4"))
            list.add(Dict("常规持证(持证)", "B1"))
            list.add(Dict("常规持证(过期)", "B2"))
            list.add(Dict("常规持证(迁出)", "B3"))
            list.add(Dict("常规持证(注销)", "B4"))
            list.add(Dict("常规持证(迁入过程中)", "B5"))
            list.add(Dict("常规持证(冻结)", "B6"))
            list.add(Dict("常规持证(已迁出到其他省份)", "B8"))
            ToastUtil.showPicker("数据状态", getCachedView(R.id.cardStatus) as EditText, list, CardStatusPicker(this@StaffQueryActivity))
        }
        (getCachedView(R.id.checkData) as EditText).setOnClickListener {
            // Options come from the session's dictionary entries of type "53".
            ToastUtil.showPicker("数据状态", getCachedView(R.id.checkData) as EditText, UserSession.getDictsByType("53"), CheckDataPicker(this@StaffQueryActivity))
        }

    }

    override fun initViews() {
        (getCachedView(R.id.tvHeaderTitle) as TextView).text = getString(R.string.main_xxcx)
        // getIntExtra returns -1 when the extra is missing, which the query click treats as "open
        // the list screen".
        intent?.let { fromDisList = it.getIntExtra("from_dis_list_activity", -1) }
    }

    /**
     * Appends " AND " and one clause for a name/value pair. Codes with special SQL write their own
     * clause and return early; any other code falls through to a plain column test on fb. Nothing
     * is appended when either tag is missing.
     */
    fun appendCondition(etName: EditText, etValue: EditText, whereSql: StringBuilder, hasNotCardStatus: Boolean) {
        etName.tag?.let { tag ->
            etValue.tag?.let { value ->
                whereSql.append(" AND ")
                // The name tag is the DisCode from the options dialog, and the value tag must be a
                // String; other types make the casts throw.
                val tEtName = tag as DisCode
                // single quotes are doubled so the value stays inside its SQL literal
                val tEtValue = (value as String).replace("'", "''")
                val colName: String
                colName = when (tEtName.code) {
                    "orgService" -> {
                        // The value "1" selects EXISTS and any other value NOT EXISTS; the same
                        // convention is used by the other yes/no codes below.
                        whereSql.append(if ("1" == tEtValue) " EXISTS " else " NOT EXISTS ")
                        whereSql.append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fb.ID)")
                        return
                    }
                    "serDetail" -> {
                        whereSql.append(if ("1" == tEtValue) " EXISTS " else " NOT EXISTS ")
                        whereSql.append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')")
                        return
                    }
                    "sign" -> {
                        // isnull makes a NULL Photo compare as an empty string, which fails 'T%',
                        // so "1" matches only when the first character is T.
                        whereSql.append("isnull(Photo,'')")
                        whereSql.append(if ("1" == tEtValue) " LIKE " else " NOT LIKE ")
                        whereSql.append("'T%'")
                        return
                    }
                    "poorP" -> {
                        whereSql.append("isnull(Photo,'')")
                        whereSql.append(if ("1" == tEtValue) " LIKE " else " NOT LIKE ")
                        // Five underscores match any five characters, so this tests whether the
                        // sixth character of Photo is T.
                        whereSql.append("'_____T%'")
                        return
                    }
                    "devDetail" -> {
                        whereSql.append(if ("1" == tEtValue) " EXISTS " else " NOT EXISTS ")
                        whereSql.append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID AND LEN(SerDevDetail)>0)")
                        return
                    }
                    "foundsItem" -> {
                        whereSql.append(if ("1" == tEtValue) " EXISTS " else " NOT EXISTS ")
                        // A current unit code shorter than 29 characters, or a missing user or
                        // unit (length 0), always uses B_Service. Otherwise the dialect decides.
                        if ((UserSession.getCurrentUser()?.unit?.unitCode?.length ?: 0) < 29) {
                            whereSql.append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)")
                        } else if (!hasNotCardStatus) {
                            whereSql.append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)")
                        } else {
                            whereSql.append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)")
                        }
                        return
                    }
                    "serviceP" -> {
                        whereSql.append("")
                        if ("1" == tEtValue) {
                            // Matches a T in the second, third or fourth character of Photo; the
                            // "not" form needs all three positions to be something other than T.
                            whereSql.append(" (isnull(Photo,'') LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%')  ")
                        } else {
                            whereSql.append(" (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' and  isnull(Photo,'') not like '___T%')  ")
                        }
                        return
                    }
                    "inquirer" -> {
                        // This uses the fbSur alias, which initListener joins only when
                        // hasNotCardStatus is true. An "inp" condition becomes a prefix LIKE, and
                        // a picked one becomes an exact match.
                        whereSql.append("fbSur.SurveyPerson ")
                        whereSql.append(if (tEtName.type != "inp") " = '" else " LIKE '")
                        whereSql.append(tEtValue)
                        whereSql.append(if (tEtName.type == "inp") "%'" else "'")
                        return
                    }
                    "surveyPhone" -> {
                        whereSql.append("fbSur.SurveyPhone ")
                        whereSql.append(if (tEtName.type != "inp") " = '" else " LIKE '")
                        whereSql.append(tEtValue)
                        whereSql.append(if (tEtName.type == "inp") "%'" else "'")
                        return
                    }
                    "householdP" -> {
                        whereSql.append(if ("1" == tEtValue) " EXISTS " else " NOT EXISTS ")
                        whereSql.append("(SELECT 0 FROM F_Base_Survey_Photo WHERE DisableID=fb.ID and DeleteFlag = 'False')")
                        return
                    }
                    "AuditSituation" -> {
                        if (tEtValue == "2") {
                            // The value "2" comes from the "待审核" entry added in pickCondValue and
                            // means no audit flag yet.
                            whereSql.append("(${"auditFlag"} is null or ${"auditFlag"} = '')")
                        } else {
                            whereSql.append("${"auditFlag"}")
                                    .append(" = " + "'$tEtValue'")
                        }

                        return
                    }
                    "surveyFlag" -> {
                        // In the joined dialect the column is qualified with fb; the value "3"
                        // comes from the "未调查" entry and means the flag is empty.
                        if (hasNotCardStatus) {
                            if (tEtValue == "3") {
                                whereSql.append("(fb.${"surveyFlag"} is null or fb.${"surveyFlag"} = '')")
                            } else {
                                whereSql.append("fb.${"surveyFlag"}")
                                        .append(" = " + "'$tEtValue'")
                            }
                        } else {
                            if (tEtValue == "3") {
                                whereSql.append("(${"surveyFlag"} is null or ${"surveyFlag"} = '')")
                            } else {
                                whereSql.append("${"surveyFlag"}")
                                        .append(" = " + "'$tEtValue'")
                            }
                        }

                        return
                    }
                    "cardStatus" -> {
                        // The empty value is the "全部" entry added in pickCondValue; it keeps
                        // empty, '1' and '3' statuses and drops other values.
                        if (tEtValue == "") {
                            whereSql.append(" (isnull(cardStatus,'') = '' OR cardStatus = '1' OR cardStatus = '3') ")
                        } else {
                            whereSql.append(tEtName.code)
                                    .append(if (tEtName.type != "inp") " = '" else " LIKE '")
                                    .append(tEtValue)
                                    .append(if (tEtName.type == "inp") "%'" else "'")
                        }

                        return
                    }
                    "deleteReason_Now" -> {
                        if (tEtValue == "0") {
                            whereSql.append(" isnull(fbS.DeleteReason_Now,'') = '' ")
                        } else {
                            whereSql.append(" fbS.DeleteReason_Now = '" + tEtValue + "' ")
                        }

                        return
                    }
                    "setUpApp"->{
                        // The empty value comes from the "未选择" entry added in pickCondValue and
                        // matches rows where setUpApp is NULL or empty.
                        if (tEtValue == "") {
                            whereSql.append(" isnull(setUpApp,'') = '' ")
                        } else {
                            whereSql.append(tEtName.code)
                                .append(if (tEtName.type != "inp") " = '" else " LIKE '")
                                .append(tEtValue)
                                .append(if (tEtName.type == "inp") "%'" else "'")
                        }

                        return
                    }
                    else -> tEtName.code
                }
                // Example: code "houseStatus", type "rad", value "2" with hasNotCardStatus true
                // gives " AND fb.HousingStatus = '2'". With type "inp" and value "ab" the test
                // would be LIKE 'ab%'.
                whereSql.append("fb.${if (hasNotCardStatus && colName == "houseStatus") "HousingStatus" else colName}")
                        .append(if (tEtName.type != "inp") " = '" else " LIKE '")
                        .append(tEtValue)
                        .append(if (tEtName.type == "inp") "%'" else "'")
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_query_staff

    /**
     * Created on first use by getCachedView; it holds one View per id for the life of the
     * activity.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Each id goes through findViewById only once, and later calls return the same View from the
     * map.
     */
    fun getCachedView(@IdRes id: Int): View {
        if (viewCache == null) viewCache = HashMap()

        return viewCache!!.getOrPut(id, { findViewById(id) })
    }

}
