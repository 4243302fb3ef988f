/*
 * Shows one community record as a form of rows that can be edited and saved. loadInitialData asks
 * for the record by the id that initView read from the intent. onDataLoaded parses the reply into
 * community and splits its communityCode string into codeMap, which holds most answers.
 * getListData then rebuilds every row on a background thread from the village code list, taking
 * selections from codeMap or community, and hands them to the adapter. Adapter edits write back
 * into codeMap or community, and radio edits rebuild the rows. The submit button saves through
 * ActionClickListener. codeMap exists only after onDataLoaded, so rebuilding and saving depend on
 * that call coming first.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.Coummunity
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fillDateSelection
import com.welrevex.mvi.ext.fillDictSelection
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.view.ViewDataLayout
import common.wrapWithStateContainer
import util.setPrivateField

class VillageInfoActivity : BaseCommonVmActivity<ActivityDisListBinding>() {

    private lateinit var id: String
    private lateinit var unitName: String
    private lateinit var unitCode: String

    var community: Coummunity? = null
    private val dataList = ArrayList<ViewData>()
    lateinit var codeMap: HashMap<String, String>
    /**
     * Passed to bindRow and read by the save check, which does not require an answer from rows
     * whose code is in this set.
     */
    val selectedCodes = LinkedHashSet<String>()

    val adapter: VillageInfoAdapter by lazy { VillageInfoAdapter() }

    override fun loadInitialData() {
        extras.put("id", id)
        extras.put("param", "Get_Coummunity_Record")
        DataRequest.getData(extras, false, viewModel)
    }

    override fun initView() {
        id = intent?.getStringExtra("ID").orEmpty()
        unitName = getIntent()?.getStringExtra("unitName") ?: getString(R.string.main_csxx)
        unitCode = getIntent()?.getStringExtra("unitCode").orEmpty()
    }

    override fun initListeners() {
        with(binding) {
            headerTitle.text = unitName
            stateContainer = wrapWithStateContainer(recyclerView)
            recyclerView.adapter = adapter

            val user = AppUtils.getCurrentUser()
            // Only users of role group "1" with a sufficiently specific unit code may save
            submitText.visibility = if (
                user != null &&
                user.role?.roleGroup == "1" &&
                (user.unit?.unitCode?.length ?: 0) in 23..35
            ) View.VISIBLE else View.GONE
            submitText.setOnClickListener(ActionClickListener(this@VillageInfoActivity, 2))
        }
    }

    override fun onDataLoaded(data: GetData) {
        // A parse failure leaves community null. The null-safe calls below then skip it, and
        // codeMap comes from strToMap(null).
        community = try {
            JsonUtil.gson.fromJson<Coummunity>(data.data, object : TypeToken<Coummunity>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // Falls back to the unit code from the intent when the record has none.
        if (community?.unitCode.isNullOrEmpty()) {
            community?.unitCode = unitCode
        }
        codeMap = AppUtils.strToMap(community?.communityCode)//获取所有社区选项勾选信息

        getListData()
    }

    private fun getListData() {
        // The lock on dataList also guards codeMap, which the adapter's listeners change under the
        // same lock.
        doAsync { synchronized(dataList) {
            // dataList is cleared and refilled on the background thread, then a copy is handed
            // to the adapter on the UI thread.
            dataList.clear()
            AppUtils.updateHiddenCodes("3C", "3CA|3CB|3CC|3CD", codeMap, selectedCodes)
            AppUtils.updateHiddenCodes("3D", "3DA|3DB|3DC", codeMap, selectedCodes)
            // Each row starts with empty selName and selValue. Types not matched below keep them
            // empty, and the save check treats that as unanswered.
            DaoProvider.getVillageCodeDao2().getVillageCodeList().forEach {
                val data = ViewData().apply {
                    name = it.name
                    code = it.code
                    type = it.type
                    dictType = it.dictType
                    selName = ""
                    selValue = ""
                }

                when (it.type) {
                    "inp" -> data.apply { selName = codeMap[it.code].orEmpty(); selValue = selName }
                    "date" -> fillDateSelection(data, community)
                    "rad" -> {
                        when (it.dictType) {
                            "70" -> {
                                // Radio answers are stored as marker keys: the code plus X for the
                                // positive answer and the code plus Y for the negative one. For
                                // code 3A with key 3AY present, the row shows 无 and value 0. If
                                // both keys exist, Y is checked last and wins.
                                if (codeMap.containsKey("${it.code}X")) {
                                    data.selName = "有"
                                    data.selValue = "1"
                                }
                                if (codeMap.containsKey("${it.code}Y")) {
                                    data.selName = "无"
                                    data.selValue = "0"
                                }
                            }

                            "71" -> {
                                if (codeMap.containsKey("${it.code}X")) {
                                    data.selName = "是"
                                    data.selValue = "1"
                                }
                                if (codeMap.containsKey("${it.code}Y")) {
                                    data.selName = "否"
                                    data.selValue = "0"
                                }
                            }

                            "72" -> fillDictSelection(data, community)
                        }
                    }
                }
                dataList.add(data)
            }
            // The adapter gets a copy, so the next rebuild, which clears dataList, does not change
            // the list on screen.
            val rows = ArrayList(dataList)
            runOnUi {
                adapter.setList(rows)
            }
        } }
    }

    inner class VillageInfoAdapter :
        BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_data_view) {

        override fun convert(holder: BaseViewHolder, item: ViewData) {
            val data = item
            (holder.itemView as ViewDataLayout).apply {
                bindRow(data, selectedCodes)//区分item显示内容
                // Runs when the user changes this row, with value holding the new answer.
                onChangeListener = { value ->
                    val code = data.code
                    when (data.type) {
                        "inp" -> {
                            val newValue = value.toString()
                            adapter.notifyDataSetChanged()
                            // The typed answer is kept in codeMap under its row code (3CA$5), like the yes/no answers.
                            synchronized(dataList) { codeMap[code] = newValue }
                        }

                        "date" -> {
                            val newValue = value.toString()
                            // Date answers are stored on community, not in codeMap.
                            community?.let { setPrivateField(data.code, newValue, it) }
                            adapter.notifyDataSetChanged()
                        }

                        else -> {
                            // cxCode is kept on community instead of as X/Y markers.
                            if ("cxCode" == code) {
                                community?.let { setPrivateField(code, value, it) }
                            } else {
                                synchronized(dataList) {
                                    // Both markers are removed first so at most one remains. Value
                                    // 0 sets code+Y, value 1 sets code+X, and any other value
                                    // leaves the question unanswered.
                                    codeMap.remove("${code}X")
                                    codeMap.remove("${code}Y")
                                    if ("0" == value) {
                                        codeMap["${code}Y"] = "t"
                                    } else if ("1" == value) {
                                        codeMap["${code}X"] = "t"
                                    }
                                }
                            }
                            // Rebuilds all rows so every row built from codeMap reflects the
                            // change.
                            getListData()
                        }
                    }
                }
            }
        }
    }

    companion object
}
