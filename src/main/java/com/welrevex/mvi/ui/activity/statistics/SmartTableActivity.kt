/*
 * Shows a statistics result for the StatNode from the intent as a zoomable SmartTable grid.
 * initView reads the node and initListeners connects the base class's unit view and state
 * container. loadInitialData sends the node as JSON with the unit code, and onDataLoaded builds
 * the table from the reply's data list.
 */
package com.welrevex.mvi.ui.activity.statistics

import android.util.TypedValue
import com.welrevex.mvi.http.DataRequest
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityPieChartBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ui.adapter.node.StatNode
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.JsonUtil
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.MapTableData

class SmartTableActivity : BaseCommonVmActivity<ActivityPieChartBinding>() {

    companion object

    private var statNode: StatNode? = null

    override fun onDataLoaded(result: GetData) {
        val data = result.data
        var allData: List<Any>
        try {
            val token = object : TypeToken<MutableList<Any>>() {}
            // Rows of named cell values. A parse failure yields an empty table instead of an
            // exception.
            allData = JsonUtil.gson.fromJson<MutableList<Any>>(data, token.type)
        } catch (e: Exception) {
            e.printStackTrace()
            allData = emptyList()
        }

        // Converts 15 sp to pixels at the current font scaling; a display with scaled density 2
        // gives 30.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics).toInt()
        FontStyle.setDefaultTextSize(dp)

        // Cell colours come from SmartTableCellColorProvider. The x and y sequence headers and the
        // column titles are hidden, so only the content cells show.
        binding.table.config.contentCellBackgroundFormat = SmartTableCellColorProvider(this)
        binding.table.config.columnTitleGridHeight = 20
        binding.table.config.isShowXSequence = false
        binding.table.config.isShowYSequence = false
        binding.table.config.isShowColumnTitle = false
        // Lets the user pinch between 0.5x and 3x.
        binding.table.setZoom(true, 3f, 0.5f)
        binding.table.invalidate()
        // The table is named from the node title; a null node yields the text "null", and a null
        // classity becomes an empty string.
        val table = MapTableData.create(statNode?.title.toString(), allData, statNode?.classity ?: "")
        binding.table.tableData = table
    }

    override fun initView() {
        intent?.let {
            val extra = it.getParcelableExtra<StatNode>("StatNode")
            if (extra != null)
                statNode = extra
        }
    }

    override fun initListeners() {
        binding.toolbar.tvHeaderTitle.text = statNode?.title
        this.unitView = binding.tvUnit
        this.stateContainer = binding.multiStateContainer
    }

    override fun loadInitialData() {
        // unitView is the tvUnit view set in initListeners, and its tag must hold a UnitNode or
        // the cast throws.
        val unitNode = unitView?.tag as UnitNode
        extras["unitCode"] = unitNode.unitCode
        extras["statsicJson"] = JsonUtil.toJson2(statNode)
        extras["param"] = "Get_Statsic_Data"
        DataRequest.getData(extras, false, viewModel)
    }
}
