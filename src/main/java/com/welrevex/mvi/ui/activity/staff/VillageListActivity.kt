/*
 * Lists the communities under the unit picked in unitView, page by page, optionally filtered by
 * the name typed in the search box, and opens VillageInfoActivity for a tapped row.
 * loadInitialData builds the query from queryParams, the unit node and the paging values.
 * onDataLoaded parses the reply into rows of string maps and passes them to the adapter together
 * with pageOffset. The adapter asks for further pages through StaffActionTask with code 5.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ui.adapter.VillageListAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.JsonUtil
import common.wrapWithStateContainer

class VillageListActivity : BaseCommonVmActivity<ActivityDisListBinding>(),
    OnItemClickListener {

    /**
     * Filter fields sent as JSON under dictWhere. It holds only unitName, and only while the
     * search text is non-empty.
     */
    private val queryParams = LinkedHashMap<String, String>()

    override fun initListeners() {
        with(binding) {
            headerTitle.text = getString(R.string.main_csxx)
            this@VillageListActivity.unitView = unitView
            unitView.visibility = View.VISIBLE
            searchLayout.visibility = View.VISIBLE
            inputEditText.hint = getString(R.string.hint_village_name)
            badgeAnchor = inputEditText
            stateContainer = wrapWithStateContainer(recyclerView)
            recyclerView.adapter = adapter
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        val item = this@VillageListActivity.adapter.getItem(position) as Map<String, String>
        // Maps the row's ID, UnitName and UnitCode keys to the extras VillageInfoActivity reads. A
        // missing key becomes an empty string.
        val params = linkedMapOf(
            "ID" to item["ID"].orEmpty(),
            "unitName" to item["UnitName"].orEmpty(),
            "unitCode" to item["UnitCode"].orEmpty()
        )
        val intent = Intent(this, VillageInfoActivity::class.java)
        for ((key, value) in params) {
            if (value != null) {
                intent.putPairExtras(key to value)
            }
        }
        startActivity(intent)
    }

    override fun onDataLoaded(data: GetData) {
        val list: List<Map<String, String>> = try {
            JsonUtil.gson.fromJson(data.data, object : TypeToken<List<Map<String, String>>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            // A reply that fails to parse is shown as an empty page.
            emptyList()
        }
        adapter.setPagedData(pageOffset, list, stateContainer)
        // The reply's extra field sets the badge on the search box.
        setBadgeCount(data.extra)
    }

    override fun loadInitialData() {
        // The let block yields Unit, so remove runs only when the text is null or empty, which
        // drops the name filter.
        badgeAnchor?.text?.takeIf { it.isNotEmpty() }?.let {
            queryParams["unitName"] = it.toString().trim()
        } ?: queryParams.remove("unitName")
        val node = unitView?.tag as UnitNode
        // Without a unit code the method returns before any request is sent.
        extras.put("unitCode", node.unitCode ?: return)
        extras.put("limit", defaultPageSize.toString())
        extras.put("offset", pageOffset.toString())
        extras.put("dictWhere", JsonUtil.toJson2(queryParams))
        extras.put("param", "Get_Coummunity_List")
        DataRequest.getData(extras, false, viewModel)
    }


    private val adapter: VillageListAdapter by lazy {
        VillageListAdapter().apply {
            setLoadMoreCallback(StaffActionTask(this@VillageListActivity, 5))
            setOnItemClickListener(this@VillageListActivity)
        }
    }

    companion object {
        const val initialPage = 0
    }
}
