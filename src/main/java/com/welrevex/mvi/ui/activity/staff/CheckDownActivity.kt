/*
 * Shows the signed-in user's unit's stored records in a paged list, with a header giving the unit
 * name and total count, plus a clear button. initListeners sets the title, attaches the adapter
 * and hooks the button to an action listener given this activity and mode 0. loadInitialData
 * counts and fetches one page off the UI thread, turns each record into a string map, then updates
 * the header and adapter on the UI thread.
 */
package com.welrevex.mvi.ui.activity.staff

import androidx.core.view.isVisible
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.ext.fromHtmlText
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ui.adapter.DisListAdapter
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi

class CheckDownActivity : BaseBindingActivity<ActivityDisListBinding>() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Written on the background thread in loadInitialData and read back when the header text is
     * built.
     */
    var totalCount: Int = 0
    private val adapter: DisListAdapter by lazy {
        DisListAdapter().apply {
            setLoadMoreCallback(StaffActionTask(this@CheckDownActivity, 0))
            setOnItemClickListener(StaffItemClickListener(this@CheckDownActivity, 0))
        }
    }

    override fun initListeners() {
        binding.run {
            headerTitle.text = getString(R.string.information_preview)
            recyclerView.adapter = adapter
            submitText.run {
                isVisible = true
                text = getString(R.string.clear)
                setOnClickListener(ActionClickListener(this@CheckDownActivity, 0))
            }
        }
    }

    override fun loadInitialData() {
        // Counts and loads the current unit's records in the background, then shows them on the UI thread
        doAsync {
            val unitCode = user?.unit?.unitCode ?: ""
            val unitName = user?.unit?.unitName ?: ""
            // Counts every matching record, not just the loaded page, so the header shows the full
            // total.
            totalCount =
                DaoProvider.getDisBaseDao2().getCount(unitCode.plus("%"))
            val disBases = DaoProvider.getDisBaseDao2()
                .getPageDisBases(unitCode.plus("%"), defaultPageSize, pageOffset)
            val listData: MutableList<Map<String, String?>> = mutableListOf()
            disBases.forEach {
                // A null name, disable number, survey flag or status becomes an empty string, but
                // IdentNum and UpdateTime are stored as they are and may be null.
                val data = mutableMapOf<String, String?>()
                data["Name"] = it.name ?: ""
                data["IdentNum"] = it.identNum
                data["DisableNum"] = it.disableNum ?: ""
                data["UpdateTime"] = it.updateTime
                data["unitName"] = AppUtils.unitName(it.unitCode ?: "")
                data["SurveyFlag"] = it.surveyFlag ?: ""
                data["SurveyStatus"] = it.surveyStatus ?: ""
                listData.add(data)
            }
            runOnUi {
                binding.descText.run {
                    isVisible = true
                    text =
                        fromHtmlText("单位：<font color=red>$unitName</font><br> 总数：<font color=red>$totalCount</font> 人")
                }
                // The unchecked cast changes only the static type, so null values kept above still
                // reach the adapter.
                @Suppress("UNCHECKED_CAST")
                adapter.setPagedData(pageOffset, listData as List<Map<String, String>>, null)
            }
        }
    }
}
