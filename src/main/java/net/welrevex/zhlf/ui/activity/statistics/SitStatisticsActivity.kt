/*
 * Shows site statistics: it fills a list of top-level site codes at bind time and requests
 * statistics for the selected unit from the view model. bindIntentExtras must run first, because
 * it stores statisticsNode and unitView and attaches the adapter. requestStatistics builds the
 * request params from both. The result observed on dataResult goes to handleResult, and showResult
 * prints the unit total with the "人" suffix. It then puts the first row of the second
 * "|||"-separated list into the provider at index 0.
 */
package net.welrevex.zhlf.ui.activity.statistics

import android.text.Html
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import kotlinx.android.synthetic.main.activity_sit_stat.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.SitCodeTreeAdapter
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.SitCodeNode
import net.welrevex.zhlf.adapter.section.node.StatisticsNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import provider.SitCodeStateProvider
import utils.JsonHelper
import util.UserSession

class SitStatisticsActivity : BaseVmCommonActivity() {
    companion object {
        const val defaultIndex = 0;
    }

    private lateinit var statisticsNode: StatisticsNode

    /**
     * Created lazily the first time bindIntentExtras attaches it, with defaultIndex as its first
     * argument.
     */
    private val mAdapter: SitCodeTreeAdapter by lazy { SitCodeTreeAdapter(defaultIndex, null) }

    override fun bindIntentExtras() {
        intent?.let {
            it.getParcelableExtra<StatisticsNode>("StatisticsNode")?.let {
                statisticsNode = it
                statusView = multipleStatusView
                tvHeaderTitle.text = it.title
                unitView = tv_Unit
                mRecyclerView.adapter = mAdapter
                // getSitCodes(null) runs on a background thread, and each code becomes a
                // SitCodeNode with true as its fourth argument. The list is then set on the UI
                // thread.
                doAsync {
                    val list = mutableListOf<BaseNode>()
                    UserSession.getSitCodes(null).forEach {
                        list.add(SitCodeNode(it.code!!, it.name!!, it.type!!, true))
                    }
                    uiThread {
                        mAdapter.setList(list)
                    }
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sit_stat
    }

    override fun requestStatistics() {
        super.requestStatistics()
        (unitView?.tag as ItemUnitNode).let { unitNode ->
            params["statsicJson"] = JsonHelper.toJson(statisticsNode)
            params["unitCode"] = unitNode.unitCode
            // The unit code comes from the tag of the unit view, which must hold an ItemUnitNode,
            // or the cast throws.
            params["param"] = "Get_Statsic_Data"
        }

        viewModel().requestData(params)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel().dataResult.observe(this, Observer { handleResult(it) })
    }

    override fun showResult(data: GetData) {
        var extra: Any? = data.extra
        // A null or empty extra is shown as 0.
        if (data.extra.isNullOrEmpty()) {
            extra = 0;
        }
        tvDesc.text = Html.fromHtml((unitView?.tag as ItemUnitNode).unitName + "： <font color=\"red\">$extra</font>人");

        // The payload is expected to hold two lists joined by "|||". Splitting "A|||B" gives ["A",
        // "B"], and only B supplies the rows.
        val mapsList = data.data.split("|||")
        JsonHelper.toMapsList(mapsList[0])
        val workList = JsonHelper.toMapsList(mapsList[1])
        // With no rows the provider keeps its old dataInfo. Otherwise it gets the first row and
        // its adapter is refreshed.
        if (workList.isNotEmpty()) {
            mAdapter.apply {
                (getItemProvider(defaultIndex) as SitCodeStateProvider).apply {
                    dataInfo = workList.first()
                }.adapter?.notifyDataSetChanged()
            }
        }

    }
}
