/*
 * Builds a two-level list of statistics reports for the signed-in user. initView takes the current
 * session user, sets the header and attaches the adapter. initData then picks group titles from
 * the user's role group and the length of the unit code. It fills each group with StatisticsNode
 * entries made of a title and a report key, wraps each group in a RootNode and gives the whole
 * list to the adapter. With no session, initView leaves user unset and nothing is listed.
 */
package net.welrevex.zhlf.ui.activity.statistics

import com.chad.library.adapter.base.entity.node.BaseNode
import kotlinx.android.synthetic.main.activity_list.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.StatisticsAdapter
import net.welrevex.zhlf.adapter.section.node.RootNode
import net.welrevex.zhlf.adapter.section.node.StatisticsNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.User
import util.UserSession

class StatisticsListActivity : BaseVmCommonActivity() {
    /**
     * This is assigned only when a session exists; initData returns early when it is unassigned.
     */
    private lateinit var user: User
    /**
     * Only ever appended to, so each call of initData adds another full set of groups after any
     * already present.
     */
    private val nodes: MutableList<BaseNode> = ArrayList()
    /**
     * Created on first access, which is in initView when a session exists.
     */
    private val mAdapter: StatisticsAdapter by lazy {
        StatisticsAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initView() {
        UserSession.current()?.let {
            user = it
            tvHeaderTitle.text = getString(R.string.main_sjtj)
            mRecyclerView.adapter = mAdapter
        }
    }

    override fun initData() {
        if (!::user.isInitialized) return
        // Holds the group titles in display order. Each title is later matched against the
        // branches below with contains.
        val array = mutableListOf<String>()
        // Role group "5" gets at most one group, and only when the unit code is shorter than 29
        // characters. Every other role always gets the first group, plus five more below 29
        // characters. For example, role "1" with a 30-character code ends up with a single group.
        if ("5" == user.role?.roleGroup) {
            // The non-null assertions throw if the user has no unit or the unit has no code.
            if (user.unit!!.unitCode!!.length < 29) {
                array.add("机构服务统计")
            }
        } else {
            array.add("基本情况统计")
            if (user.unit!!.unitCode!!.length < 29) {
                array.add("服务汇总统计")
                array.add("基层服务统计")
                array.add("省市县服务统计")
                array.add("机构服务统计")
                array.add("教育就业扶贫社会保障")
            }
        }
        for (node in array) {
            val list = ArrayList<StatisticsNode>()
            // The role test is repeated for each group, so role group "5" only ever fills the
            // single group it was given above.
            if ("5" == user.role?.roleGroup) {
                if (node.contains("机构服务统计")) {
                    list.add(StatisticsNode("机构服务全项统计", "OrgSerReqDetail1", null))
                    list.add(StatisticsNode("机构分布情况统计", "GetOrgInfoPage", null))
                }
            } else {
                if (node.contains("基本情况统计")) {
                    list.add(StatisticsNode("基础信息统计", "BaseInfo", null))
                    list.add(StatisticsNode("基础状况统计", "BaseSitDetail", null))
                    if (user.unit!!.unitCode!!.length < 29) {
                        list.add(StatisticsNode("残疾人数据状态统计", "BaseStatus", null))
                    }
                    if (user.unit!!.unitCode!!.length < 29) {
                        list.add(StatisticsNode("状况调查数据分析", "1000433", null))
                    }
                    // Adds the item only for role group "1" with a unit code shorter than 35
                    // characters. The safe calls end in !!, so a missing unit or code still throws
                    // here.
                    if ("1" == user.role?.roleGroup) {
                        if (user.unit?.unitCode?.length!! < 35) {
                            list.add(StatisticsNode("需求全项统计", "BaseSerReqDetail1", null))
                        }
                    }
                }
                if (node.contains("服务汇总统计")) {
                    // This limit is inclusive, unlike the strict limits used elsewhere. A
                    // 25-character code therefore gets this group title but no item in it.
                    if (user.unit!!.unitCode!!.length <= 23) {
                        list.add(StatisticsNode("服务汇总全项统计", "AllSerDetail", null))
                    }
                }
                if (node.contains("基层服务统计")) {
                    list.add(StatisticsNode("基层服务全项统计", "BaseSerIndDetail1", null))
                    if (user.unit!!.unitCode!!.length < 35) {
                        list.add(StatisticsNode("进度统计", "Progress", null))
                    }
                }
                if (node.contains("省市县服务统计")) {
                    list.add(StatisticsNode("省市县服务全项统计", "PccSerIndDetail", null))
                }
                if (node.contains("机构服务统计")) {
                    list.add(StatisticsNode("机构服务全项统计", "OrgSerReqDetail1", null))
                }
                if (node.contains("抽查统计")) {
                    list.add(StatisticsNode("需求精准度", "OverSeerBusinessReq", null))
                    list.add(StatisticsNode("落实精准度", "OverSeerBusinessIndeed", null))
                    list.add(StatisticsNode("评价真实性抽查统计", "OverSeerSatisfaction", null))
                    list.add(StatisticsNode("公开公示分析抽查统计", "OverSeerPubCommunity", null))
                    list.add(StatisticsNode("机构抽查分布统计", "OrgAnalysisOverSeer", null))
                }
                if (node.contains("精准管理统计")) {
                    list.add(StatisticsNode("精准分析统计", "GetPMAccurateAnalyze", null))
                }
                if (node.contains("开放量服统计")) {
                    list.add(StatisticsNode("业务办理进度统计", "ApplyProgress", null))
                    if (user.unit!!.unitCode!!.length < 29) {
                        list.add(StatisticsNode("残疾人参与度统计", "PartakeStatisticsNode", null))
                        list.add(StatisticsNode("残疾人满意度统计", "SatisfactionStatisticsNode", null))
                    }
                    list.add(StatisticsNode("业务情况汇总", "BusinessSituation", null))
                }
                if (node.contains("教育就业扶贫社会保障")) {
                    list.add(StatisticsNode("社会保障状况", "1005002", null))
                    list.add(StatisticsNode("住房保障状况", "1005003", null))
                    list.add(StatisticsNode("教育保障状况", "1005004", null))
                    list.add(StatisticsNode("健康保障状况", "1005005", null))
                    list.add(StatisticsNode("就业保障状况", "1005006", null))
                }
            }
            // A group is added even when its list is empty, as in the 25-character case above.
            val rootNode = RootNode(list, node)
            nodes.add(rootNode)
        }
        // Replaces the adapter's data with the accumulated nodes.
        mAdapter.setList(nodes)
    }
}
