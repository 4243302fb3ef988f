/*
 * Shows a searchable, paged list of aid codes and opens the apply-info page for the one tapped.
 * Each load writes the filters and paging into the shared extras map and dispatches a
 * Get_Aid_Code_List request. It also dispatches a separate Get_Aid_Survey request. onDataLoaded
 * parses the list off the UI thread and fills the adapter. onOtherData parses the survey and sets
 * needSurvey, which decides whether a tap prompts for the survey or starts the application.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.AidCode
import com.welrevex.mvi.entity.AidSurvey
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showEmptyState
import com.welrevex.mvi.http.GetOtherData
import com.welrevex.mvi.ui.adapter.AidCodeListAdapter
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.util.AppUtils

/**
 * 辅具选择列表。
 *
 * 点击某条辅具后进入申请信息页并携带当前辅具编码。
 */
class AidCodeListActivity : BaseCommonVmActivity<ActivityDisListBinding>(), OnItemClickListener {

    val adapter by lazy {
        AidCodeListAdapter().apply {
            setOnItemClickListener(this@AidCodeListActivity)
            // Each load-more moves the offset one page forward before reloading, so with a page
            // size of 20 the requests use offsets 0, 20, 40.
            setLoadMoreCallback { pageOffset += defaultPageSize; loadInitialData() }
        }
    }
    /**
     * Filter switch: 0 drops the productCustom filter, 1 sends "1", and any other value sends "2".
     */
    var productKind: Int = 0
    private var aidSurvey: AidSurvey? = null
    private var needSurvey: Boolean = false
    /**
     * Read and written only outside this file.
     */
    var listPosition:Int = 0
    private var disableKind = ""
    private var eventsObserved = false

    /**
     * The list adapter is attached inside the state-container wrapper, so the list and its empty
     * state share one container.
     */
    override fun initListeners() = with(binding) {
        headerTitle.text = getString(R.string.main_fjsq)
        searchLayout.visibility = View.VISIBLE
        //编号和名称
        inputEditText.hint = getString(R.string.aid_code_name)
        //关键字输入
        badgeAnchor = inputEditText
        //列表
        stateContainer = AppUtils.wrapWithStateContainer(recyclerView).also {
            recyclerView.adapter = adapter
        }
        //全部
        deleteText.text = "全部"
        deleteText.visibility = View.VISIBLE
        deleteText.setOnClickListener(CommitteeItemClickListener(0, this@AidCodeListActivity, deleteText))
        warnText.setOnClickListener(ActionClickListener(this@AidCodeListActivity, 1))
    }

    /**
     * Runs for the first page, for every load-more and for bus refreshes, so every filter is
     * rewritten on each call.
     */
    override fun loadInitialData() {
        // 单引号转义后再拼入查询条件
        extras.put(
            "whereSQL",
            AppUtils.aesEncrypt("IdentNum = '${user?.userName.orEmpty().replace("'", "''")}'")
        )
        // extras persists between calls, so a filter that is no longer wanted must be removed, not
        // just left out.
        if(productKind==0){
            extras.remove("productCustom")
        }else{
            extras.put("productCustom", if (productKind == 1) "1" else "2")
        }
        val curqkey = badgeAnchor?.text.toString().trim()
        // An empty keyword removes name, so clearing the search box widens the next page instead
        // of reusing the old term.
        if(curqkey.isNullOrEmpty()){
            extras.remove("name")
        }else{
            extras.put("name", curqkey)
        }

        extras.put("limit", defaultPageSize.toString())
        extras.put("offset", pageOffset.toString())
        extras.put("param", "Get_Aid_Code_List")
        // Every value in extras is converted to a string before dispatch.
        viewModel.dispatch(com.welrevex.mvi.http.GetData(extras.mapValues { it.value.toString() }, false))
        //获取辅具调查状态
        requestAidSurvey()
        //收到刷新消息后从第一页重新加载
        if (!eventsObserved) {
        // Set once, so repeated loads do not register the bus observers again.
        eventsObserved = true
        LiveEventBus.get("refresh_aid_code_list", Boolean::class.java).observe(this, {

            // Resetting to offset 0 and clearing the list makes the reply count as a first page,
            // so an empty result shows the empty state.
            pageOffset = 0
            adapter.setList(mutableListOf())
            loadInitialData()
        })
        LiveEventBus.get("refresh_aid_survey", Boolean::class.java).observe(this, {
            loadInitialData()
            requestAidSurvey()
        })
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val aidCode = this.adapter.getItem(position)
        //若无问卷调查，则无法发起辅具申请
        if(needSurvey) {
            ConfirmDialog(this).apply {
                setTitle("提示")
                setMessage("请先完成问卷调查后再申请辅具。")
                setOnConfirm {
                    openAidSurvey()
                }
            }.show()

        }else{
            ApplyInfoLauncher.startApplyInfo(this@AidCodeListActivity, null, "Aid_Add", aidCode.code, null)
            // Closes the list once the apply-info page is launched.
            finish()
        }
    }

    fun openAidSurvey(){
        // With no parsed survey or no stored kind, nothing opens.
        val survey = aidSurvey ?: return
        if (disableKind.isEmpty()) return
        val surveyExtras = linkedMapOf<String, Any?>(
            "aidSurvey" to survey,
            "disableKind" to disableKind
        )
        val intent = Intent(this, AidSurveyActivity::class.java)
        for ((key, value) in surveyExtras) {
            if (value != null) {
                intent.putPairExtras(key to value)
            }
        }
        startActivity(intent)
    }

    //调查的特有数据
    override fun onOtherData(data: GetData) {
        // Unparsable survey JSON is logged and becomes null.
        aidSurvey = try {
            JsonUtil.gson.fromJson<AidSurvey>(data.data, AidSurveyTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        //判断残疾类别
        val curKind = data.extra
        disableKind = curKind
        // True when any character of extra appears in "124", e.g. "23" gives true because of '2',
        // and "3" gives false.
        val hasKind = curKind.any { "124".contains(it) }

        // On a failed reply the button visibility and needSurvey keep their previous values.
        if(data.isSuccess){
            //调查
            binding.floatingActionButton.apply {
                visibility = if(hasKind) View.VISIBLE else View.GONE
                // A survey is required when the kind matches and the parsed survey has no id, or
                // none was parsed.
                needSurvey = hasKind && (aidSurvey?.id.isNullOrEmpty())
                if(needSurvey){
                    ConfirmDialog(this@AidCodeListActivity).apply {
                        setTitle("提示")
                        setMessage("请先完成问卷调查后再申请辅具。")
                        setOnConfirm {
                            openAidSurvey()
                        }
                    }.show()
                }
                setOnClickListener(ActionClickListener(this@AidCodeListActivity,0))
            }
        }
    }

    override fun onDataLoaded(data: GetData) {
        // Parsing runs in the background, and adapter and state-container updates run back on the
        // UI thread.
        doAsync {
            val filesList: List<AidCode> = try {
                JsonUtil.gson.fromJson<List<AidCode>>(data.data, AidCodeListTypeToken().type)

            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            runOnUi {
                // The empty state appears only for an empty first page. An empty later page is
                // handed to setPagedData with the container.
                if (pageOffset == 0 && filesList.isEmpty()) {
                    stateContainer?.showEmptyState {
                        it.setEmptyMsg(data.message)
                    }
                } else {
                    adapter.setPagedData(
                        pageOffset,
                        filesList,
                        stateContainer
                    )
                }
                //显示徽章
                setBadgeCount(data.extra)
            }
        }
    }

    private fun requestAidSurvey(){
        val mapExtras = linkedMapOf<String, String>().apply {
            // Keyed by the current user's disableId. This request is dispatched as GetOtherData,
            // separate from the list request.
            put("DisableID", user?.disableId.toString())
            put("param", "Get_Aid_Survey")
        }
        viewModel.dispatch(GetOtherData(mapExtras))
    }
}
