/*
 * Shows a paged staff list, loaded from the server or, in offline mode, from the local database,
 * and lets admins check an ID number before adding a record. loadInitialData resets pageOffset to
 * 0 and, when online with no local rows for the user's unit, runs a sync first; it then calls
 * loadData. loadData builds one filter string with buildWhereSql and either queries the local DAO
 * on a background thread or sends the filter encrypted in the request extras. Network pages return
 * through setResult, and the add-status check returns through onOtherData. pageOffset, whereSQL,
 * selectedUnit and searchText are shared with the listener classes, which change them before
 * calling back into this activity.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.getParcelableExtraCompat
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.ui.adapter.DisListAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.ui.popup.ConditionPopup
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.DisableDataSync
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import common.aesEncrypt
import common.wrapWithStateContainer
import timer.DelayUtils

/**
 * 人员列表页。
 *
 * 1. 支持按单位、关键字查询；
 * 2. 支持筛选后按返回的条件重新查询；
 * 3. 新增时先查询人员状态，通过后进入记录页，否则弹窗提示；
 * 4. 离线模式下从本地加载。
 */
class DisListActivity : BaseCommonVmActivity<ActivityDisListBinding>() {

    /** 筛选页返回的查询条件。 */
    var whereSQL: String? = null

    /**
     * 当前列表上下文单位。
     *
     * 初始值通常来自上一页入口透传，之后也会被筛选面板回填覆盖。
     */
    var selectedUnit: UnitNode? = null

    /**
     * 离线登录、管理员且未勾选复选框时走本地数据。
     */
    val offLineMode get() = lazyOf(
        AppUtils.isLoginOffline() && AppUtils.isAdmin() && !binding.noUnitCheckBox.isChecked
    )
    /**
     * The getter builds a new lazyOf on every access, so the checkbox state is read afresh and a
     * toggle switches the data source on the next loadData.
     */
    private val isLoadOffLine: Boolean get() = offLineMode.value

    /**
     * 列表适配器及其统一行为接线。
     */
    val mAdapter by lazy {
        DisListAdapter().apply {
            // Load more advances pageOffset by one page and then calls loadData.
            setLoadMoreCallback(DisListLoadMore(this@DisListActivity)::invoke)
            setOnItemClickListener(StaffItemClickListener(this@DisListActivity, 1))
        }
    }

    /**
     * 当前准备新增的人员证件号。
     */
    var searchText: String = ""

    /**
     * 入口前置检查。
     *
     * 在线且非离线登录时，若本地没有本单位的数据，则先重新下载，完成后再加载列表。
     * 搜索和切换单位也由此从第一页重新加载。
     */
    override fun loadInitialData() {
        // Starting from page one makes loadData show the loading state and clear the adapter
        // before querying.
        pageOffset = 0
        if (AppUtils.isOnline() && !AppUtils.isLoginOffline()) {
            val unitCode = user?.unit?.unitCode ?: ""
            // 本地没有数据则触发数据同步逻辑
            if (DaoProvider.getDisBaseDao2().getCount("$unitCode%") == 0) {
                // The dialog is shown before startSync receives it; the sync callback dismisses it
                // and loads the list, and the return below keeps loadData from running twice.
                showDialog()
                DisableDataSync.startSync("reDown", dialog) {
                    dialog?.dismiss()
                    loadData()
                }
                return
            }
        }

        loadData()
    }

    /**
     * 从入口页透传数据还原当前单位和筛选条件。
     */
    override fun initView() {
        // Either extra may be absent; a missing whereSQL makes buildWhereSql fall back to its
        // default status filter.
        selectedUnit = intent.getParcelableExtraCompat("unitNode", UnitNode::class.java)
        whereSQL = intent.getStringExtra("whereSQL")
    }

    /**
     * 初始化头部、搜索区、筛选操作和列表容器。
     */
    override fun initListeners() {
        binding.run {
            headerTitle.text = getString(R.string.main_xxlb)
            // The bound unitView is stored in the activity field so onActivityResult and
            // buildWhereSql can use its tag as the current UnitNode.
            this@DisListActivity.unitView = unitView
            unitView.visibility = View.VISIBLE
            selectedUnit?.let {
                unitView?.text = it.unitName
                // buildWhereSql casts this tag to UnitNode when the checkbox is unchecked, so it
                // must be set before loadData runs in that mode.
                unitView?.tag = selectedUnit
            }
            searchLayout.visibility = View.VISIBLE
            // The search box becomes badgeAnchor; buildWhereSql and toAdd both read the keyword
            // from it.
            badgeAnchor = inputEditText.apply {
                hint = getString(R.string.hint_id_card_or_name)
            }
            deleteText.run {
                text = getString(R.string.add)
                visibility = if (AppUtils.isAdmin()) View.VISIBLE else View.GONE
                // Kind 0 opens the ID number input dialog for adding.
                setOnClickListener(DisListClickListener(this@DisListActivity, 0))
            }
            noUnitCheckBox.visibility = View.VISIBLE
            submitText.run {
                text = getString(R.string.screening)
                visibility = View.VISIBLE
                // Kind 1 opens the filter screen with request code 1001.
                setOnClickListener(DisListClickListener(this@DisListActivity, 1))
            }
            recyclerView.apply {
                // The wrapper becomes stateContainer, which loadData uses for the loading state
                // and setResult passes to setPagedData.
                stateContainer = wrapWithStateContainer(this)
                adapter = mAdapter
            }
            noUnitCheckBox.apply {
                visibility = if (AppUtils.isAdmin()) View.VISIBLE else View.GONE
                // Each toggle reruns loadInitialData, which also changes offLineMode and the unit
                // clause in buildWhereSql.
                setOnCheckedChangeListener(DisListCheckListener(this@DisListActivity))
            }
        }
    }

    /**
     * 收到新增成功事件后，从第一页重新加载列表。
     */
    override fun observe() {
        super.observe()

        LiveEventBus.get("Add_Dis_Data_Success", Boolean::class.javaObjectType)
            .observe(this) {
                // Only a true value triggers a reload; the rows are cleared first and the reload
                // starts from page one.
                if (it) {
                    pageOffset = 0
                    mAdapter.setList(mutableListOf<Map<String, String>>())
                    loadInitialData()
                }
            }
    }

    /**
     * 处理高级筛选页返回，把最新条件重新写回当前列表。
     */
    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)"))
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1001 matches the request code DisListClickListener uses for the filter screen; any other
        // result is ignored.
        if (requestCode == 1001 && resultCode == 1003) {
            // Both values are replaced even when absent, and unitView keeps its old text and tag
            // if no unit comes back.
            selectedUnit = data?.getParcelableExtra("unitNode")
            whereSQL = data?.getStringExtra("whereSQL")
            selectedUnit?.let {
                unitView?.text = it.unitName
                unitView?.tag = selectedUnit
            }

            pageOffset = 0
            loadInitialData()
        }
    }

    /**
     * 新增时的人员状态查询结果。
     *
     * 关闭查询弹窗；成功则进入记录页，否则弹窗显示返回的提示信息。
     */
    override fun onOtherData(data: GetData) {
        // Closes the loading dialog that DisListToAdd showed before sending the request.
        loading.dismiss()
        if (data.isSuccess) {
            // searchText holds the ID number that DisListToAdd recorded when the check was sent.
            DisRecordActivity.startDisRecord(
                this,
                "添加",
                searchText,
                true,
                true
            )
        } else {
            // A failure with an empty message shows nothing.
            if (data.message.isNotEmpty()) {
                ConditionPopup(this).apply {
                    valueView.text = data.message
                }.showAsDropDown(binding.warnText)
            }
        }
    }

    /**
     * 列表结果回调。
     *
     * 解析列表数据，按单位编码补充单位名称后分页显示，并更新数量。
     */
    override fun setResult(result: GetData) {
        doAsync {
            // Parsing runs off the main thread; JSON that throws during parsing is logged and
            // yields an empty list, so the page shows no rows.
            val data: List<Map<String, String>> = try {
                val type = object : TypeToken<List<Map<String, String>>>() {}.type
                JsonUtil.gson.fromJson<List<Map<String, String>>>(result.data, type)
            } catch (e: Exception) {
                e.printStackTrace(); emptyList<Map<String, String>>()
            }
            // 按单位编码补充单位名称
            data.forEach {
                (it as MutableMap<String, String>)["unitName"] = AppUtils.unitName(it["UnitCode"])
            }

            // Adapter and badge updates go back to the UI thread; result.extra is shown as the
            // count.
            runOnUi {
                mAdapter.setPagedData(pageOffset, data, stateContainer)
                setBadgeCount(result.extra)
            }
        }
    }

    /**
     * 本地分页结果显示到列表并更新数量。
     */
    fun loadOffLineDatas(list: List<Map<String, String>>, count: Int) {
        // The state container is passed as null here, unlike the online path.
        mAdapter.setPagedData(pageOffset, list, null)
        setBadgeCount("$count")
    }

    /**
     * 新增：以搜索框中的输入查询人员状态，结果由 onOtherData 处理。
     */
    fun toAdd() {
        // Uses the same handler as the input dialog, fed with the trimmed search text; empty text
        // does nothing.
        DisListToAdd(this).invoke(badgeAnchor?.text?.toString().orEmpty().trim())
    }

    /**
     * 构建离线 SQL 与在线请求体共用的筛选条件串。
     */
    fun buildWhereSql(): String {
        val builder = StringBuilder()
        with(builder) {
            // Checked: an exact match on the user's unit code, cut to its first 23 characters,
            // replaces both the selected unit and whereSQL.
            if (binding.noUnitCheckBox.isChecked) {
                val unitCode = user?.unit?.unitCode ?: ""
                append(" where fb.unitCode = '" + unitCode.take(23) + "' ")
            } else {
                // Unchecked: the stored filter is combined with a prefix match on the selected
                // unit, e.g. unit '3201' adds " and fb.unitCode like '3201%'".
                val unit = unitView!!.tag as UnitNode
                if (whereSQL.isNullOrEmpty()) {
                    // The default is written back into whereSQL, so later loads reuse it.
                    whereSQL = " where fb.CardStatus = '1' "
                }
                append(whereSQL)
                append(" and fb.unitCode like '" + unit.unitCode + "%'")
            }
            val key = badgeAnchor?.text.toString().trim()
            if (key.isNotEmpty()) {
                // 单引号转义，避免输入内容改变 SQL 结构
                val escapedKey = key.replace("'", "''")
                // A keyword that passes isValidIdCard is matched against identNum, any other
                // against name, both by prefix; e.g. O'Neil is sent as O''Neil.
                if (key.isValidIdCard()) {
                    append(" and fb.identNum LIKE '$escapedKey%'")
                } else {
                    append(" and fb.name LIKE '$escapedKey%'")
                }
            }
        }

        return builder.toString()
    }

    /**
     * 统一的列表加载入口。
     *
     * 在线模式走网络分页；离线模式则从本地数据生成分页结果。
     */
    override fun loadData() {
        // On the first page the old rows are cleared before results arrive.
        if (pageOffset == 0) {
            stateContainer?.showLoadingState()
            mAdapter.setList(mutableListOf<Map<String, String>>())
        }

        if (isLoadOffLine) {
            doAsync {
                // The local query runs after a 1000 ms delay; the list and the count use the same
                // filter, so the badge shows all matching rows rather than the page size.
                DelayUtils.postDelayed(this, {
                    val whereSql = buildWhereSql()
                    val mList = ArrayList<Map<String, String>>(
                        DaoProvider.getDisBaseDao2().getDisList(whereSql, defaultPageSize, pageOffset)
                    )
                    val count = DaoProvider.getDisBaseDao2().getDisCount(whereSql)
                    runOnUi {
                        mAdapter.setPagedData(pageOffset, mList, null)
                        setBadgeCount("$count")
                    }
                }, 1000L)
            }
        } else {
            val whereSql = buildWhereSql()
            // The filter is encrypted before it is placed in extras, alongside limit, offset and
            // the query name; the reply arrives in setResult.
            extras["whereSQL"] = whereSql.aesEncrypt()
            extras["limit"] = defaultPageSize.toString()
            extras["offset"] = pageOffset.toString()
            extras["param"] = "Staff_Get_Disable_List"
            DataRequest.getData(extras, false, viewModel)
        }
    }
}
