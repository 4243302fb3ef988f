/*
 * Shows a searchable, paged list of villages or communities for the unit chosen in a condition
 * view, and opens a detail screen for a tapped row. initView builds the header, search box and
 * unit selector, then hands the adapter to the recycler view and to bindAdapter. requestList turns
 * the search text and the selected unit into request parameters for the view model.
 * observeViewModel passes each result, parsed as a list, to showData. All view lookups go through
 * a per-activity cache.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import utils.ActivityNavigator
import utils.JsonHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.classic.common.MultipleStatusView

import java.util.HashMap

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.VillageListAdapter
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import com.welrevex.mvi.view.ClearEditText
import net.welrevex.zhlf.view.UnitView

class VillageListActivity : BaseVmCommonActivity( ),
    OnItemClickListener {

    /**
     * Created on the first findCachedView call. A null lookup result is stored too, but it is
     * looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    val mAdapter: VillageListAdapter by lazy {
        VillageListAdapter(0, 1).apply {
            // Row taps are routed to this activity's onItemClick.
            setOnItemClickListener(this@VillageListActivity)
        }

    }
    /**
     * Holds only the optional text filter. It is sent as JSON under "dictWhere".
     */
    var filterParams: MutableMap<String, String> = mutableMapOf()

    override fun getLayoutResId(): Int = R.layout.activity_dis_list

    override fun initView() {

        findCachedView(R.id.tvHeaderTitle)!!.apply {
            this as TextView
            this.text = getString(R.string.main_csxx)
        }

        searchEdit = findCachedView(R.id.acetInput) as ClearEditText?
        (findCachedView(R.id.acetInput) as ClearEditText).apply {
            this.hint = getString(R.string.village_name)
        }

        statusView = findCachedView(R.id.multipleStatusView) as MultipleStatusView?
        //条件
        unitView = LayoutInflater.from(this).inflate(R.layout.unit_view, null) as UnitView
        findCachedView(R.id.ll_condition)!!.apply {
            this as LinearLayout
            this.addView(unitView)
        }
        findCachedView(R.id.mRecyclerView)!!.apply {
            this as RecyclerView
            this.adapter = mAdapter
        }
        bindAdapter(mAdapter)
    }

    override fun requestList() {
        super.requestList()

        // An empty search box removes the key so an earlier search does not linger.
        // Whitespace-only text is sent as an empty string after trimming.
        if ((findCachedView(R.id.acetInput) as ClearEditText).text.isNullOrEmpty()) {
            filterParams.remove("unitName")
        } else {
            filterParams["unitName"] = (findCachedView(R.id.acetInput) as ClearEditText).text.toString().trim()
        }

        // The unit view's tag must already hold an ItemUnitNode, or this cast throws.
        val node = unitView?.tag as ItemUnitNode
        // With no unit code selected, no request is made and the list keeps its current data.
        if (node.unitCode != null) {
            requestParams["unitCode"] = node.unitCode?:""
            requestParams["limit"] = limit.toString()
            requestParams["offset"] = offset.toString()
            requestParams["dictWhere"] = JsonHelper.toJson(filterParams)
            requestParams["param"] = "Get_Coummunity_List"

            viewModel().requestData(requestParams)
        }



    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel().dataResult.observe(this, Observer {
            showData(it, JsonHelper.parseList(it.data), mAdapter)
        })

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        mAdapter.getItem(i).let {
            // Rows are read as string maps. Missing ID, UnitName or UnitCode entries become empty
            // strings before they are passed on.
            it as Map<String, String>
            //社区/村ID
            val param_id = it["ID"]?:""
            //社区/村名称
            val param_unitName = it["UnitName"]?:""
            //区划code
            val param_unitCode = it["UnitCode"]?:""
            ActivityNavigator.startActivity(VillageInfoActivity::class.java,
                mapOf("param_id" to param_id,
                    "param_unitName" to param_unitName,
                    "param_unitCode" to param_unitCode))
        }
    }

    // Looks up a view by id once and caches it for later calls
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }



}
