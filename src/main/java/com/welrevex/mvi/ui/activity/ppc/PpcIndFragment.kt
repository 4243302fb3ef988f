/*
 * Shows the service indicators that apply to the current user's unit as a list grouped under
 * section headers. It lets the user tick indicators and fill in per-indicator details, which are
 * submitted through the view model. initViews reads the service, base record and department name
 * from the arguments, and getDatas needs those fields to be set first. getDatas queries SerCode
 * off the main thread, builds availableCodes and indMap, applies IndicatorFilter, and posts the
 * grouped IndNode list to the adapter. Each row's checked state is read from indMap, which the
 * rows' click listeners, the detail dialog, the uncheck event and RemoveIndAction all change in
 * place. currentCode records which indicator's dialog was opened last, and saveData and the
 * uncheck observer both act on it.
 */
package com.welrevex.mvi.ui.activity.ppc

import android.graphics.Typeface
import android.view.Gravity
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
import com.welrevex.mvi.entity.PpcService
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.relation.GetTip
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.ui.dialog.DialogClickListener3
import com.welrevex.mvi.ui.dialog.PpcDetailedDialog
import com.welrevex.mvi.ui.dialog.SubmitDialog
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.parseMap
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.util.toIntOr
import kotlinx.coroutines.launch
import app.disability.rule.IndicatorFilter
import app.disability.rule.TipText

class PpcIndFragment: BaseCommonFragment<RecyclerViewBinding>() {

    companion object

    //项目详情包装实体类
    internal lateinit var ppcService : PpcService
    private lateinit var disBase: DisBase
    private lateinit var departName: String
    private lateinit var toolbar : Toolbar
    /**
     * Code of the indicator whose detail dialog was opened last; the submit callback and the
     * uncheck_ppc_ind observer act on this code, not on the row that raised them.
     */
    private lateinit var currentCode : String
    /**
     * Ticked indicators keyed by code, parsed from ppcService.ppcSerBase.serInd in getDatas; the
     * same map instance is handed to the detail dialog and mutated by others, so replacing it
     * would disconnect them.
     */
    internal lateinit var indMap : HashMap<String, String>
    /**
     * Codes returned by the SerCode query; getDatas only adds to this set, so calling it again
     * keeps codes from earlier runs.
     */
    private val availableCodes = hashSetOf<String>()
    private val adapter by lazy { PpcIndAdapter() }

//****** 处理指标勾选 ************************************************************ 开始 ******
    inner class PpcIndAdapter :
        BaseQuickAdapter<IndNode, BaseDataBindingHolder<ItemDisIndBinding>>(R.layout.item_dis_ind) {

        /**
         * Rows are recycled, so every property set here is set on both branches; otherwise a
         * section's bold style or hidden checkbox would carry over to an indicator row.
         */
        override fun convert(holder: BaseDataBindingHolder<ItemDisIndBinding>, item: IndNode) {
            holder.dataBinding?.apply {
                
                tvName.text = item.name
                cbSelect.visibility = if (item.type=="section") View.GONE else View.VISIBLE

                // 1. 初始化滑动时的状态
                cbSelect.isChecked = indMap.containsKey(item.code)

                if (item.type == "section") {
                    tvName.setTextSize(16f)
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                } else {
                    tvName.setTextSize(15f)
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }

                // Two-character codes are the top-level section headers built in getDatas, and
                // only they are centred.
                if (item.code.length==2) {
                    tvName.gravity = Gravity.CENTER
                } else {
                    tvName.gravity = Gravity.START
                }

                ivCondition.visibility = if (item.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
                ivCondition.setOnClickListener {
                    AlertDialog.Builder(requireActivity())
                        .setTitle("提示")
                        .setMessage(item.tip)
                        .setNegativeButton("关闭", null)
                        .show()
                }

                // The checkbox and the name get separate PpcClickListener instances built from the
                // same binding, fragment, adapter and item.
                cbSelect.setOnClickListener(
                    PpcClickListener(this@apply, this@PpcIndFragment, item, this@PpcIndAdapter, 0))

                tvName.setOnClickListener(
                    PpcClickListener(this@apply, this@PpcIndAdapter, this@PpcIndFragment, item))
            }
        }

        /**
         * Fills a PpcDetailedDialog for one indicator from the per-code maps stored as strings in
         * ppcService, then submits through saveData when confirmed. Each map is parsed, kept on
         * the dialog, and indexed by item.code.
         */
        fun showDetailedDialog(ppcService: PpcService, item: IndNode) {
            // Set before the dialog opens so that the uncheck_ppc_ind observer and the submit
            // callback target this indicator.
            currentCode = item.code
            
            val dialog = PpcDetailedDialog(this@PpcIndFragment.requireContext())
            dialog.tvDetailDisSubmit?.text = "提交"

            dialog.ppcService = ppcService
            dialog.code = item.code
            dialog.indMap = indMap
            dialog.item = item
            dialog.used?.text = item.serTip
            dialog.name?.text = item.name
            //禁用编辑功能
            dialog.setEditable(false)
            //启用或禁用资金来源变动说明
            dialog.llFundSource?.visibility = if (item.isFund) View.VISIBLE else View.GONE
            dialog.llFundSourceView?.visibility = if (item.isFund) View.VISIBLE else View.GONE

            // 回显已保存的详情
            ppcService.ppcSerDetail?.let {
                dialog.serDepartMap = parseMap(it.serDepart)
                // A missing or empty saved department falls back to the fragment's departName.
                val type = if (dialog.serDepartMap[item.code].isNullOrEmpty()) departName else dialog.serDepartMap[item.code] ?: ""
                dialog.etDepart?.text = type
                
                dialog.serFundSourceMap = parseMap(it.serFundSource)
                // Only indicator 1DA shows the fund-modifier row. Its spinner index is the
                // matching dictList position plus one, e.g. a match at dictList index 2 selects
                // spinner index 3.
                if(dialog.code=="1DA") {
                    dialog.llWhoModifyFund?.visibility = View.VISIBLE

                    if(!dialog.serFundSourceMap[item.code].isNullOrEmpty()) {
                        val selected = dialog.serFundSourceMap[item.code]
                        dialog.dictList.forEachIndexed { index, dict ->
                            if(dict.dataValue==selected) {
                                dialog.spinner?.selectedIndex = index + 1
                            }
                        }
                    }
                }

                dialog.serTimeMap = parseMap(it.serTime)
                if(!dialog.serTimeMap[item.code].isNullOrEmpty()) {
                    // The stored month number gets '月' appended, e.g. "3" becomes "3月", before it
                    // is looked up in monthList; if there is no match the spinner keeps its
                    // current selection.
                    val monthLabel = buildString {
                        append(dialog.serTimeMap[item.code])
                        append('月')
                    }
                    //字符数组中查找符合条件的值
                    val index = dialog.monthList.indexOf(monthLabel)
                    if(index!=-1) {
                        dialog.spState?.selectedIndex = index
                    }
                }

                dialog.serResultMap = parseMap(it.serResult)
                dialog.etUsed?.setText(dialog.serResultMap[item.code])

                dialog.serRemarkMap = parseMap(it.serRemark)
                dialog.etReason?.setText(dialog.serRemarkMap[item.code])
            }

            ppcService.ppcSerBase?.let {
                dialog.serIndFundMap = parseMap(it.serIndeedSum)
                dialog.etFund?.setText(dialog.serIndFundMap[item.code])

                dialog.serIndFundNoDPFMap = parseMap(it.serFundNoDPF)
                dialog.etFundNoDPF?.setText(dialog.serIndFundNoDPFMap[item.code])

                // Only indicator 1AA shows cbReason.
                if(dialog.code=="1AA") {
                    dialog.cbReason?.let { cbReason ->
                        cbReason.visibility = View.VISIBLE

                        // The box starts ticked when the spinner is off index 0 and no fund amount
                        // is saved; ticking it also hides both fund-source rows.
                        if (dialog.spinner?.selectedIndex!=0 && dialog.etFund?.text.isNullOrEmpty()) {
                            cbReason.isChecked = true

                            dialog.llFundSource?.visibility = View.GONE
                            dialog.llFundSourceView?.visibility = View.GONE
                        }

                        // Ticking fills etReason with fixed text and locks it. Unticking clears
                        // and unlocks it, and shows the fund-source rows again unless spinner
                        // index 1 is selected.
                        cbReason.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                dialog.etReason?.setText("驻马店市公共财政服务提供方式目录")
                                dialog.etReason?.isEnabled = false

                                dialog.llFundSource?.visibility = View.GONE
                                dialog.llFundSourceView?.visibility = View.GONE
                            } else {
                                dialog.etReason?.isEnabled = true
                                dialog.etReason?.setText("")
                                if (dialog.spinner?.selectedIndex!=1) {
                                    dialog.llFundSource?.visibility = View.VISIBLE
                                    dialog.llFundSourceView?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
            
            // Checked, written back into ppcService and closed by the dialogs' confirm listener.
            dialog.tvDetailDisSubmit?.setOnClickListener(DialogClickListener3(4, dialog) {
                // Reads the currentCode field when the user confirms, so the code saved is
                // whichever dialog was opened last.
                saveData(currentCode)
            })
            dialog.show()
        }

    }
//****** 处理指标勾选 ************************************************************ 结束 ******

    //****** Fragment生命周期 ********************************************************** 开始 ******
    override fun initViews(view: View) {
        // Fields are assigned only when both the ppcService and disBase arguments are present;
        // without them the lateinit fields stay unset and no adapter is attached.
        arguments?.getParcelable<PpcService>("ppcService")?.let { service ->
            ppcService = service
            arguments?.getParcelable<DisBase>("disBase")?.let { base ->
                disBase = base
                departName = arguments?.getString("departName") ?: ""
                // The host activity must be PpcDisRecordActivity, or this cast throws.
                toolbar = (requireActivity() as PpcDisRecordActivity).binding.toolbar.root
                binding.recyclerView.adapter = adapter
            }
        }
    }

    //加载指标列表
    override fun getDatas() {
        // Runs in the background; only the final setList is posted to the UI thread.
        doAsync {
            //根据单位级别过滤指标，单位编码以参数绑定传入
            val bindArgs = mutableListOf<Any>()
            // The filter always admits codes matching '1_%'. It adds '3' codes when the unit code
            // has at least 17 characters and '4' codes at 23 or more, each limited to unitScope
            // '0' or the matching unit-code prefix. Every result must also have reqIndeed = '1'.
            // Example: a 17-character unit code admits '1' and '3' codes but no '4' codes.
            val query = SimpleSQLiteQuery(buildString {
                append("SELECT * FROM SerCode WHERE ")
                append("(")

                // A missing user or unit gives an empty code, so only '1' codes are queried.
                val unitCode = user?.unit?.unitCode ?: ""
                append("code LIKE '1_%' ")
                if (unitCode.length>=17){
                    val codeByCity = unitCode.substring(0, 17)
                    append(" OR (code = '3' AND (unitScope='0' OR unitScope = ?)) ")
                    append(" OR (code LIKE '3%' AND (unitScope='0' OR unitScope = ?))")
                    // Each '?' needs its own argument, and the arguments are added in placeholder
                    // order, so the prefix is added twice.
                    bindArgs.add(codeByCity)
                    bindArgs.add(codeByCity)
                }
                if (unitCode.length>=23) {
                    val codeByCounty = unitCode.substring(0, 23)
                    append(" OR (code = '4' AND (unitScope='0' OR unitScope = ?)) ")
                    append(" OR (code LIKE '4%' AND (unitScope='0' OR unitScope = ?)) ")
                    bindArgs.add(codeByCounty)
                    bindArgs.add(codeByCounty)
                }
                append(")")
                append(" AND reqIndeed = '1'")
            }, bindArgs.toTypedArray())
            val codeList = DaoProvider.getSerCodeDao2()
                .getSerCodeListBySQL(query)

            for (code in codeList){
                availableCodes.add(code.code)
            }

            //已经勾选的指标勾选
            indMap = parseMap(ppcService.ppcSerBase?.serInd)

            // 执行指标可用性过滤
            IndicatorFilter(this@PpcIndFragment.disBase, indMap, availableCodes)
                .applyByCategory()

            // 转换成归类展示的节点列表
            val list = mutableListOf<IndNode>()
            // node is the latest two-character section, circleNode the latest sub-section, and
            // circleCode the parent code whose sub-section header was emitted last.
            var node: IndNode? = null
            var circleNode: IndNode? = null
            var circleCode = ""
            // The node!! below assumes a two-character row appears in codeList before its first
            // shown child.
            for (code in codeList) {
                when {
                    //父级节点
                    code.code.length == 2 -> {
                            node = IndNode(code.name,
                                code.code,
                                "",
                                "",
                                false,
                                type = "section"
                            )
                        }
                    else -> {

                        // The unit code length selects the level flag: 11 uses provinceFlag, 17
                        // cityFlag and 23 countyFlag. Any other length hides every non-section
                        // row.
                        val shownAtLevel = when(user?.unit?.unitCode?.length) {
                            11 -> { code.provinceFlag=="1" }
                            17 -> { code.cityFlag=="1" }
                            23 -> { code.countyFlag=="1" }
                            else -> false
                        }
                        if (availableCodes.contains(code.code) && shownAtLevel) {
                            // A section header is added only when its first shown child appears,
                            // so sections with no shown children are left out.
                            if (!list.contains(node)) {
                                list.add(node!!)
                            }
                            // The parent code drops the last character. For example, "1AAB" gives
                            // "1AA" (length 3), which adds a sub-section header, while "1AA" gives
                            // "1A" (length 2), which adds none.
                            val parentCode = code.code.substring(0, code.code.length-1)

                            // Comparing with circleCode stops consecutive siblings from rescanning
                            // codeList for the same sub-section.
                            if (parentCode.length>2 && circleCode!=parentCode) {

                                val circleCodeList = mutableListOf<SerCode>()
                                for (tempCode in codeList) {
                                    if (tempCode.code==parentCode) {
                                        circleCodeList.add(tempCode)
                                    }
                                }
                                for (circleNodeCode in circleCodeList) {
                                    // If several rows carry parentCode, the last one becomes the
                                    // sub-section. If none do, circleNode keeps its previous
                                    // value.
                                    circleNode = IndNode(circleNodeCode.name,
                                        circleNodeCode.code,
                                        "",
                                        "",
                                        false,
                                        type = "section"
                                    )
                                }
                                if (!list.contains(circleNode)) {
                                    list.add(circleNode!!)
                                }
                                circleCode = parentCode
                            }
                            val tip = TipText.buildTip(code, GetTip.Tip.SERTIP)
                            // The navigation history is shown only when serTip is non-empty, and
                            // it gets a heading prefix.
                            val tipHistory = if (code.serTip.isNullOrEmpty()) "" else "落实导航：\n　　${code.serTip}\n"
                            // Every shown indicator row must have a non-null type.
                            val serType = code.type!!
                            val select = AppUtils.isFundInd(serType, code.code, disBase.identNum)

                            // A valCondition or valType that is not an integer becomes 0.
                            val parent = IndNode(
                                code.name,
                                code.code,
                                tip,
                                tipHistory,
                                select,
                                code.valCondition.toIntOr(0),
                                code.valType.toIntOr(0),
                                serType,
                            )

                            list.add(parent)
                        }
                    }
                }
            }
            // 更新到调用方
            runOnUi {
                // The list is built off the main thread and handed to the adapter on the UI
                // thread.
                adapter.setList(list)
            }
        }
    }

    //监听取消勾选指标事件
    override fun observe() {
        // Bound to viewLifecycleOwner, so events stop when the fragment's view is destroyed.
        super.observe()
//******** 未勾选指标删除 ************************************************************** 开始 ******
        LiveEventBus.get("uncheck_ppc_ind", Boolean::class.javaObjectType)
            .observe(viewLifecycleOwner) { it ->
                if (it) {
                    // Removes the indicator of the last opened dialog, writes the reduced map back
                    // into serInd, and redraws the rows so its checkbox clears.
                    indMap.remove(currentCode)
                    ppcService.ppcSerBase?.serInd = AppUtils.mapToString(indMap)
                    adapter.notifyDataSetChanged()
                }
            }
//******** 未勾选指标删除 ************************************************************** 结束 ******
    }

    // 刷新列表
    override fun onRetry() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Called with a null or empty code, it sends an empty strFlag with only the whole indMap.
     * Called with a code, it sends strFlag "Fund" plus that code's saved amounts and details, with
     * missing entries sent as "".
     */
    internal fun saveData(itemCode: String?) {
        lifecycleScope.launch {
            val map = mutableMapOf<String, Any?>()
            if(itemCode.isNullOrEmpty()) {
                map["strFlag"] = ""
            } else {
                map["strFlag"] = "Fund"
                map["code"] = itemCode
                ppcService.ppcSerBase?.let {
                    map["Fund"] = parseMap(it.serIndeedSum)[itemCode] ?: ""
                    map["Fund_NoDPF"] = parseMap(it.serFundNoDPF)[itemCode] ?: ""
                }
                ppcService.ppcSerDetail?.let {
                    map["SerResult"] = parseMap(it.serResult)[itemCode] ?: ""
                    map["SerRemark"] = parseMap(it.serRemark)[itemCode] ?: ""
                    map["SerTime"] = parseMap(it.serTime)[itemCode] ?: ""
                    // An absent or empty department falls back to departName, as in the dialog.
                    map["SerDepart"] = parseMap(it.serDepart)[itemCode]?.takeIf { d -> d.isNotEmpty() } ?: departName
                    map["serFundSource"] = parseMap(it.serFundSource)[itemCode] ?: ""
                }
            }
            map["id"] = disBase.id
            map["userJson"] = JsonUtil.toJson2(user)
            map["dataJson"] = JsonUtil.toJson2(indMap)
            map["param"] = "Save_PPc_Service"
            // The progress dialog is kept in the base class's dialog field.
            SubmitDialog(requireContext())
                .also { dialog = it }
                .show()
            // Every value is converted to a string, and nulls become "".
            viewModel.dispatch(SaveData(map.mapValues { it.value?.toString() ?: "" }))
        }
    }
}
