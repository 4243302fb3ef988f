/*
 * Builds a SQL WHERE fragment from the query form and either returns it to the list screen that
 * opened it or opens that list screen with it. Click handlers and dialogs store each choice in a
 * view's tag, and the query button's handler turns those tags into clauses that each begin with "
 * AND ". With nothing chosen, the fragment is empty. Generic condition names are loaded from the
 * DisCode table off the main thread. Their pickers work only after that load ends. requestList and
 * observeList fetch the user's org record, whose serType supplies the options of the service value
 * field.
 */
package net.welrevex.zhlf.ui.activity.org

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.SerCodeNode
import net.welrevex.zhlf.adapter.section.node.SitCodeNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.DisCodeDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.OrgInfo
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.DisCode
import net.welrevex.zhlf.view.OrgSerEditText
import net.welrevex.zhlf.view.SitEditText
import net.welrevex.zhlf.view.UnitView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.selector
import org.jetbrains.anko.uiThread

import u4.EmptyInputCallback
import u4.InputCallback
import u4.ItemPickerRunnable
import u4.RadioCallback

class OrgQueryActivity : BaseVmCommonActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_query_org
    }

    private var user: User? = null
    /**
     * Set from the intent extra, with -1 when the extra is absent. It stays null if initViews
     * returns early, and null also counts as "not -1" in the query handler, so that case takes the
     * send-result path.
     */
    private var fromOrgListFlag: Int? = null

    companion object {
        private const val DEFAULT_FLAG = 0

        fun showCondDialog(
            context: OrgQueryActivity,
            et: EditText,
            title: String,
            options: List<String>
        ) {
            // Both custom value fields may have their own popups open, so they are closed first to
            // keep two dialogs from overlapping.
            context.findViewById<SitEditText>(R.id.etSitValue1).dismissDialog()
            context.findViewById<OrgSerEditText>(R.id.etSerValue1).dismissDialog()
            context.hideKeyboard()
            // The selector is shown 100 ms later, giving the keyboard time to hide first.
            context.window.decorView.postDelayed({
                context.selector(title, options) { _, i ->
                    if (i == 0) {
                        et.setText("")
                        et.tag = null
                    } else {
                        et.setText(options[i])
                        et.tag = options[i]
                    }
                }
            }, 100)
        }

        fun pickCondValue(context: OrgQueryActivity, tag: Any?, et: EditText) {
            // The name field's tag is the DisCode chosen through showItemPicker, so the value
            // cannot be picked before its condition.
            if (tag == null) {
                ToastUtil.toast("请先选择查询条件")
                return
            }
            val disCode = tag as DisCode
            // Only "inp" and "rad" condition types open a dialog. A click on a condition of any
            // other type does nothing.
            when (disCode.type) {
                "inp" -> {
                    ToastUtil.showInputDialog(
                        disCode.name,
                        "",
                        EmptyInputCallback(),
                        InputCallback(et)
                    )
                }

                "rad" -> {
                    // Radio choices are the Dict rows whose DataType equals the condition's
                    // dictType.
                    val dictFrm = DaoFactory.instance.dictDao
                    val query = dictFrm.queryBuilder().where(
                        DictDao.Properties.DataType.eq(disCode.dictType)
                    ).build()
                    val list = query.list()

                    // Some codes get one extra choice. It is appended at the end in most cases,
                    // but for "deleteReason_Now" an empty Dict is inserted at the front.
                    when (disCode.code) {
                        "cardStatus" -> {
                            list.add(Dict("全部", ""))
                        }

                        "deleteReason_Now" -> {
                            list.add(0, Dict())
                        }

                        "surveyFlag" -> {
                            list.add(Dict("未调查", "3"))
                        }

                        "AuditSituation" -> {
                            list.add(Dict("待审核", "2"))
                        }

                        "setUpApp" -> {
                            list.add(Dict("未选择", ""))
                        }
                    }

                    ToastUtil.showRadioDialog(disCode.name!!, et, list, RadioCallback(et))
                }
            }
        }

        fun showItemPicker(context: OrgQueryActivity, et: EditText, datas: List<Any>) {
            context.hideKeyboard()
            // Same 100 ms delay after hiding the keyboard as in showCondDialog.
            context.window.decorView.postDelayed(ItemPickerRunnable(context, datas, et), 100)
        }
    }

    /**
     * The first entry is the "none" option that showCondDialog maps to a cleared tag. The other
     * two strings are compared literally in the query handler.
     */
    private val condStatusOptions = "未选择|已状况|未状况".split("|")
    private val serStatusOptions = "未选择|已落实|未落实".split("|")

    override fun initViews() {
        // With no logged-in user, nothing else here runs. Later uses of user!! would then throw.
        val u = UserSession.currentUser() ?: return
        user = u
        findViewById<TextView>(R.id.tvHeaderTitle).text = getString(R.string.main_xxcx)
        fromOrgListFlag = intent?.getIntExtra("from_org_list_activity", -1)
    }

    override fun bindListeners() {
        val tv1 = findViewById<TextView>(R.id.tv1)
        tv1.visibility = View.VISIBLE
        tv1.text = "查询"
        tv1.setOnClickListener {
            val where = StringBuilder()

            // The tag is the option string set by showCondDialog. If etSitValue1 holds a
            // SitCodeNode, the clause matches SitCode containing "$" plus its code (code A1 gives
            // "SitCode LIKE '%$A1%'"). Without one, it only tests whether SitCode is empty.
            findViewById<EditText>(R.id.etSitName1).tag?.let { tag ->
                where.append(" AND ")
                val disCode = findViewById<SitEditText>(R.id.etSitValue1).tag
                if (tag == "已状况") {
                    where.append(
                        disCode?.run {
                            "SitCode LIKE '%\$${(this as SitCodeNode).code}%'"
                        } ?: "len(SitCode)>0"
                    )
                } else if (tag == "未状况") {
                    where.append(
                        disCode?.run {
                            "SitCode NOT LIKE '%\$${(this as SitCodeNode).code}%'"
                        } ?: "(SitCode is NULL OR len(SitCode)=0)"
                    )
                }
            }

            // This produces "fbase.ID [not ] IN (SELECT DisableID FROM Org_BaseService WHERE
            // UserID='<id>' AND …)". The inner test is SerIndeed containing "$code" when a
            // SerCodeNode is chosen, and non-empty SerIndeed otherwise.
            findViewById<EditText>(R.id.etSerName1).tag?.let { tag ->
                where.append(" AND ")
                val disCode = findViewById<OrgSerEditText>(R.id.etSerValue1).tag
                if (tag == "已落实") {
                    where.append("fbase.ID")
                } else if (tag == "未落实") {
                    where.append("fbase.ID not ")
                }
                where.append(" IN (SELECT DisableID FROM Org_BaseService WHERE UserID='")
                    .append(user!!.id).append("' AND ")
                where.append(
                    disCode?.run {
                        "SerIndeed LIKE '%\$${(this as SerCodeNode).code}%'"
                    } ?: "len(SerIndeed)>0"
                )
                where.append(")")
            }

            // Blank or non-numeric age text gives null, so that bound is simply left out.
            val ageMin = findViewById<EditText>(R.id.etAgeMin).text.toString().trim().toIntOrNull()
            val ageMax = findViewById<EditText>(R.id.etAgeMax).text.toString().trim().toIntOrNull()
            // Age is the current year minus four characters of IdentNum taken from position 7. An
            // ageMin of 18 adds " AND year(getdate())-substring(IdentNum,7,4)>=18".
            if (ageMin != null) {
                where.append(" AND ")
                    .append("year(getdate())-substring(IdentNum,7,4)>=")
                    .append(ageMin)
            }
            if (ageMax != null) {
                where.append(" AND ")
                    .append("year(getdate())-substring(IdentNum,7,4)<=")
                    .append(ageMax)
            }

            // The three name/value pairs are handled alike and independently. A pair missing
            // either tag adds nothing.
            appendCondition(
                findViewById<EditText>(R.id.etCondName1),
                findViewById<EditText>(R.id.etCondValue1),
                where
            )

            appendCondition(
                findViewById<EditText>(R.id.etCondName2),
                findViewById<EditText>(R.id.etCondValue2),
                where
            )

            appendCondition(
                findViewById<EditText>(R.id.etCondName3),
                findViewById<EditText>(R.id.etCondValue3),
                where
            )

            //从列表页进入时回传条件，否则打开列表页
            if (fromOrgListFlag != -1) {
                // The bundle holds the StringBuilder itself, not a String. tv_unit must carry an
                // ItemUnitNode tag, or the cast throws before anything is sent.
                val bundle = mapOf(
                    "param_whereSql" to where,
                    "unitCode" to (findViewById<UnitView>(R.id.tv_unit).tag as ItemUnitNode).unitCode
                )

                ActivityNavigator.sendResult(1003, bundle)
            } else {
                val bundle = mapOf(
                    "param_whereSql" to where,
                    "unitCode" to (findViewById<UnitView>(R.id.tv_unit).tag as ItemUnitNode).unitCode
                )

                ActivityNavigator.startActivity(OrgListActivity::class.java, bundle)
            }
            // This screen closes after either branch.
            ActivityNavigator.finishActivity(OrgQueryActivity::class.java)
        }

        findViewById<EditText>(R.id.etSitName1).setOnClickListener {
            showCondDialog(this, findViewById(R.id.etSitName1), "状况情况", condStatusOptions)
        }
        findViewById<EditText>(R.id.etSerName1).setOnClickListener {
            showCondDialog(this, findViewById(R.id.etSerName1), "服务情况", serStatusOptions)
        }

        // Each name in the show_query_files array is looked up in group "disBase". A missing row
        // is added to the list as whatever unique() returns for no match.
        doAsync {
            val datas = ArrayList<DisCode>()
            resources.getStringArray(R.array.show_query_files).forEach { s ->
                val f = DaoFactory.instance.disCodeDao
                val result = f.queryBuilder().where(
                    DisCodeDao.Properties.Grp.eq("disBase"),
                    DisCodeDao.Properties.Code.eq(s)
                ).build().unique()
                datas.add(result)
            }
            // Condition-name listeners are attached only on the UI thread after loading. Taps
            // before then have no handler.
            uiThread {
                findViewById<EditText>(R.id.etCondName1).setOnClickListener {
                    showItemPicker(this@OrgQueryActivity, findViewById(R.id.etCondName1), datas)
                }
                findViewById<EditText>(R.id.etCondName2).setOnClickListener {
                    showItemPicker(this@OrgQueryActivity, findViewById(R.id.etCondName2), datas)
                }
                findViewById<EditText>(R.id.etCondName3).setOnClickListener {
                    showItemPicker(this@OrgQueryActivity, findViewById(R.id.etCondName3), datas)
                }
            }
        }


        // Each value field reads its own row's name tag at click time, so changing the condition
        // name changes which dialog opens.
        findViewById<EditText>(R.id.etCondValue1).setOnClickListener {
            pickCondValue(
                this,
                findViewById<EditText>(R.id.etCondName1).tag,
                findViewById(R.id.etCondValue1)
            )
        }
        findViewById<EditText>(R.id.etCondValue2).setOnClickListener {
            pickCondValue(
                this,
                findViewById<EditText>(R.id.etCondName2).tag,
                findViewById(R.id.etCondValue2)
            )
        }
        findViewById<EditText>(R.id.etCondValue3).setOnClickListener {
            pickCondValue(
                this,
                findViewById<EditText>(R.id.etCondName3).tag,
                findViewById(R.id.etCondValue3)
            )
        }
    }

    override fun requestList() {
        // The filter for the current user's org record is encrypted before it goes into the
        // request parameters. This needs user to have been set by initViews.
        params["whereSQL"] = AesUtils.encrypt("OrgUserID='${user!!.id}'")
        params["param"] = "Org_Get_OrgInfo_Record"
        getViewModel().getData(params)
    }

    override fun observeList() {
        // Only successful results are used. The parsed serType sets the options of etSerValue1,
        // which both the service filter and "foundsItem" read.
        getViewModel().basicResult.observe(this, Observer<GetData> {
            if (it.isSuccess) {
                val info = JsonHelper.fromJson(it.data, OrgInfo::class.java)
                findViewById<OrgSerEditText>(R.id.etSerValue1).setSerDatas(info?.serType)
            }
        })
    }

    /**
     * 添加条件
     */
    private fun appendCondition(
        etName: EditText,
        etValue: EditText,
        sql: StringBuilder
    ) {
        // Both tags must be set, or the builder is left untouched. The value tag is cast to
        // String.
        val tag1 = etName.tag ?: return
        val tag2 = etValue.tag ?: return
        sql.append(" AND ")

        val disCode = tag1 as DisCode
        val value = tag2 as String
        // Special codes write their own clause and return early. Any other code falls through to
        // the generic comparison at the end.
        when (disCode.code) {
            "sign" -> {
                sql.append("photo")
                // "sign" tests whether photo starts with T. A value of "1" means LIKE, and
                // anything else means NOT LIKE.
                sql.append(if ("1" == value) " LIKE " else " NOT LIKE ")
                sql.append("'T%'")
                return
            }

            "serDetail" -> {//服务记录
                // Tests whether this user has any service-detail row for the current fbase record.
                sql.append(if ("1" == value) " EXISTS " else " NOT EXISTS ")

                sql.append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='${user!!.id}' AND DisableID=fbase.ID)")
                return
            }

            "devDetail" -> {//设备录入
                sql.append(if ("1" == value) " EXISTS " else " NOT EXISTS ")

                // Same as serDetail, but the row must also have non-empty SerDevDetail.
                sql.append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='${user!!.id}' AND DisableID=fbase.ID AND LEN(SerDevDetail)>0)")
                return
            }

            "serviceP" -> {//有无服务照
                sql.append(if ("1" == value) " EXISTS " else " NOT EXISTS ")

                sql.append("(select 0 from Org_BaseService where Photo like '%T%' and DisableID=fbase.id and UserID = '${user!!.id}') ")
                return
            }

            "householdP" -> {//户籍照
                sql.append("photo")
                sql.append(if ("1" == value) " LIKE " else " NOT LIKE ")
                // Four single-character wildcards, so this tests for T as the fifth character of
                // photo.
                sql.append("'____T%'")
                return
            }

            "foundsItem" -> {
                val serType =
                    findViewById<OrgSerEditText>(R.id.etSerValue1).tag as? SerCodeNode
                sql.append(if ("1" == value) " EXISTS " else " NOT EXISTS ")
                // Only service types "radTxtGrp" and "radNumGrp" map to a fund or number table.
                // Each searches that table's SerIndeed for the chosen code.
                when (serType?.type) {
                    "radTxtGrp" -> {//资金方式
                        sql.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='${user!!.id}' and isnull(SerIndeed,'') != '' and SerIndeed like '%${serType!!.code}%')")
                        return
                    }

                    "radNumGrp" -> {
                        sql.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='${user!!.id}' and isnull(SerIndeed,'') != '' and SerIndeed like '%${serType!!.code}%')")
                        return
                    }
                }
                // With no usable service type, the builder is cut back to just before the last "
                // AND ". This drops the " AND " and the EXISTS word appended above, so "x AND
                // EXISTS " becomes "x", and the user is told what to pick.
                sql.setLength(sql.lastIndexOf(" AND "))
                Toast.makeText(this, "查询资金，服务项目请选择资金或数量项！", Toast.LENGTH_SHORT).show()
                return
            }

            "deleteReason_Now" -> {//销户历史
                // The value "0" is the empty choice inserted first by pickCondValue and means no
                // current delete reason.
                if (value == "0") {
                    sql.append(" isnull(fbS.DeleteReason_Now,'') = '' ")
                } else {
                    sql.append(" fbS.DeleteReason_Now = '${value.replace("'", "''")}' ")
                }
                return
            }
        }
        sql.append(disCode.code)
        // Text-input conditions match as a prefix and others as equality. Code "name", type "inp"
        // and value "Li" give " AND name LIKE 'Li%'".
        sql.append(if (disCode.type == "inp") " LIKE '" else " = '")
        // 转义单引号，防止输入内容破坏SQL
        sql.append(value.replace("'", "''"))
        sql.append(if (disCode.type == "inp") "%'" else "'")
    }

}
