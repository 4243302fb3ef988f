/*
 * Shows a paged, searchable list of records for one unit and opens a detail screen for a tapped
 * row. loadInitialData builds a where clause from the stored filter, the search box and a fixed
 * code-length condition. It encrypts that clause and sends it through DataRequest with a limit, an
 * offset and a query name. onDataLoaded parses the reply off the main thread and hands the rows to
 * the adapter. pageOffset is shared state: load-more advances it, while the screening button and a
 * unit returned from another screen reset it to zero before reloading.
 */
package com.welrevex.mvi.ui.activity.ppc

import android.content.Intent
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.getParcelableExtraCompat
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ui.adapter.DisListAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import common.aesEncrypt
import common.wrapWithStateContainer

class PPcListActivity : BaseCommonVmActivity<ActivityDisListBinding>() {
    companion object {
        const val INITIAL_OFFSET = 0
    }

    /**
     * Unit passed in by the launching intent or returned from the unit picker; its name is shown
     * in unitView.
     */
    private var unitNode: UnitNode? = null

    private val adapter by lazy {
        DisListAdapter().apply {
            // Each load-more request moves the offset forward by one page before reloading; with a
            // page size of 20, for example, successive requests use offsets 0, 20 and 40.
            setLoadMoreCallback {
                pageOffset += defaultPageSize
                loadInitialData()
            }
            setOnItemClickListener { _, _, position ->
                startActivity(
                    Intent(
                        this@PPcListActivity,
                        PpcDisRecordActivity::class.java
                    ).apply {
                        // Keys match the capitalised field names of the parsed rows; a missing key
                        // puts a null extra.
                        putExtra("name", getItem(position)["Name"]?.toString())
                        putExtra("identNum", getItem(position)["IdentNum"]?.toString())
                    })
            }
        }
    }


    override fun loadInitialData() {
        with(StringBuffer()) {
            // A filter passed in through the intent or the picker result wins; otherwise it
            // defaults to active cards under the user's unit code prefix.
            if (tag.isNullOrEmpty()) {
                tag =
                    " where unitCode like '${user?.unit?.unitCode}%' and cardStatus = '1' "
            }
            append(tag)
            val searchText = badgeAnchor?.text.toString().trim()
            if (searchText.isNotEmpty()) {
                // Single quotes are doubled so the search text stays inside the SQL literal
                if (isValidIdCard(searchText)) {
                    append(" AND identNum LIKE '${searchText.replace("'", "''")}%'")
                } else {
                    append(" AND name LIKE '${searchText.replace("'", "''")}%'")
                }
            }
            append(" AND len(UnitCode) = 35 ")
            extras.apply {
                // The whole buffer, filter plus search terms, is encrypted before sending; the
                // same extras map is reused, so each put replaces the previous load's value.
                put("whereSQL", aesEncrypt(this@with.toString()))
                put("limit", defaultPageSize.toString())
                put("offset", pageOffset.toString())
                put("param", "Staff_Get_Disable_List")
            }
            DataRequest.getData(extras, false, viewModel)
        }
    }

    override fun initView() {
        unitNode = intent.getParcelableExtraCompat("unitNode", UnitNode::class.java)
        tag = intent.getStringExtra("whereSQL")
    }

    override fun initListeners() = with(binding) {
        headerTitle.text = getString(R.string.main_xxlb)


        this@PPcListActivity.unitView = binding.unitView.apply {
            visibility = View.VISIBLE
            unitNode?.let { node ->
                text = node.unitName
                // Inside apply this sets the view's own tag, not the activity's filter.
                tag = unitNode
            }
        }
        searchLayout.apply {
            visibility = View.VISIBLE
            badgeAnchor = inputEditText.apply {
                val hintText = getString(R.string.hint_id_card_or_name)
                hint = hintText
            }

            submitText.apply {
                text = getString(R.string.screening)
                visibility = View.VISIBLE
                setOnClickListener {
                    // The search starts again from the first page rather than from the current
                    // offset.
                    pageOffset = INITIAL_OFFSET
                    loadInitialData()
                }
            }
        }
        stateContainer = recyclerView.wrapWithStateContainer().also { container ->
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                when (resultCode) {
                    1003 -> {
                        // Only request 1001 with result 1003 is handled; the returned unit and
                        // filter replace the current ones, and the list reloads from offset zero.
                        unitNode = data?.getParcelableExtra("unitNode")
                        tag = data?.getStringExtra("whereSQL")
                        unitNode?.let { node ->
                            unitView?.apply {
                                text = node?.unitName
                                // This is the view's tag; the activity's filter was already taken
                                // from the result above.
                                tag = unitNode
                            }
                        }
                        pageOffset = INITIAL_OFFSET
                        loadInitialData()
                    }
                }
            }
        }
    }

    override fun onDataLoaded(data: GetData) {
        doAsync {
            // Parse failures are logged and give an empty list, so the adapter is still updated.
            val list: List<MutableMap<String, String>> = try {
                JsonUtil.gson.fromJson(
                    data.data,
                    object : TypeToken<List<MutableMap<String, String>>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            list.forEach {
                // Adds a display name derived from each row's UnitCode before the rows reach the
                // UI thread.
                it.put("unitName", AppUtils.unitName(it["UnitCode"]))
            }

            runOnUi {
                adapter.setPagedData(
                    pageOffset,
                    list,
                    stateContainer
                )
                setBadgeCount(data.extra)
            }
        }
    }
}
