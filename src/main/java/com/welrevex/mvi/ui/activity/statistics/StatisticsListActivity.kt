/*
 * Builds a two-level statistics menu from the logged-in user's role group and unit code length,
 * then shows it in a RecyclerView. loadInitialData creates the top-level StatNode groups on a
 * background thread, fills each group's childNode list according to its title, and passes the
 * finished list to mAdapter on the UI thread. The adapter's click lambda sends each leaf node to
 * one of three screens based on its classity and attaches the node as the "StatNode" extra.
 * initListeners sets the header title and attaches the same lazily created adapter.
 */
package com.welrevex.mvi.ui.activity.statistics

import android.content.Intent
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.ui.adapter.StatisticsAdapter
import com.welrevex.mvi.ui.adapter.node.StatNode
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi

class StatisticsListActivity : BaseBindingActivity<ActivityDisListBinding>(){

    /**
     * Falls back to an empty string when the user, unit or code is null, so a missing unit has
     * length zero and passes every length check below.
     */
    private val unitCode: String by lazy {
        this.user?.unit?.unitCode?:""
    }

    /**
     * An empty result matches neither "5" nor "1", so such a user follows the non-"5" branch and
     * gets none of the items reserved for "1".
     */
    private val roleGroup: String by lazy {
        this.user?.role?.roleGroup?:""
    }

    /**
     * The lambda receives the tapped StatNode. Nodes with isHaveChild set start no activity here.
     */
    private val mAdapter: StatisticsAdapter by lazy {
        StatisticsAdapter {

            if (!it.isHaveChild) {
                // Routing is by classity. "BaseInfo" opens PieChartActivity, the six detail codes
                // open SerStatActivity, and every other code, such as "BaseStatus" or "1005002",
                // opens SmartTableActivity.
                when (it.classity) {
                    //BaseInfo基础信息
                    "BaseInfo"->{
                        Intent().apply {
                            setClass(this@StatisticsListActivity, PieChartActivity::class.java)
                            putExtra("StatNode", it)
                            startActivity(this)
                        }
                    }
                    //OrgSerReqDetail1机构服务全项统计
                    //PccSerIndDetail省市县服务全项统计
                    //BaseSerReqDetail1需求全项统计
                    //BaseSitDetail基础状况统计
                    //AllSerDetail服务汇总全项统计
                    //BaseSerIndDetail1基层服务全项统计
                    "OrgSerReqDetail1",
                    "PccSerIndDetail",
                    "BaseSerReqDetail1",
                    "BaseSitDetail",
                    "AllSerDetail",
                    "BaseSerIndDetail1"->{
                        Intent().apply {
                            setClass(this@StatisticsListActivity, SerStatActivity::class.java)
                            putExtra("StatNode", it)
                            startActivity(this)
                        }
                    }
                    else -> {
                        Intent().apply {
                            setClass(this@StatisticsListActivity, SmartTableActivity::class.java)
                            putExtra("StatNode", it)
                            startActivity(this)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val ZERO: Int = 0
    }

    override fun loadInitialData() {
        // Builds the list off the main thread, and the adapter is only touched inside runOnUi at
        // the end.
        doAsync {
            val list = mutableListOf<StatNode>()
            // Role group "5" gets at most the single institution group, and only when the unit
            // code is shorter than 29 characters. For example, a 32-character code leaves the list
            // empty.
            if ("5" == roleGroup) {
                if (unitCode.length < 29) {
                    StatNode("机构服务统计", "", true).apply {
                        isExpanded = true
                        list.add(this)
                    }
                }
            } else {
                // Every other role always gets the expanded basic-situation group. The five
                // further groups are added only when the unit code is shorter than 29 characters.
                StatNode("基本情况统计", "", true).apply {
                    isExpanded = true
                    list.add(this)
                }
                if (unitCode.length < 29) {
                    list.add(StatNode("服务汇总统计", "", true))
                    list.add(StatNode("基层服务统计", "", true))
                    list.add(StatNode("省市县服务统计", "", true))
                    list.add(StatNode("机构服务统计", "", true))
                    list.add(StatNode("教育就业扶贫社会保障", "", true))
                }
            }

            for (node in list) {
                // Children are chosen by matching the group title exactly, so a title with no
                // matching branch keeps whatever childNode already holds. The also block runs only
                // when childNode is non-null.
                node.childNode?.also { childList ->
                    when (node.title) {
                        "开放量服统计" -> {
                            childList.add(StatNode("业务办理进度统计", "ApplyProgress", false))
                            if (unitCode.length < 29) {
                                childList.add(StatNode("残疾人参与度统计", "PartakeStatisticsNode", false))
                                childList.add(StatNode("残疾人满意度统计", "SatisfactionStatisticsNode", false))
                            }
                            childList.add(StatNode("业务情况汇总", "BusinessSituation", false))
                        }
                        "抽查统计" -> {
                            childList.add(StatNode("需求精准度", "OverSeerBusinessReq", false))
                            childList.add(StatNode("落实精准度", "OverSeerBusinessIndeed", false))
                            childList.add(StatNode("评价真实性抽查统计", "OverSeerSatisfaction", false))
                            childList.add(StatNode("公开公示分析抽查统计", "OverSeerPubCommunity", false))
                            childList.add(StatNode("机构抽查分布统计", "OrgAnalysisOverSeer", false))
                        }
                        "精准管理统计" -> {
                            childList.add(StatNode("精准分析统计", "GetPMAccurateAnalyze", false))
                        }
                        "基本情况统计" -> {
                            // Example: role "1" with a 30-character code gets BaseInfo and
                            // BaseSitDetail, skips the two items that need fewer than 29
                            // characters, and gets BaseSerReqDetail1 because 30 < 35.
                            childList.add(StatNode("基础信息统计", "BaseInfo", false))
                            childList.add(StatNode("基础状况统计", "BaseSitDetail", false))
                            if (unitCode.length < 29) {
                                childList.add(StatNode("残疾人数据状态统计", "BaseStatus", false))
                            }
                            if (unitCode.length < 29) {
                                childList.add(StatNode("状况调查数据分析", "1000433", false))
                            }
                            if ("1" == roleGroup && unitCode.length < 35) {
                                childList.add(StatNode("需求全项统计", "BaseSerReqDetail1", false))
                            }
                        }
                        "机构服务统计" -> {
                            childList.add(StatNode("机构服务全项统计", "OrgSerReqDetail1", false))
                            // Inside this branch, role "5" also gets the distribution item. Other
                            // roles see only the full-item statistic.
                            if (roleGroup == "5") {
                                childList.add(StatNode("机构分布情况统计", "GetOrgInfoPage", false))
                            }
                        }
                        "基层服务统计" -> {
                            childList.add(StatNode("基层服务全项统计", "BaseSerIndDetail1", false))
                            if ("1" == roleGroup && unitCode.length < 35) {
                                childList.add(StatNode("进度统计", "Progress", false))
                            }
                        }
                        "服务汇总统计" -> {
                            if (unitCode.length <= 23) {
                                childList.add(StatNode("服务汇总全项统计", "AllSerDetail", false))
                            }
                        }
                        "省市县服务统计" -> {
                            childList.add(StatNode("省市县服务全项统计", "PccSerIndDetail", false))
                        }
                        "教育就业扶贫社会保障" -> {
                            childList.add(StatNode("社会保障状况", "1005002", false))
                            childList.add(StatNode("住房保障状况", "1005003", false))
                            childList.add(StatNode("教育保障状况", "1005004", false))
                            childList.add(StatNode("健康保障状况", "1005005", false))
                            childList.add(StatNode("就业保障状况", "1005006", false))
                        }

                    }
                }
            }
            // setList replaces the adapter contents in one step with all groups and their children
            // already filled in.
            runOnUi {
                mAdapter.setList(list)
            }
        }
    }

    override fun initListeners() {
        // Sets the header title and attaches the adapter. Clicks are handled by the adapter's own
        // lambda, not here.
        binding.run {
            headerTitle.text = getString(R.string.main_sjtj)

            recyclerView.adapter = mAdapter
        }
    }

}
