/*
 * Shows a statistics detail screen: the StatisticsNode passed in the intent picks the adapter kind
 * and request type, and a two-level tree of service codes for the selected unit is filled in.
 * bindIntentExtras has to run before the other methods, because it sets record, unitView and
 * mAdapter, which they all use. requestStatistics builds the code tree on a background thread. It
 * then sends the serialized record and the unit code to the view model, whose dataResult is
 * observed and passed to handleResult. showResult writes the unit's total into tvDesc and passes
 * the returned rows to the adapter in a different way for each classity.
 */
package net.welrevex.zhlf.ui.activity.statistics

import android.annotation.SuppressLint
import android.text.Html
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import kotlinx.android.synthetic.main.activity_sit_stat.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.SerCodeTreeAdapter
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.SerCodeNode
import net.welrevex.zhlf.adapter.section.node.StatisticsNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import provider.AllSerIndDetailProvider
import provider.SerCodeStateProvider
import utils.JsonHelper
import util.UserSession

class SerDetailActivity : BaseVmCommonActivity() {
    companion object {
        const val defaultIndex = 0;
    }

    private lateinit var record: StatisticsNode
    /**
     * Stays "1" unless classity is "BaseSerReqDetail1", in which case it becomes "2". It is given
     * to the adapter, and the test reqType == "2" is passed as a flag to every getSerCodes call.
     */
    private var reqType = "1"
    private lateinit var mAdapter: SerCodeTreeAdapter
    @SuppressLint("SetTextI18n")
    override fun bindIntentExtras() {
        intent?.let {
            it.getParcelableExtra<StatisticsNode>("StatisticsNode")?.let {
                record = it
                statusView = multipleStatusView
                tvHeaderTitle.text = it.title
                unitView = tv_Unit
                if ("BaseSerReqDetail1" == it.classity) {
                    reqType = "2"
                }
                // The adapter kind is the raw classity, which requestStatistics later switches on
                // to choose the provider type at index 0.
                mAdapter = SerCodeTreeAdapter(kind = it.classity, reqIndeed = reqType)
                mRecyclerView.adapter = mAdapter

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sit_stat
    }

    override fun requestStatistics() {
        super.requestStatistics()

        // The code lookups run off the main thread, and only setList is sent back to the UI
        // thread.
        doAsync {
            val list = mutableListOf<BaseNode>()
            val x = defaultIndex;
            (unitView?.tag as ItemUnitNode).let { unitNode ->
                UserSession.getSerCodes(null, unitNode.unitCode, reqType == "2").forEach {
                    val subList = mutableListOf<BaseNode>()
                    // Child codes are fetched once per top-level code. A missing child type
                    // becomes "", whereas a missing top-level type throws.
                    UserSession.getSerCodes(it.code, unitNode.unitCode, reqType == "2").forEach {
                        subList.add(SerCodeNode(it.code!!, it.name!!, it.type ?: "", false))
                    }
                    // Top-level nodes are added already expanded, with their children attached.
                    list.add(SerCodeNode(it.code!!, it.name!!, it.type!!, isHaveChild = true, childNode = subList).apply { isExpanded = true })
                }
                val mCurrentSelectUnit = unitNode.unitCode;
                mAdapter.apply {
                    // "AllSerIndDetailNew" and "AllSerDetail" expect an AllSerIndDetailProvider at
                    // index 0, and every other kind expects a SerCodeStateProvider. Each receives
                    // the unit code chosen now.
                    when (kind) {
                        "AllSerIndDetailNew" -> {
                            (getItemProvider(x) as AllSerIndDetailProvider).currentSelectUnit = mCurrentSelectUnit
                        }
                        "AllSerDetail" -> {
                            (getItemProvider(x) as AllSerIndDetailProvider).currentSelectUnit = mCurrentSelectUnit
                        }
                        else -> {
                            (getItemProvider(x) as SerCodeStateProvider).currentSelectUnit = mCurrentSelectUnit
                        }
                    }
                }
                uiThread {
                    mAdapter.setList(list)
                }
            }

        }
        (unitView?.tag as ItemUnitNode).let { unitNode ->
            params["statsicJson"] = JsonHelper.toJson(record)
            params["unitCode"] = unitNode.unitCode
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
        tvDesc.text = Html.fromHtml((unitView?.tag as ItemUnitNode).unitName + "： <font color=\"red\">$extra</font>");
        if (record.classity == "AllSerIndDetailNew") {
            // For this kind the payload holds two JSON lists joined by "|||", for example
            // "[..]|||[..]", which splits into indices 0 and 1 for the two updateDetail arguments.
            val mapsList = data.data.split("|||")
            mAdapter.updateDetail(JsonHelper.toMapsList(mapsList[0]), JsonHelper.toMapsList(mapsList[1]))
        } else if (record.classity == "AllSerDetail") {
            // Only one list comes back for this kind, so the first argument is an empty list.
            mAdapter.updateDetail(ArrayList(), JsonHelper.toMapsList(data.data))
        } else {
            val list = JsonHelper.toMapsList(data.data)
            // Only the first row is shown, and the provider's unitName is set to the classity
            // string.
            if (list.isNotEmpty()) {
                record.classity!!.let { title ->
                    mAdapter.apply {
                        (getItemProvider(defaultIndex) as SerCodeStateProvider).apply {
                            unitName = title
                            dataInfo = list.first()
                        }.adapter?.notifyDataSetChanged()
                    }

                }
            }
        }
    }
}
