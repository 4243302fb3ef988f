/*
 * Builds an editable form of record fields from the code list in the local database and writes
 * each edit back into a DisBase or BaseSurvey object. initViews reads both objects from the
 * arguments and parses sitCode into sitMap. onFirstResume then fills dataList on a background
 * thread and shows it. answeredCodes, changedCodes and dataList are shared with
 * FieldVisibilityRules and with every row, and the rules run again after a radio answer changes.
 * The host must be PpcDisRecordActivity, because each row reaches into its tab layout.
 */
package com.welrevex.mvi.ui.activity.ppc

import android.view.View
import app.disability.rule.FieldVisibilityRules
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

class PpcBaseFragment : BaseCommonFragment<RecyclerViewBinding>() {
    private lateinit var disBase: DisBase
    private lateinit var baseSurvey: BaseSurvey

    /**
     * Set only when both parcelables are present; whether it is initialised is the guard checked
     * in onFirstResume.
     */
    private lateinit var sitMap: HashMap<String, String>
    private val dataList: ArrayList<ViewData> = arrayListOf()
    private val answeredCodes = LinkedHashSet<String>()
    /**
     * Filled through the rows and FieldVisibilityRules, and read by the host through
     * changedCodeSet.
     */
    private val changedCodes = LinkedHashSet<String>()
    private val adapter by lazy {
        DisBaseAdapter()
    }

    override fun initViews(view: View) {
        // A missing argument returns early, leaving sitMap unset and the adapter unattached.
        disBase = arguments?.getParcelable("disBase") ?: return
        baseSurvey = arguments?.getParcelable("baseSurvey") ?: return
        sitMap = AppUtils.strToMap(disBase.sitCode)
        binding.recyclerView.adapter = adapter
    }

    override fun onFirstResume() {
        if (!::sitMap.isInitialized) return
        doAsync {
            FieldVisibilityRules(
                answeredCodes,
                changedCodes,
                disBase,
                sitMap,
                null,
                dataList
            ).applyRules()
            DaoProvider.getDisCodeDao2().getDisCodeList().forEach { entity ->
                dataList.add(ViewData().apply {
                    code = entity.code
                    name = entity.name
                    type = entity.type
                    dictType = entity.dictType ?: ""
                    when (type) {
                        "inp" -> {
                            // These survey fields take their values from baseSurvey; every other
                            // input takes its value from disBase.
                            when (code) {
                                "surveyPhone",
                                "inquirer",
                                "inquirerTime", -> fillSelectionByCode(
                                    this,
                                    baseSurvey
                                )

                                else -> fillSelectionByCode(this, disBase)
                            }
                        }

                        "date" -> {
                            // inquirerTime is the only date read from baseSurvey.
                            if (code == "inquirerTime") {
                                fillDateSelection(this, baseSurvey)
                            } else {
                                fillDateSelection(this, disBase)
                            }
                        }

                        "rad" -> fillDictSelection(this, disBase)
                        "tree" -> fillNameSelection(this, disBase)
                    }
                })
            }
            runOnUi {
                // The list is built off the main thread and handed to the adapter only on the UI
                // thread.
                adapter.setList(dataList)
            }
        }
    }

    /**
     * Returns the live set rather than a copy, so callers see later edits.
     */
    fun changedCodeSet(): Set<String> = changedCodes

    inner class DisBaseAdapter :
        BaseQuickAdapter<ViewData, BaseViewHolder>(R.layout.item_data_view) {
        override fun convert(holder: BaseViewHolder, item: ViewData) {
            val itemContainer = holder.itemView as ViewDataLayout
            itemContainer.bindRequired(item, answeredCodes, disBase, changedCodes)
            val unit = AppUtils.currentUnitCode()
            itemContainer.setUnitPicker(
                (requireActivity() as PpcDisRecordActivity).binding.tabLayout,
                unit
            )
            // Values are written by field name: "inquirer" goes to baseSurvey's surveyPerson and
            // "surveyPhone" to baseSurvey's surveyPhone, while every other code goes to the
            // disBase field of the same name.
            itemContainer.onChangeListener = {
                when (item.code) {
                    "inquirer" -> setPrivateField(
                        "surveyPerson",
                        it,
                        baseSurvey
                    )

                    "surveyPhone" -> setPrivateField(
                        "surveyPhone",
                        it,
                        baseSurvey
                    )

                    else -> setPrivateField(item.code, it, disBase)
                }
                if (item.type == "rad") {
                    // Only radio changes re-evaluate the rules over the shared sets and list;
                    // every change then redraws all rows.
                    FieldVisibilityRules(
                        answeredCodes,
                        changedCodes,
                        disBase,
                        sitMap,
                        null,
                        dataList
                    ).applyRules()
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}
