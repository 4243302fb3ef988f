/*
 * Shows a paged list of aid applications and opens a detail screen for a tapped row. loadList
 * builds a filter clause from the user's unit code, role, search text and an optional filter
 * handed back by another screen, then dispatches a Get_Aid_Apply_List request through the view
 * model. Replies arrive in onDataLoaded, which parses the JSON rows on a background thread, adds a
 * unit name to each row, and hands them to the adapter keyed by pageOffset. pageOffset is shared
 * state: load-more advances it by defaultPageSize, and each refresh path (resume, event bus,
 * filter result) sets it back to 0 before reloading. The detail screen type is chosen from the
 * role group and the length of the unit code.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showEmptyState
import com.welrevex.mvi.ui.adapter.AidApplyListAdapter
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.KvStore
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import common.aesEncrypt
import common.wrapWithStateContainer

class AidApplyListActivity : BaseCommonVmActivity<ActivityDisListBinding>() , OnItemClickListener{

    /**
     * Starts true so the first onResume only clears the flag; every later resume clears the list
     * and reloads from offset 0.
     */
    private var skipNextResume = true;

    /**
     * Load-more moves the offset one page forward before loading, so with a page size of 20 the
     * second request asks for offset 20.
     */
    private val adapterLazy = lazy {
        AidApplyListAdapter(lifecycleScope)
            .apply { setLoadMoreCallback { pageOffset += defaultPageSize; loadList() } }
            .apply { setOnItemClickListener(this@AidApplyListActivity) } }

    val listAdapter: AidApplyListAdapter by adapterLazy


    override fun loadInitialData() {
        loadList()
    }

    override fun initListeners() {

        //设置搜索框
        binding.searchLayout.visibility = View.VISIBLE
        val hintName = getString(R.string.aid_code_name)
        binding.inputEditText.hint = hintName
        // The search box becomes badgeAnchor, and loadList reads its trimmed text as the name
        // filter.
        badgeAnchor = binding.inputEditText

        // The wrapped container is what setPagedData and the empty-state message in onDataLoaded
        // draw into.
        stateContainer = binding.recyclerView.wrapWithStateContainer()

        //辅具申请列表
        binding.recyclerView.adapter = listAdapter

        val isApplicant = AppUtils.isApplicant()
        val submitButtonText = binding.submitText
        val headerTitle = binding.headerTitle
        // Applicants get an apply button, while everyone else gets a screening button in the same
        // slot.
        if (isApplicant) {
            headerTitle.text = getString(R.string.main_fjsq)
            submitButtonText.text = getString(R.string.apply)
            submitButtonText.visibility = View.VISIBLE
            submitButtonText.setOnClickListener { startUnity() }
        }else{
            headerTitle.text = getString(R.string.main_fjsh)
            submitButtonText.text = getString(R.string.screening)
            submitButtonText.visibility = View.VISIBLE
            submitButtonText.setOnClickListener { startUnSit() }
        }

        // Both values are read once here and used only to decide whether the tip dialog opens by
        // itself.
        val oldVersionCode = AppUtils.versionCode(this@AidApplyListActivity)
        val aidTipSeen = KvStore.mmkv.decodeBool("IS_SHOW_AID_TIP", false)

        binding.warnText.let { warn->

            //温馨提示的文本
            val tip = when (user?.role?.roleGroup ?: "") {
                "6" -> getString(R.string.aid_tip_dis)

                "15" -> {getString(R.string.aid_tip_org)}

                "1" -> {
                    when ((user?.unit?.unitCode ?: "").length) {
                        23 -> getString(R.string.aid_tip_county)
                        29 -> getString(R.string.aid_tip_town)
                        35 -> getString(R.string.aid_tip_community)
                        else -> ""
                    }
                }

                else -> ""
            }

            // An empty tip hides the banner, but the click listener is still attached below.
            warn.visibility = if (tip.isEmpty()) View.GONE else View.VISIBLE

            warn.text = "温馨提示"

            warn.setTextColor(Color.parseColor("#ACE590"))

            warn.setBackgroundColor(Color.parseColor("#F5FFF0"))

            warn.compoundDrawableTintList = ContextCompat.getColorStateList(this, R.color.aid_county_pass)

            // Only confirming stores IS_SHOW_AID_TIP and restyles the banner; cancelling leaves
            // the flag unset.
            warn.setOnClickListener {
                MaterialDialog(this)
                    .title(text = "温馨提示")
                    .message(text=tip)
                    .positiveButton(R.string.confirm) {dialog ->
                        KvStore.mmkv.encode("IS_SHOW_AID_TIP", true)
                        warn.text="查看提示"
                        warn.setTextColor(Color.parseColor("#8FD790"))
                        warn.setBackgroundColor(Color.parseColor("#F2Fa70"))
                        warn.compoundDrawableTintList = ContextCompat.getColorStateList(this, R.color.aid_fail)
                        dialog.dismiss()}
                    .negativeButton(R.string.cancel) {dialog ->
                        dialog.dismiss()}
                    .icon(R.drawable.ic_warn)
                    .show()
            }

            //5026版本首次进入，展示温馨提示
            if(oldVersionCode==5026 && !aidTipSeen) {
                // The delayed click opens the dialog automatically only on version code 5026 while
                // the tip is unconfirmed, so cancelling makes it open again on the next visit.
                warn.postDelayed({
                    warn.performClick()
                }, 1000)
            }
        }
    }



    override fun initViews() {
        super.initViews()

        // This refresh reloads whatever Boolean is posted, while the add/delete event below
        // reloads only on true.
        LiveEventBus.get("refresh_aid_code_list", Boolean::class.java).observe(this) {
            pageOffset = 0
            listAdapter.setList(mutableListOf())
            loadList() }

        //观察事件总线，数据增删成功后刷新列表
        LiveEventBus.get("Add_And_Delete_Data_Success", Boolean::class.java).observe(this) {
            if(it){
                pageOffset = 0
                listAdapter.setList(mutableListOf())
                loadList()
            }}

    }

    /**
     * Request 1001 with result 1003 brings back a chosen unit node and a whereSQL clause; the
     * clause is kept in tag and replaces the current-year filter in loadList.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            1001 ->
                when(resultCode){
                    1003 -> {
                        data?.getParcelableExtra<UnitNode>("unitNode")?.let { unitView?.text = it.unitName;unitView?.tag=it }
                        tag = data?.getStringExtra("whereSQL")

                        pageOffset = 0
                        loadList()
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        if(skipNextResume){
            skipNextResume = false
        }else{
            pageOffset = 0
            listAdapter.setList(mutableListOf())
            loadList()
        }
    }

    override fun onDataLoaded(result: GetData) {
        doAsync {
            //异步处理数据
            val data: List<MutableMap<String, String>> = try {
                // Malformed JSON is logged and treated as zero rows, so the page is handled as
                // empty rather than failing.
                JsonUtil.gson.fromJson(result.data, object : TypeToken<List<Map<String, String>>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }

            //处理单位名称
            data.forEach { map -> map["unitName"]=AppUtils.unitName(map["UnitCode"]) }

            runOnUi {
                listAdapter.setPagedData(pageOffset, data, stateContainer)
                setBadgeCount(result.extra)

                // The applicant hint replaces the default empty state only when the very first
                // page comes back empty.
                if(AppUtils.isApplicant() && data.isEmpty() && pageOffset == 0){
                    stateContainer?.let {
                        it.showEmptyState { state -> state.setEmptyMsg("未申请有辅具，如需请点击右上方按钮去申请!") }
                    }
                }
            }
        }
    }

    /**
     * The unit code is matched as a prefix (code X gives "like 'X%'"), so rows of subordinate
     * units are included.
     */
    fun loadList() {

        val whereSQL = StringBuilder()

        val unitCode = user?.unit?.unitCode
        whereSQL.append(" and fb.UnitCode like '$unitCode%' ")

        // Non-applicants get the current-year filter unless a filter clause was returned by the
        // query screen, and that clause is appended as is.
        if (!AppUtils.isApplicant()) {
            if(tag==null) whereSQL.append(" and year(apply.ApplyTime) = '" + AppUtils.currentYear() + "'")
            else whereSQL.append(tag)
        }

        val searchText = badgeAnchor?.text.toString().trim()

        //单引号转义，避免破坏查询语句
        if (searchText.isNotEmpty())
            // Quotes are doubled, so a search for O'Brien becomes LIKE 'O''Brien%'.
            whereSQL.append(" and aco.name LIKE '").append(searchText.replace("'", "''")).append("%'")

        // Role group 15 sees only rows with OrgAudit 1 and TownFlag 1.
        if(user?.role?.roleGroup == "15")
            whereSQL.append(" and aco.OrgAudit = '1' and apply.TownFlag = '1' ")

        extras["userJson"]=JsonUtil.toJson2(user)
        // The clause is sent through aesEncrypt, while the other extras go as plain strings.
        extras["whereSQL"]=whereSQL.toString().aesEncrypt()
        extras["limit"]=defaultPageSize.toString()
        extras["offset"]=pageOffset.toString()
        extras["param"]="Get_Aid_Apply_List"

        // Every extra is turned into a string before the request is built.
        viewModel.dispatch(com.welrevex.mvi.http.GetData(extras.mapValues { it.value.toString() }, false))

    }

    private fun startUnity(){
        // startUnity and startUnSit differ only in the mode they pass (0 or 1), and both call
        // onClick with no view.
        ClickListener(this, 0).onClick(null)
    }

    private fun startUnSit(){

        ClickListener(this, 1).onClick(null)

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = listAdapter.getItem(position)

        // For a 35-character community unit, rows whose CountyFlag is "通过" open as Aid_Publicity
        // and other rows open as Aid_Community; unmatched roles get an empty type.
        val type = when (user?.role?.roleGroup ?: "") {
            "6" -> {
                "Aid_Apply"
            }

            "15" -> {
                "Aid_Org"
            }

            "1" -> {

                val unitCode = user?.unit?.unitCode ?: ""

                when (unitCode.length) {
                    23 -> "Aid_County"
                    29 -> "Aid_Town"
                    35 -> {
                        val CountyFlag = item["CountyFlag"] ?: ""
                        if(CountyFlag == "通过"){
                            "Aid_Publicity"
                        }else{
                            "Aid_Community"
                        }
                    }

                    else -> {
                        ""
                    }
                }
            }

            else -> {
                ""
            }
        }

        // Missing row fields are passed on as the text "null", because toString is called on a
        // nullable value.
        ApplyInfoLauncher.startApplyInfo(
            this@AidApplyListActivity,
            item["ID"].toString(),
            type,
            item["Code"].toString(),
            item["DisableID"].toString())
    }
}
