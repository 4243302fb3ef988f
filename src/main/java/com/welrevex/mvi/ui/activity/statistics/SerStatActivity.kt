/*
 * Shows service or site statistics for the StatNode passed in the intent, as a node tree plus a
 * red summary line. initView reads the StatNode, and initListeners builds the adapter and loads
 * the code tree on a background thread. loadInitialData then asks for the statistics, and
 * onDataLoaded parses the reply into the code-to-value map the adapter reads. statNode.classity
 * chooses both the tree source and the reply format.
 */
package com.welrevex.mvi.ui.activity.statistics

import android.text.Html
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ui.adapter.SerStatAdapter
import com.welrevex.mvi.ui.adapter.node.SerNode
import com.welrevex.mvi.ui.adapter.node.StatNode
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.getSerCodes
import com.welrevex.mvi.util.getSitCodes
import com.welrevex.mvi.util.runOnUi
import common.wrapWithStateContainer

class SerStatActivity : BaseCommonVmActivity<ActivityDisListBinding>() {

    companion object

    private var statNode: StatNode? = null

    /**
     * Built on first access, which happens when initListeners sets the adapter, so initView must
     * already have stored a StatNode; if the intent had none, the `!!` throws.
     */
    private val mAdapter: SerStatAdapter by lazy { SerStatAdapter(statNode!!) }

    override fun onDataLoaded(result: GetData) {
        try {
            val unitNode = unitView?.tag as UnitNode
            val font = StringBuilder()
            // For a BaseSitDetail node with extra "42", the text becomes `总人数: <font
            // color="red">42</font>人`; other kinds show only the red value.
            font.append("<font color=\"red\">" + result.extra + "</font>")
            if (statNode?.classity == "BaseSitDetail") {
                font.append("人")
                font.insert(0, "总人数: ")
            }
            val htmlString = font.toString()
            binding.descText.visibility = View.VISIBLE
            binding.descText.text = Html.fromHtml(htmlString)
            var childNodeMap: Map<String, String>? = null
            var codeNodeMap: Map<String, String>? = null
            if (statNode?.classity == "BaseSitDetail") {
                // This reply holds at least two parts joined by "|||" and only the second, a JSON
                // list, is read; a reply with no separator makes split[1] throw, which the outer
                // catch absorbs.
                val split = result.data.split("|||")
                val listJson: String = split[1]
                var doubleMapList: List<Map<String, String>>
                try {
                    val token = object : TypeToken<MutableList<Map<String, String>>>() {}
                    doubleMapList = JsonUtil.gson.fromJson<MutableList<Map<String, String>>>(listJson, token.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    doubleMapList = emptyList()
                }
                // Only the first map of the list is used. A parse failure gives an empty list, so
                // [0] throws, the outer catch absorbs it and the adapter keeps its previous maps.
                codeNodeMap = doubleMapList[0]

            } else {
                val token = object : TypeToken<MutableList<Map<String, String>>>() {}
                val doubleMapList: List<Map<String, String>> = try {
                    JsonUtil.gson.fromJson<MutableList<Map<String, String>>>(result.data, token.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
                codeNodeMap = doubleMapList[0]
            }
            // The provider reads every kind of reply from codeNodeMap; childNodeMap stays null.
            mAdapter.childNodeMap = childNodeMap
            mAdapter.codeNodeMap = codeNodeMap
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        intent?.let {
            // Without a StatNode extra, statNode stays null.
            val extra = it.getParcelableExtra<StatNode>("StatNode")
            if (extra != null)
                statNode = extra
        }
    }

    override fun initListeners() {
        binding.headerTitle.text = statNode?.title
        val recyclerView = binding.recyclerView
        stateContainer = recyclerView.wrapWithStateContainer()
        recyclerView.adapter = mAdapter
        // loadInitialData casts this view's tag to UnitNode, so it must be assigned before that
        // call.
        unitView = binding.unitView

        //父子节点
        doAsync {
            val codes: MutableList<BaseNode> = mutableListOf()
            if (statNode?.classity == "BaseSitDetail") {
                val sitCodes = getSitCodes(null)
                sitCodes.forEach {
                    // Every site code must carry a type, or the `!!` throws here.
                    codes.add(SerNode(it.code, it.name, it.type!!, true))
                }
            } else {
                val serCodes = getSerCodes(null, 3)
                serCodes.forEach { part ->
                    val childNode = SerNode(part.code, part.name, part.type!!, true)
                    // Top-level service entries start expanded so their children show at once.
                    childNode.isExpanded = true
                    // This builds a two-level tree: top entries from getSerCodes(null, 3),
                    // children from getSerCodes(code, 2). A child has its own code and reuses its parent's
                    // type. Its isLeaf is true when it has entries of its own.
                    val subCodes = getSerCodes(part.code, 2)
                    subCodes.forEach {
                        // This costs one more lookup per child, so a parent with n children makes
                        // n + 1 calls in all.
                        val isLeaf = getSerCodes(it.code, 2).isNotEmpty()
                        val dto = SerNode(it.code, it.name, part.type!!, isLeaf)
                        childNode.childNode?.add(dto)
                    }
                    codes.add(childNode)
                }
            }
            // The list is handed over on the UI thread because the adapter drives the
            // RecyclerView.
            runOnUi { mAdapter.setList(codes) }
        }

    }

    override fun loadInitialData() {
        val unitNode = unitView?.tag as UnitNode
        // The request carries the whole StatNode as JSON together with the chosen unit code.
        extras["statsicJson"] = JsonUtil.toJson2(statNode)
        extras["unitCode"] = unitNode.unitCode
        extras["param"] = "Get_Statsic_Data"
        DataRequest.getData(extras, false, viewModel)
    }

}
