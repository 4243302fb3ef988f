/*
 * Lists committee members with their name and phone, fetched in one request. loadInitialData puts
 * the user JSON and the request name into extras and asks DataRequest to fetch through the view
 * model. onDataLoaded receives the reply and parses it on a background thread. It then passes the
 * rows to setPagedData on the UI thread, together with the page offset and the state container
 * built in initListeners. Each row is a plain string map, so the adapter reads its fields by key.
 */
package com.welrevex.mvi.ui.activity.aid

import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.databinding.ItemCommitteeBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.labelHtml
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import common.wrapWithStateContainer

class CommitteeActivity : BaseCommonVmActivity<ActivityDisListBinding>() {
    private val adapter by lazy { CommitteeAdapter() }

    override fun loadInitialData() {
        extras["userJson"] = JsonUtil.toJson2(user)
        extras["param"] = "Dis_Get_Committee_List"
        DataRequest.getData(extras, false, viewModel)
    }

    override fun initListeners() {
        binding.apply {
            headerTitle.text = getString(R.string.main_zwxx)
            // The container wraps the recycler view and is passed to setPagedData with each parsed
            // page.
            stateContainer = wrapWithStateContainer(recyclerView)
            recyclerView.adapter = adapter
        }
    }

    override fun onDataLoaded(data: GetData) {
        doAsync {
            // A reply that fails to parse is logged and treated as an empty list, so setPagedData
            // still runs.
            val list: List<Map<String, String>> = try {
                val type = object : TypeToken<List<Map<String, String>>>() {}.type
                JsonUtil.gson.fromJson<List<Map<String, String>>>(data.data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            runOnUi { adapter.setPagedData(pageOffset, list, stateContainer) }
        }
    }

    class CommitteeAdapter :
        BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemCommitteeBinding>>(R.layout.item_committee),
        LoadMoreModule {
        companion object { const val VIEW_TYPE = 0 }
        override fun convert(holder: BaseDataBindingHolder<ItemCommitteeBinding>, item: Map<String, String>) {
            val dataBinding: ItemCommitteeBinding? = holder.dataBinding
            val map = item
            dataBinding?.apply {
                // The fields are labelled name and contact phone, and a missing key shows as an
                // empty value rather than null.
                tvValue1.text = labelHtml("姓名", map["name"].orEmpty())
                tvValue2.text = labelHtml("联系电话", map["phone"].orEmpty())
                // The phone icon hands the whole row map to the listener with mode 1.
                ivPhone.setOnClickListener(CommitteeItemClickListener(1, map, this@CommitteeAdapter))
            }
        }
    }

    companion object {
        const val PAGE_INDEX = 0
    }
}
