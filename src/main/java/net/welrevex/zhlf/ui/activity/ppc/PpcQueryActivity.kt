/*
 * Builds a SQL join-and-where fragment from a search form and hands it to the list screen.
 * initData loads the session user and the entry flag, and initListener wires the search button,
 * the option pickers and a background load of condition definitions. Every choice is kept in an
 * EditText's tag, and the search click reads only those tags, plus the age fields' text. When the
 * screen was opened from the list, the fragment goes back as a result; otherwise the list screen
 * is started with it, and in both cases this screen then finishes.
 */
package net.welrevex.zhlf.ui.activity.ppc

import android.view.View
import android.widget.EditText

import utils.ActivityNavigator
import utils.ToastUtil
import util.UserSession

import kotlinx.android.synthetic.main.activity_query_staff.*

import com.welrevex.mvi.ui.activity.ppc.PPcListActivity
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.SerCodeNode
import net.welrevex.zhlf.adapter.section.node.SitCodeNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.DisCode

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.selector
import org.jetbrains.anko.uiThread

/**
 * A null tag on a name field means "not chosen", and that row adds no clause. A name tag holds
 * either an option string or a DisCode, and a value tag holds the picked value.
 */
class PpcQueryActivity : BaseVmCommonActivity() {

    override fun getLayoutId() = R.layout.activity_query_staff

    /**
     * Assigned only when UserSession returns a user, so the search click throws
     * UninitializedPropertyAccessException if no user was found.
     */
    lateinit var user: User

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // 从列表页进入时的标记，缺省为 -1
    private var fromPpcListFlag: Int? = null

    // 下拉选择的状况：已、未
    private val situationOptions: MutableList<String> =
        mutableListOf("未选择", "已状况", "未状况")
    /**
     * Index 0 of both lists clears the field in showCondDialog. The other strings are compared
     * literally in the search click, so renaming one here stops its clause from being built.
     */
    private val implementOptions: MutableList<String> =
        mutableListOf("未选择", "已落实", "未落实")


    override fun initData() {
        UserSession.getCurrentUser()?.let {
            user = it
            tvHeaderTitle.text = getString(R.string.main_xxcx)
            fromPpcListFlag = intent?.getIntExtra("from_ppc_list_activity", -1)
        }
    }

    override fun initListener() {
        tv1.visibility = View.VISIBLE
        tv1.text = "查询"
        tv1.setOnClickListener {

            val whereSql = StringBuilder()
            // The join is inserted in front of " where " afterwards, so the result reads e.g. "
            // left join S_UserDepart sud on sud.UserID = 'u1'  where  unitCode Like '4401%' ". The
            // alias sud is used by the service subquery below.
            whereSql.append(" where ")

            // The cast throws if tv_unit has no ItemUnitNode tag. The trailing % makes it a prefix
            // match, so a unit also selects every code that starts with its own.
            val typeCode = tv_unit?.tag as ItemUnitNode
            whereSql.append(" unitCode Like '${typeCode.unitCode}%' ")

            whereSql.insert(0, " left join S_UserDepart sud on sud.UserID = '${user.id}' ")

            // Adds an AND clause only when a situation was chosen. With a value picked, the
            // formatter gets a LIKE or NOT LIKE prefix and a "%'" suffix. Without a value, "已状况"
            // requires a non-empty SitCode and "未状况" a null or empty one.
            etSitName1.tag?.let { tag1 ->
                whereSql.append(" AND ")
                etSitValue1.tag?.let { tag2 ->
                    if (tag1 == "已状况") {
                        whereSql.append(SitCodeSqlFormatter.format(tag2 as SitCodeNode, StringBuilder("SitCode LIKE '%$"), "%'"))
                    } else if (tag1 == "未状况") {
                        whereSql.append(SitCodeSqlFormatter.format(tag2 as SitCodeNode, StringBuilder("SitCode NOT LIKE '%$"), "%'"))
                    } else Unit
                } ?: let {
                    if (tag1 == "已状况") {
                        whereSql.append("len(SitCode)>0")
                    } else if (tag1 == "未状况") {
                        whereSql.append("(SitCode is NULL OR len(SitCode)=0)")
                    } else Unit
                }
            }
            // Same logic as the first row, so two situation filters combine with AND.
            etSitName2.tag?.let { tag1 ->
                whereSql.append(" AND ")
                etSitValue2.tag?.let { tag2 ->
                    if (tag1 == "已状况") {
                        whereSql.append(SitCodeSqlFormatter.format(tag2 as SitCodeNode, StringBuilder("SitCode LIKE '%$"), "%'"))
                    } else if (tag1 == "未状况") {
                        whereSql.append(SitCodeSqlFormatter.format(tag2 as SitCodeNode, StringBuilder("SitCode NOT LIKE '%$"), "%'"))
                    } else Unit
                } ?: let {
                    if (tag1 == "已状况") {
                        whereSql.append("len(SitCode)>0")
                    } else if (tag1 == "未状况") {
                        whereSql.append("(SitCode is NULL OR len(SitCode)=0)")

                    } else Unit
                }
            }

            // Produces "fb.ID IN (SELECT DisableID FROM PPC_Service WHERE DepartID = sud.DepartID
            // AND …)", or "not IN" for "未落实". The subquery is limited to the current user's
            // departments through the joined sud rows. Without a value it requires any non-empty
            // SerIndeed.
            etSerName1.tag?.let { tag1 ->
                whereSql.append(" AND ")
                if (tag1 == "已落实") {
                    whereSql.append("fb.ID")
                } else if (tag1 == "未落实") {
                    whereSql.append("fb.ID not ")
                }
                whereSql.append(" IN (SELECT DisableID FROM PPC_Service WHERE DepartID = sud.DepartID  AND ")
                etSerValue1.tag?.let { tag2 ->
                    whereSql.append(SerCodeSqlFormatter.format(tag2 as SerCodeNode, StringBuilder("SerIndeed LIKE '%$"), "%'"))
                } ?: let {
                    whereSql.append("len(SerIndeed)>0")
                }
                whereSql.append(")")
            }

            // The age is the current year minus characters 7–10 of IdentNum, since SQL substring
            // is 1-based. For example, "1990" is read from an 18-digit number.
            val minAge = etAgeMin.text
            val maxAge = etAgeMax.text
            // 最小年龄
            if (minAge.isNotEmpty()) {
                ConditionAppender.append(
                    whereSql,
                    " AND ",
                    "year(getdate())-substring(IdentNum,7,4)>=",
                    minAge
                )
            }
            // 最大
            if (maxAge.isNotEmpty()) {
                ConditionAppender.append(
                    whereSql,
                    " AND ",
                    "year(getdate())-substring(IdentNum,7,4)<=",
                    maxAge
                )
            }

            // Each generic row is skipped unless both its name tag and its value tag are set.
            appendCondition(etCondName1, etCondValue1, whereSql)
            appendCondition(etCondName2, etCondValue2, whereSql)
            appendCondition(etCondName3, etCondValue3, whereSql)
            // Result code 1003 carries the key "param_whereSql", while a fresh start passes
            // "whereSQL"; the two keys differ in case.
            if (fromPpcListFlag != -1) {
                ActivityNavigator.setResult(1003, mapOf("param_whereSql" to whereSql.toString()))
            } else {
                ActivityNavigator.start(
                    PPcListActivity::class.java, mapOf("whereSQL" to whereSql.toString())
                )
            }

            ActivityNavigator.finishActivity(PpcQueryActivity::class.java)
        }

        etSitName1.setOnClickListener {
            showCondDialog(etSitName1, "状况情况", situationOptions)
        }

        etSitName2.setOnClickListener {
            showCondDialog(etSitName2, "状况情况", situationOptions)
        }

        etSerName1.setOnClickListener {
            showCondDialog(etSerName1, "服务情况", implementOptions)
        }

        // Loads one DisCode per code in show_query_files, with grp "disBase", keeping the array's
        // order. The name-field click listeners are attached only on the UI thread after the load,
        // so taps before then do nothing.
        doAsync {
            val showConditions = resources.getStringArray(R.array.show_query_files)
            val datas = arrayListOf<DisCode>()
            for (condition in showConditions) {
                val queryBuilder = DaoFactory.getInstance().getDisCodeDao().queryBuilder()
                datas.add(
                    queryBuilder.where(
                        DisCodeDao.Properties.Grp.eq("disBase"),
                        DisCodeDao.Properties.Code.eq(condition)
                    ).build().unique()
                )
            }
            uiThread {
                etCondName1.setOnClickListener {
                    showDataDialog(etCondName1, datas)
                }

                etCondName2.setOnClickListener {
                    showDataDialog(etCondName2, datas)
                }

                etCondName3.setOnClickListener {
                    showDataDialog(etCondName3, datas)
                }
            }
        }

        // The name field's tag is read at click time, so the value picker follows whatever
        // condition is currently chosen.
        etCondValue1.setOnClickListener {
            pickCondValue(etCondName1.tag, etCondValue1)
        }

        etCondValue2.setOnClickListener {
            pickCondValue(etCondName2.tag, etCondValue2)
        }

        etCondValue3.setOnClickListener {
            pickCondValue(etCondName3.tag, etCondValue3)
        }

        cardStatus.visibility = View.GONE
        checkData.visibility = View.GONE
    }

    // 把所选的查询条件拼接到查询语句
    private fun appendCondition(etName: EditText, etValue: EditText, whereSql: StringBuilder) {
        // The name tag is the DisCode set in showDataDialog, and the value tag is the string set
        // in pickCondValue. For yes/no codes, "1" means yes and any other value means no.
        if (null != etName.tag && null != etValue.tag) {
            // 创建SQL查询条件
            whereSql.append(" AND ")
            // 条件名称
            val disEntity = etName.tag as DisCode
            // 取条件值
            if (disEntity.code == "orgService") {
                if ("1" == etValue.tag.toString()) {
                    whereSql.append(" EXISTS ")
                } else {
                    whereSql.append(" NOT EXISTS ")
                }
                // SELECT 0 is enough because EXISTS only tests whether a row is present.
                whereSql.append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fbase.ID)")
            } else if (disEntity.code == "deleteReason_Now") {
                // 删除原因
                if (etValue.tag.toString() == "0") {
                    // "0" matches a null or empty reason through isnull; any other value is
                    // compared as a literal.
                    whereSql.append(" isnull(fbS.DeleteReason_Now,'') = '' ")
                } else {
                    whereSql.append(" fbS.DeleteReason_Now = '")
                    whereSql.append(etValue.tag.toString())
                    whereSql.append("' ")
                }
            } else if (disEntity.code == "serviceP") {
                whereSql.append("")
                // Each _ matches exactly one character, so "has photo" means a 'T' at position 2,
                // 3 or 4 of Photo. For example, 'FT…' matches. The negated form joins three NOT
                // LIKEs with AND, so none of the three positions may hold 'T'.
                if ("1" == etValue.tag.toString()) {
                    // 有照片
                    whereSql.append(" (isnull(Photo,'') LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%')  ")
                } else {
                    // 无照片
                    whereSql.append(" (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' and  isnull(Photo,'') not like '___T%')  ")
                }
            } else if (disEntity.code == "poorP") {
                // Five underscores test for a 'T' at position 6 of Photo.
                whereSql.append("isnull(Photo,'')")
                // 收集选项值
                if ("1" == etValue.tag.toString()) {
                    // 有照片
                    whereSql.append(" LIKE ")
                } else {
                    // 无照片
                    whereSql.append(" NOT LIKE ")
                }
                whereSql.append("'_____T%'")
            } else if (disEntity.code == "householdP") {
                // Four underscores test position 5.
                whereSql.append("isnull(Photo,'')")
                // 收集选项值
                if ("1" == etValue.tag.toString()) {
                    // 有照片
                    whereSql.append(" LIKE ")
                } else {
                    // 无照片
                    whereSql.append(" NOT LIKE ")
                }
                whereSql.append("'____T%'")
            } else if (disEntity.code == "sign") {
                // With no underscore the test is position 1.
                whereSql.append("isnull(Photo,'')")
                // 收集选项值
                if ("1" == etValue.tag.toString()) {
                    // 有签字
                    whereSql.append(" LIKE ")
                } else {
                    // 无签字
                    whereSql.append(" NOT LIKE ")
                }
                // 签字照片
                whereSql.append("'T%'")
            } else if (disEntity.code == "devDetail") {
                // Requires or forbids a detail row whose SerDevDetail is non-empty.
                if ("1" == etValue.tag.toString()) {
                    whereSql.append(" EXISTS ")
                } else {
                    whereSql.append(" NOT EXISTS ")
                }
                whereSql.append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID AND LEN(SerDevDetail)>0)")
            } else if (disEntity.code == "serDetail") {
                if ("1" == etValue.tag.toString()) {
                    whereSql.append(" EXISTS ")
                } else {
                    whereSql.append(" NOT EXISTS ")
                }
                whereSql.append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')")
            } else if (disEntity.code == "foundsItem") {
                // The branch depends on the length of the current user's unit code: under 29
                // characters checks B_Service by fbase.ID, otherwise SerMonthFund by T.ID. The !!
                // operators throw if the unit or its code is null.
                if (user.unit!!.unitCode!!.length < 29) {
                    if ("1" == etValue.tag.toString()) {
                        whereSql.append(" EXISTS ")
                    } else {
                        whereSql.append(" NOT EXISTS ")
                    }
                    whereSql.append("(SELECT 0 FROM B_Service WHERE DisableID=fbase.ID)")
                } else {
                    if ("1" == etValue.tag.toString()) {
                        whereSql.append(" EXISTS ")
                    } else {
                        whereSql.append(" NOT EXISTS ")
                    }
                    whereSql.append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)")
                }
            } else if (disEntity.code == "AuditSituation") {
                // "2" is the "待审核" option added in pickCondValue and maps to a null or empty
                // auditFlag.
                if (etValue.tag.toString() == "2") {
                    // 待审核
                    whereSql.append("(auditFlag is null or auditFlag = '')")
                } else {
                    whereSql.append("auditFlag")
                    whereSql.append(" = '" + etValue.tag.toString() + "'")
                }
            } else if (disEntity.code == "surveyFlag") {
                // "3" is the "未调查" option added in pickCondValue.
                if (etValue.tag.toString() == "3") {
                    // 未调查
                    whereSql.append("(surveyFlag is null or surveyFlag = '')")
                } else {
                    whereSql.append("surveyFlag")
                    whereSql.append(" = '" + etValue.tag.toString() + "'")
                }
            } else {
                // houseStatus is renamed to the HousingStatus column, and other codes are used as
                // column names directly. For type "inp", code "name" and value O'Li, the clause is
                // name LIKE 'O''Li%'; other types use equality.
                whereSql.append(if (disEntity.code.equals("houseStatus")) "HousingStatus" else disEntity.code)
                whereSql.append(if (disEntity.type.equals("inp")) " LIKE '" else " = '")
                // 收集选项值，单引号转义后拼接
                whereSql.append(etValue.tag.toString().replace("'", "''"))
                whereSql.append(if (disEntity.type.equals("inp")) "%'" else "'")
            }
        }
    }

    // 弹出状况/服务情况选择框，第 0 项表示清空
    private fun showCondDialog(etName: EditText, title: String, options: List<String>) {
        // All three value fields are dismissed before any picker opens.
        etSitValue1.dismissDialog()
        etSitValue2.dismissDialog()
        etSerValue1.dismissDialog()
        hideKeyboard()
        // The selector opens 100 ms after hideKeyboard, through postDelayed on the decor view.
        window.decorView.postDelayed({
            selector(title, options) { _, i ->
                if (i == 0) {
                    // Clearing the tag is what drops the row from the query; the paired value tag
                    // is left as it was.
                    etName.setText("")
                    etName.tag = null
                } else {
                    etName.setText(options[i])
                    etName.tag = options[i]
                }
            }
        }, 100)
    }

    // 根据所选条件的类型输入或选择条件值
    private fun pickCondValue(condTag: Any?, etValue: EditText) {
        // A value can be picked only after a condition is chosen, because the condition's type
        // decides how the value is entered.
        if (condTag == null) {
            ToastUtil.showToast("请先选择查询条件")
        } else {
            val disCode = condTag as DisCode
            // Types other than "inp" and "rad" open nothing.
            when (disCode.type) {
                "inp" -> ToastUtil.showInputDialog(disCode.name, "", {}, { input: String ->
                    etValue.setText(input)
                    etValue.tag = input
                })
                "rad" -> {
                    // The Dict query runs on the calling UI thread. The extra entries added below
                    // supply the sentinel values "2" and "3" that appendCondition checks for.
                    val dictList = DaoFactory.getInstance().getDictDao().queryBuilder()
                        .where(DictDao.Properties.DataType.eq(disCode.dictType))
                        .build().list()
                    // 部分条件补充额外选项
                    when (disCode.code) {
                        "AuditSituation" -> dictList.add(Dict("待审核", "2"))
                        "deleteReason_Now" -> dictList.add(0, Dict())
                        "surveyFlag" -> dictList.add(Dict("未调查", "3"))
                        "cardStatus" -> dictList.add(Dict("全部", ""))
                        "setUpApp" -> dictList.add(Dict("未选择", ""))
                    }
                    ToastUtil.showSelectDialog(disCode.name!!, etValue, dictList) { dict: Dict ->
                        etValue.setText(dict.dataName)
                        // The tag gets dataValue, not the visible dataName, and appendCondition
                        // uses that value in the SQL.
                        etValue.tag = dict.dataValue
                    }
                }
            }
        }
    }

    // 弹出查询条件选择框
    private fun showDataDialog(etName: EditText, datas: List<DisCode>) {
        hideKeyboard()
        window.decorView.postDelayed({
            // Index i points back into datas, and the tag keeps the whole DisCode for
            // appendCondition and pickCondValue.
            selector(null, datas.map { it.name }) { _, i ->
                etName.setText(datas[i].name)
                etName.tag = datas[i]
            }
        }, 100)
    }
}
