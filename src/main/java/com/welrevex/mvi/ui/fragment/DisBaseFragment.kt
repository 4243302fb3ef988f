/*
 * Shows the base-information form for one Disabled record as a list of field rows. The rows are
 * rebuilt off the UI thread on first resume and whenever a Disabled is posted under the "disabled"
 * event bus key. A rebuild clears items, runs FieldVisibilityRules over it, appends one ViewData
 * per stored dis code and hands a copy to DisBaseAdapter. Row edits are written back into disBase
 * or baseSurvey by field name, and radio edits rerun the rules. initViews must set disabled before
 * any rebuild runs.
 */
package com.welrevex.mvi.ui.fragment

import android.view.View
import com.welrevex.mvi.http.DataRequest
import app.disability.rule.FieldVisibilityRules
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.CheckObj
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fillDateSelection
import com.welrevex.mvi.ext.fillDictSelection
import com.welrevex.mvi.ext.fillSelectionByCode
import com.welrevex.mvi.ext.fillNameSelection
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.activity.staff.DisRecordActivity
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.view.ViewDataLayout
import util.setPrivateField

/**
 * 残疾人基础信息
 * 通过 sitCode 加载对应的字段布局配置。
 */
class DisBaseFragment : BaseCommonFragment<RecyclerViewBinding>() {
    companion object

    private lateinit var disabled: Disabled

    /**
     * Parsed from disBase.sitCode once in initViews and passed to every FieldVisibilityRules run.
     */
    private lateinit var sitMap: HashMap<String, String>

    private val mAdapter by lazy { DisBaseAdapter() }

    /**
     * Returns valueSet itself rather than a copy, so callers see later changes made by the rules
     * and row bindings.
     */
    fun getSelectedValues(): Set<String> = valueSet

    private val selectedSet = LinkedHashSet<String>()

    /**
     * Filled under a lock on itself in onFirstResume; the adapter receives a copy, not this list.
     */
    private val items = ArrayList<ViewData>()

    private val valueSet = LinkedHashSet<String>()

    override fun initViews(view: View) {
        // Without a "disabled" argument nothing is set up: no adapter is attached and the event
        // bus is not observed.
        arguments?.getParcelable<Disabled>("disabled")?.let {
            disabled = it
            sitMap = AppUtils.strToMap(disabled.disBase?.sitCode)
            binding.recyclerView.adapter = mAdapter
            com.jeremyliao.liveeventbus.LiveEventBus.get("disabled", Disabled::class.java)
                .observe(
                    viewLifecycleOwner
                ) {
                    // Each posted Disabled replaces the current one. The rebuild clears items
                    // first, so it does not append a second copy of every row.
                    disabled = it
                    onFirstResume()
                }

        }
    }

    private var list: List<Any>? = null

    /**
     * Parses a successful response's data as a JSON list into list, falling back to an empty list
     * when parsing throws; failed responses leave list unchanged.
     */
    override fun onDataReceived(data: GetData) {
        if(data.isSuccess){
            list = try {
                val result: List<Any> = JsonUtil.gson.fromJson(
                    data.data,
                    object : TypeToken<List<Any>>() {}.type
                )
                result
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    override fun onFirstResume() {
        doAsync {
            // The lock keeps two rebuilds, such as one from resume and one from the event bus,
            // from interleaving their clear and add calls.
            synchronized(items) {
            items.clear()
            FieldVisibilityRules(
                selectedSet,valueSet,
                disabled.disBase,
                sitMap,
                null,
                items
            ).applyRules()

            // Each dis code becomes one row; its type picks the filler, and its code decides
            // whether the value comes from baseSurvey or disBase.
            DaoProvider.getDisCodeDao2().getDisCodeList().forEach { disCode ->
                val newItem = ViewData().apply {
                    code = disCode.code
                    name = disCode.name
                    type = disCode.type
                    // A null or empty dictType becomes "", so this field is never null here.
                    dictType = if(disCode.dictType.isNullOrEmpty()) "" else disCode.dictType.toString()
                    when (type) {
                        "tree" -> fillNameSelection(this, disabled.disBase)
                        "date" -> {
                            if(this.code == "inquirerTime"){
                                fillDateSelection(this,disabled.baseSurvey)
                            }else{
                                fillDateSelection(this,disabled.disBase)
                            }

                        }
                        "rad" -> fillDictSelection(this,disabled.disBase)
                        "inp" -> {
                            if(this.code == "inquirer" || this.code == "surveyPhone"){
                                fillSelectionByCode(this,disabled.baseSurvey)
                            }else{
                                fillSelectionByCode(this, disabled.disBase)
                            }
                        }
                    }
                }
                items.add(newItem)
            }
            // Copied while still locked, so the UI thread gets a list that a later rebuild's clear
            // cannot empty.
            val rows = ArrayList(items)
            runOnUi {
                mAdapter.setList(rows)
            }
            }

            // 查询委员会列表
            if (AppUtils.shouldLoadCommittee()) {
                // This runs outside the items lock; unitCode falls back to "" when disBase or its
                // unitCode is null, and the request is started on the UI thread.
                val para = LinkedHashMap<String,String>()
                para["unitCode"] = disabled.disBase?.unitCode ?: ""
                para["param"] = "Base_Get_Committee_List"
                runOnUi { DataRequest.getData(para, false, viewModel) }
            }
        }
    }

    private inner class DisBaseAdapter : BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_data_view) {

        override fun convert(holder: BaseViewHolder, item:ViewData) {
            (holder.itemView as ViewDataLayout).apply {
                // disBase is asserted non-null, so binding a row for a record without disBase
                // throws.
                bindRequired(item, selectedSet, disabled.disBase!!, valueSet)
                // Requires the host activity to be DisRecordActivity; any other host fails this
                // cast.
                setUnitPicker(
                    (requireActivity() as DisRecordActivity).binding.tabLayout,
                    AppUtils.currentUnitCode()
                )
                // 值变化时写回对应对象并刷新列表
                onChangeListener = { value ->
                    when(item.code){
                        "inquirer" -> disabled.baseSurvey?.let { setPrivateField("surveyPerson",value,it) }
                        "surveyPhone" -> disabled.baseSurvey?.let { setPrivateField("surveyPhone",value,it) }
                        "inquirerTime" -> disabled.baseSurvey?.let { setPrivateField("surveyTime",value,it) }
                        else -> {
                            // Any other row code is used directly as the disBase field name, and
                            // the row is then bound again against the updated disBase.
                            disabled.disBase?.let { setPrivateField(item.code,value,it) }
                            bindRequired(item, selectedSet, disabled.disBase!!, valueSet)
                        }
                    }
                    if(item.type == "rad"){//单选按钮更新字段
                        // A radio change reruns the same FieldVisibilityRules call as a rebuild,
                        // over items, before the full redraw.
                        FieldVisibilityRules(
                            selectedSet,valueSet,
                            disabled.disBase,
                            sitMap,
                            null,
                            items
                        ).applyRules()
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Toasts the check message unless viewCode contains "sitCode&" (case-sensitive), then scrolls
     * the list to the row whose code equals viewCode.
     */
    fun scrollToViewCode(obj: CheckObj){
        if(obj.message.isNotEmpty() && !obj.viewCode.contains("sitCode&", ignoreCase = false)){
            obj.message.toastMessage()
        }
        val index = mAdapter.data.indexOfFirst {
            it.code == obj.viewCode
        }
        if (index < 0) {
            // 未找到对应字段，仅刷新列表
            mAdapter.notifyDataSetChanged()
            return
        }

        val recyclerView = binding.recyclerView
        // The layout positions of the first and last attached children give the visible range.
        val firstVisiblePos = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(0) // 可能 null

        )
        val lastVisiblePos = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(recyclerView.childCount - 1) // 可能 null

        )

        when {
            index < firstVisiblePos -> {
                // 在上方，不可见 -> 直接滚动到目标
                recyclerView.smoothScrollToPosition(index)
            }
            // Example: with visible positions 5..12 and index 8, the child at 3 is taken and the
            // list scrolls by its top, bringing row 8 to the top edge.
            index in firstVisiblePos..lastVisiblePos -> {
                // 已在可见范围 -> 精确计算滚动偏移
                val targetView = recyclerView.getChildAt(index - firstVisiblePos)
                if (targetView != null) recyclerView.smoothScrollBy(0, targetView.top)
            }
            else -> {
                // 在下方或远处，不可见 -> 直接滚动到目标
                recyclerView.smoothScrollToPosition(index)
            }
        }
    }
}
