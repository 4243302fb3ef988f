/*
 * Shows one editable row per code returned by the dis-code DAO and writes each edit back into the
 * DisBase or BaseSurvey passed in the fragment arguments. initViews reads those arguments and the
 * situation map, and loadData depends on them because it reads the lateinit fields. On a
 * background thread, loadData builds a ViewData per code, seeds its current value from the
 * matching bean, then hands the list to the adapter on the UI thread. An edit is stored into a
 * bean field found by name, and radio edits also rerun FieldVisibilityRules over the shared code
 * sets and itemList before the list is redrawn.
 */
package com.welrevex.mvi.ui.activity.org

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.dao.bean.BaseSurvey
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fillDateSelection
import com.welrevex.mvi.ext.fillDictSelection
import com.welrevex.mvi.ext.fillSelectionByCode
import com.welrevex.mvi.ext.fillNameSelection
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.view.ViewDataLayout
import util.setPrivateField
import app.disability.rule.FieldVisibilityRules

class OrgBaseFragment : BaseCommonFragment<RecyclerViewBinding>() {

    companion object;

    private lateinit var disBase: DisBase
    private lateinit var baseSurvey: BaseSurvey
    private lateinit var sitMap: HashMap<String, String>

    /**
     * Shared with FieldVisibilityRules, which receives this same list both at load and on every
     * radio change.
     */
    val itemList = arrayListOf<ViewData>()

    /**
     * Insertion-ordered sets passed by reference to each row binding and to FieldVisibilityRules,
     * so all of them see the same contents.
     */
    private val selectedCodes = linkedSetOf<String>()
    private val checkedCodes = linkedSetOf<String>()

    override fun initViews(view: View) {
        // If either argument is missing, the method returns before the adapter is attached and the
        // remaining fields stay unset.
        disBase = arguments?.getParcelable("disBase") ?: return
        baseSurvey = arguments?.getParcelable("baseSurvey") ?: return
        sitMap = AppUtils.strToMap(disBase.sitCode)
        binding.recyclerView.adapter = mAdapter
    }

    private val mAdapter by lazy { DisBaseAdapter() }

    inner class DisBaseAdapter : BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_data_view) {

        override fun convert(holder: BaseViewHolder, item: ViewData) {
            val v = holder.itemView as ViewDataLayout
            v.bindRequired(item, selectedCodes, disBase, checkedCodes)
            val today = AppUtils.todayString()
            // The cast only succeeds when the host is OrgDisRecordActivity; its tab layout is
            // handed to the unit picker.
            val act = requireActivity() as OrgDisRecordActivity
            v.setUnitPicker(act.binding.tabLayout, today)
            v.onChangeListener = {
                if (item.code == "inquirer") {
                    setPrivateField("surveyPerson", it, baseSurvey)
                } else if (item.code == "surveyPhone") {
                    setPrivateField("surveyPhone", it, baseSurvey)
                } else {
                    setPrivateField(item.code, it, disBase)
                }
                if (item.type == "rad") {
                    FieldVisibilityRules(
                        selectedCodes, checkedCodes, disBase, sitMap, null, itemList
                    ).applyRules()
                }

                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun loadData() {
        doAsync {
            FieldVisibilityRules(
                selectedCodes, checkedCodes, disBase, sitMap, null, itemList
            ).applyRules()

            val discodedao = DaoProvider.getDisCodeDao2()
            val discodes = discodedao.getDisCodeList()

            for (discode in discodes) {
                val view = ViewData()
                view.code = discode.code
                view.name = discode.name
                view.type = discode.type
                // A null dict type is stored as an empty string.
                view.dictType = if (discode.dictType == null) "" else discode.dictType
                when (view.type) {
                    "rad" -> {
                        fillDictSelection(view, disBase)
                    }

                    "tree" -> {
                        fillNameSelection(view, disBase)
                    }

                    "inp" -> {
                        // These three codes are read from the survey record rather than the
                        // disability record.
                        if ("inquirer" == view.code || "inquirerTime" == view.code || "surveyPhone" == view.code) {
                            fillSelectionByCode(view, baseSurvey)
                        }else{
                            fillSelectionByCode(view, disBase)
                        }
                    }

                    "date" -> {
                        if ("inquirerTime" == view.code) {
                            fillDateSelection(view, baseSurvey)
                        }else{
                            fillDateSelection(view, disBase)
                        }
                    }

                }
                itemList.add(view)
            }
            // Adapter updates must happen on the main thread, so the finished list is posted back
            // there.
            runOnUi {
                mAdapter.setList(itemList)
            }
        }
    }
    /**
     * The live set is returned as a read-only view, so callers see later changes.
     */
    fun getCheckedCodes(): Set<String> {
        return checkedCodes
    }
}
