/*
 * Builds an SQL filter fragment from a search screen, posts it on LiveEventBus under
 * "param_whereSql" and closes the screen. Each of the four condition rows has a name view and a
 * value view. The name view's tag holds the chosen DisCode, which gives the column, the input type
 * and the dictionary type. The value view's tag holds the entered text or the picked dictionary
 * value. A name must be chosen before its value can be set. When the query button is pressed, the
 * tags and checkbox states are read in the background and turned into " and ..." clauses.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_query_aid.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.AidItemNode
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.base.BaseActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.DisCode
import org.jetbrains.anko.doAsync
import util.ResultCallback
import utils.ToastUtil

class AidQueryActivity : BaseActivity() {

    companion object {

        /**
         * A clause is added only when both the name tag and the value tag are set, and it is a
         * prefix match. For example, code "fb.Name" with value "Li" gives " and isnull(fb.Name,'')
         * like 'Li%'". isnull turns a NULL column into an empty string before the match.
         */
        fun appendCondition(activity: AidQueryActivity, condnameView: TextView, condValueView: TextView, sb: StringBuilder) {
            val c1Tag = condnameView.tag
            val v1Tag = condValueView.tag
            if (c1Tag != null && v1Tag != null) {
                // This throws ClassCastException if the name tag holds anything other than a
                // DisCode.
                c1Tag as DisCode
                val c1 = c1Tag.code
                // quotes in the entered value are doubled so they stay inside the SQL literal
                val v1 = v1Tag.toString().replace("'", "''")
                sb.append(" and isnull(${c1},'') like '${v1}%'")
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_query_aid

    override fun initViews() {
        tvHeaderTitle.text = "辅具筛查"
        val bundle = intent
        if (bundle != null) {
            bundle.getIntExtra("from_aid_list_activity", -1)
        }
    }

    /**
     * These conditions take free text. Each is built as (label, column, "inp", empty dictionary
     * type), and rows 1 and 2 pick from them.
     */
    private val condItems1 by lazy {
        val tmp = arrayListOf<DisCode>()
        tmp.add(DisCode("姓名", "fb.Name", "inp", ""))
        tmp.add(DisCode("身份证号", "fb.IdentNum", "inp", ""))
        tmp.add(DisCode("初审人", "CommunityManager", "inp", ""))
        tmp.add(DisCode("审核人", "TownManager", "inp", ""))
        tmp.add(DisCode("审批人", "CountyManager", "inp", ""))
        tmp
    }

    /**
     * These conditions are picked from a dictionary. The fourth argument is the Dict DataType
     * queried when the value is chosen. Rows 3 and 4 pick from them.
     */
    private val condItems2 by lazy {
        val tmp = arrayListOf<DisCode>()
        tmp.add(DisCode("性别", "Sex", "rad", "3"))
        tmp.add(DisCode("残疾类别", "DisableKind", "rad", "1"))
        tmp.add(DisCode("残疾等级", "DisableLevel", "rad", "2"))
        tmp.add(DisCode("初审结果", "CommunityFlag", "rad", "85"))
        tmp.add(DisCode("审核结果", "TownFlag", "rad", "85"))
        tmp.add(DisCode("审批结果", "CountyFlag", "rad", "85"))
        tmp
    }

    override fun initData() {
        tv1.visibility = View.VISIBLE
        tv1.text = "查询"
        tv1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // Every clause starts with " and ", so if nothing is selected an empty string is
                // posted.
                doAsync {
                    val sb = StringBuilder()

                    // The unit filter is added as a prefix match on unitCode only when a unit is
                    // in tv_unit's tag.
                    val itemUnitNode: ItemUnitNode? = tv_unit?.tag as? ItemUnitNode
                    if (itemUnitNode != null) {
                        val unitCode = itemUnitNode.unitCode.toString().replace("'", "''")
                        // Because this is a prefix match, units whose codes start with the chosen
                        // code also match. For example, "3201" matches "320102".
                        sb.append(" and fb.unitCode Like '${unitCode}%' ")
                    }

                    val aidTag = tv_apply_code.tag
                    if (aidTag != null) {
                        val applyCode = aidTag as AidItemNode
                        val code = applyCode.code.toString().replace("'", "''")
                        // There is no trailing %, so this matches the whole code unless the code
                        // itself contains wildcards.
                        sb.append(" and apply.Code like '${code}'")
                    }

                    // Each checkbox pair maps to a pass clause (flag equals '1') and a fail clause
                    // (flag NULL or empty). The listeners below keep at most one box of a pair
                    // checked.
                    if (cbCommunityPass.isChecked) {
                        sb.append(" and apply.CommunityFlag = '1' ")
                    }

                    if (cbCommunityFail.isChecked) {
                        sb.append(" and isnull(apply.CommunityFlag,'') = '' ")
                    }

                    if (cbTownPass.isChecked) {
                        sb.append(" and apply.TownFlag = '1' ")
                    }

                    if (cbTownFail.isChecked) {
                        sb.append(" and isnull(apply.TownFlag,'') = '' ")
                    }

                    if (cbCountyPass.isChecked) {
                        sb.append(" and apply.CountyFlag = '1' ")
                    }

                    if (cbCountyFail.isChecked) {
                        sb.append(" and isnull(apply.CountyFlag,'') = '' ")
                    }

                    if (cbPublicityPass.isChecked) {
                        sb.append(" and apply.PublicityFlag = '1' ")
                    }

                    if (cbPublicityFail.isChecked) {
                        sb.append(" and isnull(apply.PublicityFlag,'') = '' ")
                    }

                    //查询条件
                    appendCondition(this@AidQueryActivity, tvCondName1, tvCondValue1, sb)
                    appendCondition(this@AidQueryActivity, tvCondName2, tvCondValue2, sb)
                    appendCondition(this@AidQueryActivity, tvCondName3, tvCondValue3, sb)
                    appendCondition(this@AidQueryActivity, tvCondName4, tvCondValue4, sb)

                    // The string is posted before finish(), so a subscriber gets the fragment as
                    // the screen closes.
                    LiveEventBus.get("param_whereSql", String::class.java).post(sb.toString())

                    finish()
                }
            }
        })

        // The same lists back two rows each, so both rows of a pair offer the same choices.
        bindCodePicker(tvCondName1, condItems1)
        bindCodePicker(tvCondName2, condItems1)
        bindCodePicker(tvCondName3, condItems2)
        bindCodePicker(tvCondName4, condItems2)

        // Each value view is tied to the name view of its own row. The listener reads that name's
        // tag to decide how the value is entered.
        bindValueInput(tvCondName1, tvCondValue1)
        bindValueInput(tvCondName2, tvCondValue2)
        bindValueInput(tvCondName3, tvCondValue3)
        bindValueInput(tvCondName4, tvCondValue4)

        // the pass and fail boxes of each level exclude each other
        cbCommunityPass.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbCommunityFail.isChecked = false }
        cbCommunityFail.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbCommunityPass.isChecked = false }

        cbTownPass.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbTownFail.isChecked = false }
        cbTownFail.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbTownPass.isChecked = false }

        cbCountyPass.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbCountyFail.isChecked = false }
        cbCountyFail.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbCountyPass.isChecked = false }

        cbPublicityPass.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbPublicityFail.isChecked = false }
        cbPublicityFail.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbPublicityPass.isChecked = false }
    }

    /**
     * The chosen DisCode is stored in the tag, where appendCondition and
     * ConditionValueClickListener read it. The text shows only the label.
     */
    class CodePickClickListener(private val codes: List<DisCode>, private val target: TextView) : View.OnClickListener {
        override fun onClick(p0: View) {
            ToastUtil.pickCode(codes, target, object : ResultCallback<DisCode> {
                override fun onResult(disCode: DisCode) {
                    target.text = disCode.name
                    target.tag = disCode
                }
            })
        }
    }

    class ConditionValueClickListener(private val nameView: TextView, private val valueView: TextView) : View.OnClickListener {

        /**
         * This watcher does nothing on any change. It is handed to showInput where no reaction to
         * typing is wanted.
         */
        class EmptyTextWatcher : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        }

        /**
         * If no name has been chosen for the row, this shows a toast and sets no value.
         */
        override fun onClick(v: View) {
            val nameTag = nameView.tag
            if (nameTag == null) {
                ToastUtil.showToast("请先选择查询条件")
            } else {
                nameTag as DisCode
                when (nameTag.type) {
                    "inp" -> {
                        // The typed string goes into both the text and the tag, and the tag is
                        // what appendCondition puts into the SQL.
                        ToastUtil.showInput(nameTag.name, "", EmptyTextWatcher(), object : ResultCallback<String> {
                            override fun onResult(t: String) {
                                valueView.text = t
                                valueView.tag = t
                            }
                        })
                    }
                    "rad" -> {
                        // All Dict rows whose DataType equals the condition's dictType are loaded
                        // synchronously inside the click handler.
                        val dictDao = DaoFactory.getInstance().getDictDao()
                        val builder = dictDao.queryBuilder()
                        builder.where(DictDao.Properties.DataType.eq(nameTag.dictType))
                        val pickDictItems = builder.build().list()
                        // The extra entries depend on the condition's code. None of the codes in
                        // condItems2 appear here, so on this screen the list is just the query
                        // result. An added entry with an empty dataValue would produce like '%',
                        // which matches every row.
                        when (nameTag.code) {
                            "AuditSituation" -> {
                                pickDictItems.add(Dict("待审核", "2"))
                            }
                            "deleteReason_Now" -> {
                                // This puts a default-constructed Dict at the top of the list.
                                pickDictItems.add(0, Dict())
                            }
                            "surveyFlag" -> {
                                pickDictItems.add(Dict("未调查", "3"))
                            }
                            "cardStatus" -> {
                                pickDictItems.add(Dict("全部", ""))
                            }
                            "setUpApp" -> {
                                pickDictItems.add(Dict("未选择", ""))
                            }
                        }
                        ToastUtil.pickDict(nameTag.name!!, valueView, pickDictItems, object : ResultCallback<Dict> {
                            override fun onResult(dict: Dict) {
                                // The text shows dataName, but the tag, which is what reaches the
                                // SQL, holds dataValue.
                                valueView.text = dict.dataName
                                valueView.tag = dict.dataValue
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Opens the code picker for the given list when the view is clicked.
     */
    fun bindCodePicker(targetView: TextView, codes: List<DisCode>) {
        targetView.setOnClickListener(CodePickClickListener(codes, targetView))
    }

    fun bindValueInput(nameView: TextView, valueView: TextView) {
        valueView.setOnClickListener(ConditionValueClickListener(nameView, valueView))
    }
}
