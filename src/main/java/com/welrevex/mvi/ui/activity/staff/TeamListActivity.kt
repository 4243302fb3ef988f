/*
 * Shows a paged list of committee members for one unit and lets the user search, filter, open or
 * add records. loadInitialData builds a WHERE clause from the UnitNode stored on unitView's tag,
 * the search box text and the filter fragment held in tag, encrypts it, and sends it through
 * DataRequest with paging extras. setResult parses the reply, swaps cadre type codes for
 * dictionary names and hands the page to the adapter. Filter results, unit changes and add/delete
 * events arrive through onActivityResult and LiveEventBus, and reloads start again from pageOffset
 * 0.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ui.adapter.TeamListAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.JsonUtil
import common.aesEncrypt
import common.wrapWithStateContainer
import kotlinx.coroutines.launch

class TeamListActivity : BaseCommonVmActivity<ActivityDisListBinding>(), OnItemClickListener {

    /**
     * 实现请求
     */
    override fun loadInitialData() {
        // unitView's tag must already hold a UnitNode, or this cast throws; the
        // team_list_query_unit observer below stores one there.
        val unitCode = (unitView?.tag as UnitNode).unitCode
        val whereSQL = buildString {
            append(" where ")
            // This is a prefix match, so unit code "3201" also matches every code that starts with
            // "3201".
            append(" unitCode like '$unitCode%' ")
            // 输入内容拼入 SQL 前转义单引号
            val content = badgeAnchor?.text.toString().replace("'", "''")
            if (content.isNotEmpty()) {
                // A value that passes the ID card check searches identNum, and anything else
                // searches name, both by prefix.
                if (content.isValidIdCard()) {
                    append("and identNum Like '$content%' ")
                } else {
                    append("and name Like '$content%' ")
                }
            }
            // A non-empty tag is appended as it is in place of the DeleteFlag condition, so it has
            // to start with its own "and".
            if (tag.isNullOrEmpty()) {
                append(" and comm.DeleteFlag = 'false' ")
            } else {
                append(tag)
            }
        }
        // Only the encrypted form of the clause goes into the request extras.
        val encryptString = aesEncrypt(whereSQL)
        extras["whereSQL"] = encryptString
        extras["limit"] = defaultPageSize.toString()
        // Together with limit, this selects the page; every reload in this class resets it to 0
        // first.
        extras["offset"] = pageOffset.toString()
        extras["param"] = "Get_Committee_List"
        DataRequest.getData(extras, false, viewModel)
    }

    /**
     * The adapter is created lazily, so load-more goes through StaffActionTask with code 4 and row
     * clicks reach onItemClick only once it is first used.
     */
    private val adapter by lazy {
        TeamListAdapter().apply {
            setLoadMoreCallback(StaffActionTask(this@TeamListActivity, 4))
            setOnItemClickListener(this@TeamListActivity)
        }
    }

    override fun initView() {
        binding.apply {
            headerTitle.text = getString(R.string.main_jzdw)
            // The unit view and the input box are kept in fields of the activity because
            // loadInitialData reads them there.
            this@TeamListActivity.unitView = unitView
            unitView.visibility = View.VISIBLE
            searchLayout.visibility = View.VISIBLE
            inputEditText.apply {
                hint = getString(R.string.hint_id_card_or_name)
                badgeAnchor = this
            }
            deleteText.apply {
                text = getString(R.string.add)
                // The add button is shown only when AppUtils.canAdd() allows it.
                visibility = if (AppUtils.canAdd()) View.VISIBLE else View.GONE
                setOnClickListener(TeamListClickListener(this@TeamListActivity, 0))
            }
            submitText.apply {
                text = getString(R.string.screening)
                visibility = View.VISIBLE
                setOnClickListener(TeamListClickListener(this@TeamListActivity, 1))
            }
            recyclerView.run {
                stateContainer = wrapWithStateContainer()
                adapter = this@TeamListActivity.adapter
            }
            // A new filter fragment clears the list and reloads from the first page.
            LiveEventBus.get("team_list_query_sql", String::class.java)
                .observe(this@TeamListActivity) { value ->
                    pageOffset = 0
                    tag = value
                    adapter.setList(arrayListOf())
                    loadInitialData()
                }
            // Choosing a unit only updates the label and tag and does not reload, so the new unit
            // takes effect on the next load.
            LiveEventBus.get("team_list_query_unit", UnitNode::class.java)
                .observe(this@TeamListActivity) { value ->
                    this.unitView.text = value.unitName
                    this@TeamListActivity.unitView?.tag = value
                }
            LiveEventBus.get("Add_And_Delete_Data_Success", Boolean::class.java)
                .observe(this@TeamListActivity) {
                    // A false payload is ignored, and only a true one triggers a fresh first-page
                    // load.
                    if (it) {
                        pageOffset = 0
                        adapter.setList(arrayListOf())
                        loadInitialData()
                    }
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A filter screen result replaces tag with its whereSQL, or with "" when absent, which
        // brings back the DeleteFlag default.
        if (resultCode == 1003 && requestCode == 1001) {//筛选结果
            tag = data?.getStringExtra("whereSQL") ?: ""
            data?.getStringExtra("unitCode")
            pageOffset = 0
            loadInitialData()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Opens the record with the clicked row's IdentNumX, or "" when it is missing, and the
        // category last picked in addTeam.
        TeamRecordNavigator.startTeamRecord(
            this@TeamListActivity,
            (this.adapter.data[position] as Map<*, *>)["IdentNumX"] as String? ?: "",
            selectedDataValue
        )
    }

    /**
     * 加载数据
     */
    override fun setResult(data: GetData) {
        lifecycleScope.launch {
            // Parse failures are logged and treated as an empty page, so the adapter is still
            // updated.
            val list: List<MutableMap<String, String>> = try {
                JsonUtil.gson.fromJson(
                    data.data,
                    object : TypeToken<List<MutableMap<String, String>>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            list.forEach { map ->
                var cadresType = map["CadresTypeX"].orEmpty()
                val sb = StringBuilder()
                if (cadresType.isNotEmpty()) {
                    cadresType.split(",").forEach {
                        val dict = DaoProvider.getCdpfDictDao2().getDictFromDataValue("150", it) ?: return@forEach
                        try {
                            sb.append(", ${dict.dataName}")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (sb.isNotEmpty()) {
                    // Removes the leading ", ", so names A and B give "A, B"; if no code resolved,
                    // the original value stays.
                    cadresType = sb.delete(0, 2).toString()
                    map["CadresTypeX"] = cadresType
                }
            }
            adapter.setPagedData(pageOffset, list, stateContainer)
            // The badge count comes from the reply's extra field.
            setBadgeCount(data.extra)
        }
    }

    /**
     * 新增：记下所选类别，非空时进入录入页
     */
    fun addTeam(): (Dict) -> Unit = pick@{
        // The chosen value is stored even when it is empty, but only a non-empty one opens the
        // entry screen, with a null ID.
        selectedDataValue = it.dataValue
        if (selectedDataValue.isEmpty()) return@pick
        //录入
        TeamRecordNavigator.startTeamRecord(
            this,
            null,
            selectedDataValue
        )
    }

    /**
     * 选中的类别值
     */
    var selectedDataValue = ""

}
