/*
 * Shows a paged list of customizable assistive-device services and opens the details screen for
 * the row the user taps. loadInitialData builds the request from the current pageOffset, the page
 * size and, if present, the project code from the intent. onDataLoaded decodes each reply with
 * Gson into rows of string maps and hands them to setPagedData along with pageOffset. When the
 * list reaches its end, the adapter's load-more callback increments pageOffset and requests again.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.parseRowsFromJson
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showEmptyState
import com.welrevex.mvi.ui.adapter.AuxiliaryEquipmentAdapter
import com.welrevex.mvi.util.JsonUtil
import common.wrapWithStateContainer

/**
 * 辅具定制服务页面
 */
class ActivityAuxiliaryEquipmentList :
    BaseCommonVmActivity<ActivityDisListBinding>(), OnItemClickListener {

    companion object {
        /**
         * pageOffset value for the first page; with it the request sends curr "1".
         */
        const val DEFAULT_PAGE = 0
    }

    /**
     * Read from the "Code" intent extra in initData; when it is null or empty, the
     * appliedProjectsCode key is not sent.
     */
    private var code: String? = null

    private val mAdapter by lazy {
        AuxiliaryEquipmentAdapter().apply {
            // the next page (curr is one-based)
            setLoadMoreCallback { pageOffset++; loadInitialData() }
            setOnItemClickListener(this@ActivityAuxiliaryEquipmentList)
        }
    }

    override fun loadInitialData() {
        val params = extras.apply {
            if (!code.isNullOrEmpty()) {
                // The value is sent only when non-empty, so a blank code does not narrow the
                // results.
                put("appliedProjectsCode", code!!)
            }
            put("limit", defaultPageSize.toString())
            // Page numbers sent are one-based: pageOffset 0 requests curr "1", pageOffset 2
            // requests curr "3".
            put("curr", (pageOffset + 1).toString())
            put("param", "auxiliaryEquipmentList")
        }
        DataRequest.getData(params, false, viewModel)
    }

    override fun initData() {
        code = intent.getStringExtra("Code")
    }

    override fun initView() {
        val binding = this.binding
        binding.headerTitle.text = "辅具定制服务"
        val recyclerView = binding.recyclerView
        stateContainer = recyclerView.wrapWithStateContainer()
        recyclerView.adapter = mAdapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A row without "ID" falls back to "", so serverId is never null and the loop below always
        // passes it on.
        val serverId = mAdapter.data[position]["ID"] ?: ""
        val map = linkedMapOf<String, Any?>("ID" to serverId)
        val intent = Intent(this, ActivityCustomizedDetails::class.java)
        // Only non-null values are passed on as extras
        for ((key, value) in map) {
            if (value != null) {
                intent.putPairExtras(key to value)
            }
        }
        startActivity(intent)
        // Closing this screen means Back from the details screen does not return to the list.
        finish()
    }

    override fun onDataLoaded(data: GetData) {
        try {
            parseRowsFromJson(data.data) { json ->
                val rows: List<Map<String, String>> = try {
                    // The TypeToken subclass keeps the full generic type List<Map<String,
                    // String>>, which erasure would otherwise lose for Gson.
                    val type = AuxiliaryEquipmentListTypeToken().type
                    JsonUtil.gson.fromJson(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Malformed JSON becomes an empty list; on the first page that shows the
                    // empty-state message.
                    emptyList()
                }
                mAdapter.setPagedData(pageOffset, rows, stateContainer)
                // Only an empty first page shows the empty state; an empty later page is simply
                // handed to setPagedData.
                if (pageOffset == 0 && rows.isEmpty()) {
                    stateContainer?.showEmptyState { sv ->
                        sv.setEmptyMsg("未匹配到对应辅具定制服务，请静待辅具服务商上新！")
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from parsing or updating the list are printed and swallowed, so the screen
            // keeps its current contents.
            e.printStackTrace()
        }
    }
}
