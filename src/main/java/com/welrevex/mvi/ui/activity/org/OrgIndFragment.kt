/*
 * Shows an organization's service indicators for one disability record as a checklist, and edits
 * and saves the per-indicator service details. getDatas queries SerCode off the main thread, fills
 * indCodes and indMap, then hands section and indicator nodes to the adapter on the UI thread. The
 * adapter binds rows from indMap, and showDetailedDialog fills an OrgDetailedDialog from JSON maps
 * held in orgService. Submitting the dialog calls saveData, which packs those maps into a SaveData
 * intent for the view model, while the "uncheck_org_ind" event removes the current code from
 * indMap and writes it back to orgService.
 */
package com.welrevex.mvi.ui.activity.org

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.dao.bean.SerCode
import com.welrevex.mvi.databinding.ItemDisIndBinding
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.OrgInfo
import com.welrevex.mvi.entity.OrgService
import com.welrevex.mvi.ext.fromHtmlText
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.relation.GetTip
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.ui.dialog.DialogClickListener3
import com.welrevex.mvi.ui.dialog.OrgDetailedDialog
import com.welrevex.mvi.ui.dialog.SubmitDialog
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.mapToJson
import com.welrevex.mvi.util.parseIntOrDefault
import com.welrevex.mvi.util.parseJsonMap
import com.welrevex.mvi.util.runOnUi
import kotlinx.coroutines.launch
import app.disability.rule.IndicatorFilter
import app.disability.rule.TipText

class OrgIndFragment : BaseCommonFragment<RecyclerViewBinding>() {
    lateinit var orgService: OrgService
    private lateinit var orgInfo: OrgInfo
    private lateinit var disBase: DisBase

    private lateinit var toolbar: Toolbar
    /**
     * Set each time a detail dialog opens; read later by that dialog's submit action and by the
     * uncheck event in observe.
     */
    private lateinit var currentCode: String
    //标准指标map
    private val indCodes = HashSet<String>()
    /**
     * Indicator code to value, parsed from orgSerBase.serInd; a row's checkbox is checked exactly
     * when its code is a key here.
     */
    lateinit var indMap: HashMap<String, String>

    override fun initViews(view: View) {
        // The caller must supply all three parcelables under these keys; if any is missing, setup
        // stops here and the adapter is never attached.
        val service = arguments?.getParcelable<OrgService>("orgService") ?: return
        orgService = service
        val info = arguments?.getParcelable<OrgInfo>("orgInfo") ?: return
        orgInfo = info
        val base = arguments?.getParcelable<DisBase>("disBase") ?: return
        disBase = base
        // The host activity must be an OrgDisRecordActivity, or this cast throws.
        toolbar = (requireActivity() as OrgDisRecordActivity).binding.toolbar.root
        binding.recyclerView.adapter = mAdapter
    }

    companion object;

    inner class OrgIndAdapter :
        BaseQuickAdapter<IndNode, BaseDataBindingHolder<ItemDisIndBinding>>(R.layout.item_dis_ind) {

        fun showDetailedDialog(orgService: OrgService, item: IndNode) {
            currentCode = item.code
            val dialog = OrgDetailedDialog(requireContext())
            dialog.tvSubmit?.text = "\u63d0\u4ea4"
            var orgName = orgInfo.orgName
            dialog.orgService = orgService
            dialog.code = item.code
            dialog.indMap = indMap
            dialog.item = item
            dialog.tvTip?.text = fromHtmlText(item.serTip)
            dialog.tvName?.text = item.name
            dialog.setCanceledOnTouchOutside(false)
            // The two fund rows start visible only for fund indicators; the 1AA no-fund checkbox
            // below can hide them again.
            dialog.llFund?.visibility = if (item.isFund) View.VISIBLE else View.GONE
            dialog.llFundNoDPF?.visibility = if (item.isFund) View.VISIBLE else View.GONE

            val orgSerDetail = orgService.orgSerDetail
            if (orgSerDetail != null) {
                dialog.serDepartMap = orgSerDetail.serDepart.parseJsonMap()
                // the service department falls back to the organization name
                orgName = if (!dialog.serDepartMap[item.code].isNullOrEmpty()) {
                    dialog.serDepartMap[item.code] ?: ""
                } else {
                    orgName ?: ""
                }
                dialog.tvSerDepart?.text = orgName

                // Only code 1DA shows the fund-source picker.
                if (dialog.code == "1DA") {
                    dialog.llFundSource?.visibility = View.VISIBLE
                    dialog.serFundSourceMap = orgSerDetail.serFundSource.parseJsonMap()
                    if (!dialog.serFundSourceMap[item.code].isNullOrEmpty()) {
                        val fundSource = dialog.serFundSourceMap[item.code]
                        // The spinner sits one position ahead of fundSourceList, so a match at
                        // list index 2 selects position 3; if several entries match, the last one
                        // wins.
                        dialog.fundSourceList.forEachIndexed { index, dict ->
                            if (dict.dataValue == fundSource) {
                                dialog.spFundSource?.selectedIndex = index + 1
                            }
                        }
                    }
                }

                dialog.serTimeMap = orgSerDetail.serTime.parseJsonMap()
                if (!dialog.serTimeMap[item.code].isNullOrEmpty()) {
                    // A stored value such as "3" is looked up in monthList with the escaped suffix
                    // appended; if no entry matches, the spinner keeps its default.
                    val index = dialog.monthList.indexOf("${dialog.serTimeMap[item.code]}\u6708")
                    if (index != -1) {
                        dialog.spSerTime?.selectedIndex = index
                    }
                }
                dialog.serResultMap = orgSerDetail.serResult.parseJsonMap()
                dialog.etSerResult?.setText(dialog.serResultMap[item.code])
                dialog.serRemarkMap = orgSerDetail.serRemark.parseJsonMap()
                dialog.etSerRemark?.setText(dialog.serRemarkMap[item.code])
            }

            val orgSerMonthFund = orgService.orgSerMonthFund
            if (orgSerMonthFund != null) {
                dialog.serIndFundMap = orgSerMonthFund.serIndFund.parseJsonMap()
                dialog.etIndFund?.setText(dialog.serIndFundMap[item.code])
                dialog.serIndFundNoDPFMap = orgSerMonthFund.serFundNoDPF.parseJsonMap()
                dialog.etFundNoDPF?.setText(dialog.serIndFundNoDPFMap[item.code])
                // For 1AA the no-fund checkbox appears, and it starts checked, with both fund rows
                // hidden, when the fund field is empty and the fund-source spinner is not at
                // position 0. A null spinner also counts as not 0.
                if (dialog.code == "1AA") {
                    dialog.cbNoFund?.let { checkBox ->
                        checkBox.visibility = View.VISIBLE
                        if (dialog.spFundSource?.selectedIndex != 0) {
                            if (dialog.etIndFund?.text.isNullOrEmpty()) {
                                checkBox.isChecked = true
                                dialog.llFund?.visibility = View.GONE
                                dialog.llFundNoDPF?.visibility = View.GONE
                            }
                        }
                        checkBox.setOnCheckedChangeListener { _, isChecked ->
                            dialog.llFund?.visibility = if (isChecked) View.GONE else View.VISIBLE
                            dialog.llFundNoDPF?.visibility = if (isChecked) View.GONE else View.VISIBLE
                        }
                    }
                }
            }

            // currentCode is read when the button is tapped, not when the dialog is built.
            val onSubmit = {
                saveData(currentCode)
            }
            dialog.tvSubmit?.setOnClickListener(DialogClickListener3(3, dialog, onSubmit))
            dialog.showDialog()
        }

        override fun convert(holder: BaseDataBindingHolder<ItemDisIndBinding>, item: IndNode) {
            // Holders are recycled, so every view state and listener is reset on each bind rather
            // than only set when true.
            holder.dataBinding?.apply {
                tvName.text = item.name
                cbSelect.visibility = if (item.type == "section") View.GONE else View.VISIBLE
                cbSelect.isChecked = indMap.containsKey(item.code)

                if (item.type == "section") {
                    tvName.textSize = 16F
                    tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    tvName.textSize = 15F
                    tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // The info icon appears only for a non-empty tip, and tapping it shows the tip in
                // a plain alert.
                ivCondition.visibility = if (item.tip.isNotEmpty()) View.VISIBLE else View.GONE
                ivCondition.setOnClickListener {
                    AlertDialog.Builder(requireContext())
                        .setMessage(item.tip)
                        .show()
                }
                // The checkbox and the name use different ClickActionListener constructors; only
                // the checkbox passes a trailing 0.
                cbSelect.setOnClickListener(ClickActionListener(this, this@OrgIndFragment, item, this@OrgIndAdapter, 0))

                tvName.setOnClickListener(ClickActionListener(this, this@OrgIndAdapter, this@OrgIndFragment, item))
            }
        }
    }

    override fun observe() {
        super.observe()
        // LiveEventBus needs a Class, so the boxed java.lang.Boolean is passed rather than the
        // primitive.
        LiveEventBus.get("uncheck_org_ind", Boolean::class.javaObjectType)
            .observe(viewLifecycleOwner, {
                // The map change is written back to serInd as JSON (skipped if orgSerBase is
                // null), then every row is rebound so its checkbox is recomputed from indMap.
                if (it) {
                    indMap.remove(currentCode)
                    orgService.orgSerBase?.serInd = mapToJson(indMap)
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    override fun getDatas() {
        doAsync {
            // The WHERE clause is built from orgInfo.serType: each comma-separated prefix adds "or
            // code like ?" with the argument "prefix%". For example, "A,B" gives "( code like ? or
            // code like ? ) AND reqIndeed = '1'" with the arguments ["A%", "B%"]. An empty or null
            // serType splits to one empty prefix, so its argument "%" matches every code.
            val sql = StringBuffer()
            val args = arrayListOf<String>()
            (orgInfo.serType ?: "").split(",")
                .forEach {
                    sql.append("or code like ? ")
                    args.add("$it%")
                }
            if (sql.isNotEmpty()) {
                sql.delete(0, 2)
            }
            sql.insert(0, '(')
                .append(')')
                .append(" AND ${SerCode::reqIndeed.name} = '1' ")
            sql.insert(0, "SELECT * FROM SerCode WHERE ")
            // The query result is read twice: first to gather every code, then in row order to
            // build the list.
            val listBySQL = DaoProvider.getSerCodeDao2().getSerCodeListBySQL(SimpleSQLiteQuery(sql.toString(), args.toTypedArray()))
            listBySQL.forEach {
                indCodes.add(it.code)
            }
            // indMap is assigned here, before runOnUi posts the list, so convert, which reads it,
            // only runs once it is set.
            indMap = orgService.orgSerBase?.serInd.parseJsonMap()

            // This runs after loading and before list building, and gets the same mutable indCodes
            // set and indMap that the loop below reads.
            IndicatorFilter(disBase, indMap, indCodes).applyByCategory()

            val indList = arrayListOf<IndNode>()
            var firstInd: IndNode? = null
            // A two-character code starts a new section, and each deeper code joins the most
            // recently seen section, so grouping follows the order the query returns rows in.
            listBySQL.forEach { code ->
                if (code.code.length == 2) {//一级指标
                    firstInd = IndNode(code.name, code.code, "", "", false, type = "section")
                } else {//二级三级指标
                    // Only codes still in indCodes with orgFlag "1" are listed. The section node
                    // is added once, just before its first child that passes, so a section with no
                    // passing children never appears.
                    if (indCodes.contains(code.code) && code.orgFlag == "1") {
                        if (!indList.contains(firstInd!!)) {
                            indList.add(firstInd!!)
                        }
                        val tip = TipText.buildTip(code, GetTip.Tip.SERTIP)
                        // The service tip is wrapped with a heading line only when non-empty, and
                        // valCondition and valType are parsed with 0 as the default.
                        indList.add(IndNode(code.name, code.code, tip,
                            if (code.serTip.isNullOrEmpty()) ""
                            else "落实导航：\n　　${code.serTip}\n",
                            AppUtils.isFundInd(code.type!!, code.code, disBase.identNum),
                            parseIntOrDefault(code.valCondition, 0), parseIntOrDefault(code.valType, 0), code.type!!))
                    }
                }
            }
            runOnUi {
                mAdapter.setList(indList)
            }
        }
    }

    fun saveData(code: String? = null) {
        lifecycleScope.launch {
            val map = mutableMapOf<String, Any?>()
            // With a code, the request carries that indicator's fund and detail values, and each
            // missing entry becomes "". SerDepart uses the same organization-name fallback as the
            // dialog. Without a code, strFlag is "" and only the common keys below are sent.
            if (!code.isNullOrEmpty()) {
                map["strFlag"] = "Fund"
                map["code"] = code
                orgService.orgSerMonthFund?.let { monthFund ->
                    map["Fund"] = monthFund.serIndFund.parseJsonMap()[code] ?: ""
                    map["Fund_NoDPF"] = monthFund.serFundNoDPF.parseJsonMap()[code] ?: ""
                }
                orgService.orgSerDetail?.let { detail ->
                    map["SerResult"] = detail.serResult.parseJsonMap()[code] ?: ""
                    map["SerRemark"] = detail.serRemark.parseJsonMap()[code] ?: ""
                    val serTimeMap = detail.serTime.parseJsonMap()
                    map["SerTime"] = if (serTimeMap[code].isNullOrEmpty()) "" else serTimeMap[code] ?: ""
                    val serDepartMap = detail.serDepart.parseJsonMap()
                    map["SerDepart"] = if (!serDepartMap[code].isNullOrEmpty()) {
                        serDepartMap[code] ?: ""
                    } else {
                        orgInfo.orgName ?: ""
                    }
                }
            } else {
                map["strFlag"] = ""
            }
            map["id"] = disBase.id
            map["userJson"] = JsonUtil.toJson2(user)
            // dataJson always carries the whole indMap, not only the entry for the given code.
            map["dataJson"] = JsonUtil.toJson2(indMap)
            map["param"] = "Save_Org_Service"
            // The submit dialog is stored in the inherited dialog field before the save is
            // dispatched.
            SubmitDialog(requireContext()).also { dialog = it }.showDialog()
            // Every value is turned into a string and null becomes "", so a null disBase.id is
            // sent as "".
            viewModel.dispatch(SaveData(map.mapValues { "${it.value ?: ""}" }))
        }
    }

    /**
     * Built lazily on first use in initViews, and shared by getDatas, observe and onRetry.
     */
    val mAdapter by lazy { OrgIndAdapter() }

    override fun onRetry() {
        // Rebinds all rows from the current indMap without querying again.
        mAdapter.notifyDataSetChanged()
    }
}
