/*
 * Lists the user's purchase records of customized assistive devices, one page at a time in
 * ascending ID order. Paging works through pageOffset, a one-based curr parameter and the
 * adapter's load-more callback. A header button labelled "选购" is wired to SurveySubmitListener. A
 * true value on the "refresh_cust_ser_list" event restarts the list from the first page.
 * onDataLoaded shows the server message when a request fails, and otherwise decodes the rows and
 * passes them to setPagedData.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.parseRowsFromJson
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showEmptyState
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.adapter.CustSerAccAdapter
import com.welrevex.mvi.util.JsonUtil
import common.wrapWithStateContainer

/**
 * 申请定制辅到选购
 */
class ActivityCustSerAccList : BaseCommonVmActivity<ActivityDisListBinding>(), OnItemClickListener {

    companion object {
        /**
         * pageOffset value for the first page; with it the request sends curr "1".
         */
        const val DEFAULT_PAGE = 0
    }

    var code: String? = null

    private val mAdapter by lazy {
        CustSerAccAdapter().apply {
            // the next page (curr is one-based)
            setLoadMoreCallback { pageOffset++; loadInitialData() }
            setOnItemClickListener(this@ActivityCustSerAccList)
        }
    }

    override fun loadInitialData() {
        val params = extras.apply {
            put("limit", defaultPageSize.toString())
            // pageOffset 0 sends curr "1", and pageOffset 2 sends curr "3".
            put("curr", (pageOffset + 1).toString())
            // Rows are requested in ascending ID order.
            put("sortname", "ID")
            put("sortorder", "asc")
            put("param", "initCustSerAccList")
        }
        DataRequest.getData(params, false, viewModel)
    }

    override fun initData() {
        code = intent.getStringExtra("Code")
    }

    override fun initView() {
        val binding = this.binding
        binding.headerTitle.text = "定制辅具选购记录"
        val recyclerView = binding.recyclerView
        stateContainer = recyclerView.wrapWithStateContainer()
        recyclerView.adapter = mAdapter
        val submitText = binding.submitText
        submitText.text = "选购"
        submitText.visibility = View.VISIBLE
        submitText.setOnClickListener(SurveySubmitListener(this, 1))
        // The observer is bound to this activity's lifecycle, so the event is handled only while
        // the activity is alive.
        LiveEventBus.get("refresh_cust_ser_list", Boolean::class.java)
            .observe(this) {
                // A false value is ignored; only true triggers a reload.
                if (it) {
                    // The offset is reset before reloading, so the request sends curr "1" and
                    // setPagedData treats the reply as the first page.
                    pageOffset = DEFAULT_PAGE
                    // The list is cleared first so rows from the earlier load are not left behind.
                    mAdapter.setList(arrayListOf())
                    loadInitialData()  // 重新加载数据
                    stateContainer?.showLoadingState()
                }
            }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    override fun onDataLoaded(data: GetData) {
        try {
            // For an unsuccessful reply, the server's message is shown and the current list is
            // left unchanged.
            if (!data.isSuccess) {
                toastMessage(data.message)
                return
            }
            parseRowsFromJson(data.data) { json ->
                val rows: List<Map<String, String>> = try {
                    val type = CustSerAccListTypeToken().type
                    JsonUtil.gson.fromJson(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
                mAdapter.setPagedData(pageOffset, rows, stateContainer)
                // An empty first page shows a hint pointing to the top-right button; an empty
                // later page shows nothing extra.
                if (pageOffset == 0 && rows.isEmpty()) {
                    stateContainer?.showEmptyState { sv ->
                        sv.setEmptyMsg("未申请定制辅具，如需请点击右上方按钮去购买!")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while handling the reply ends in a generic failure toast.
            toastMessage("请求失败！")
        }
    }
}
