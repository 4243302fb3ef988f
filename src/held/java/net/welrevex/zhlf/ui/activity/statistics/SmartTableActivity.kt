/*
 * Shows one statistics report as a table. initView reads the StatisticsNode passed in the
 * launching intent, sets the header title and stores the status and unit views. initData then
 * sends a request built from the selected unit's code, the node serialized to JSON and a fixed
 * action name. observeData hands each result to onDataLoaded, and showTable turns the returned
 * data into the table. initData depends on initView having set statisticsNode and on unitView
 * carrying an ItemUnitNode tag.
 */
package net.welrevex.zhlf.ui.activity.statistics

import com.classic.common.MultipleStatusView
import kotlinx.android.synthetic.main.activity_smart_table.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.adapter.section.node.StatisticsNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.view.UnitView
import tabledata.TableDataFactory
import tabledata.TableFormatProvider
import utils.JsonHelper

class SmartTableActivity : BaseVmCommonActivity() {
    /**
     * Assigned only when the intent carries the "StatisticsNode" extra; without it, initData
     * throws on first access.
     */
    lateinit var statisticsNode: StatisticsNode

    override fun getLayoutId(): Int {
        return R.layout.activity_smart_table
    }

    override fun initView() {
        intent?.getParcelableExtra<StatisticsNode>("StatisticsNode")?.let {
            statisticsNode = it
            tvHeaderTitle.text = statisticsNode.title
            findViewById<MultipleStatusView>(R.id.multipleStatusView).also { statusView = it }
            findViewById<UnitView>(R.id.tv_unit).also { unitView = it }
        }
    }



    override fun initData() {
        super.initData()
        // Throws if unitView is null or its tag is not an ItemUnitNode, because the cast is not a
        // safe cast.
        params["unitCode"] = (unitView?.tag as ItemUnitNode).unitCode
        params["statsicJson"] = JsonHelper.toJson(statisticsNode)
        params["param"] = "Get_Statsic_Data"
        viewModel().request(params);
    }

    override fun observeData() {
        super.observeData()
        viewModel().result.observe(this) {
            onDataLoaded(it)
        }
    }


    override fun showTable(data: GetData) {
        // The payload is parsed as an untyped list, so TableDataFactory gets raw elements along
        // with the report title.
        val bindata: List<Any> = JsonHelper.parseList(data.data, Any::class.java)
        // global table default, sized for this screen
        c0.a_2.a = g0.a_2.a(this, 15f)

        table.config.l = TableFormatProvider(this)
        table.config.a = 20
        table.config.h = false
        table.config.i = false
        table.config.j = false
        table.c(true, 3f, 0.5f)
        // A null classity is passed as an empty string.
        table.setTableData(TableDataFactory.create(statisticsNode.title.toString(), bindata, statisticsNode.classity ?: ""));
    }


    /**
     * The index argument is not used; every call sets level 3 and attaches a fresh UnitSelectBack.
     */
    override fun setupUnitView(index: Int) {
        unitView?.level = 3
        unitView?.selectBack = UnitSelectBack()
    }
}
