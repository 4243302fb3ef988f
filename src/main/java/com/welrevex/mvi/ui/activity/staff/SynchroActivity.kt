/*
 * Lists the records awaiting sync for the signed-in user's unit. The list starts in a loading
 * state. Each onResume reloads it on a background thread, turns every record into a string map
 * keyed for DisListAdapter, and then, on the UI thread, shows the success state and pages the data
 * in at pageOffset. When the activity is destroyed it posts true on "refresh_sync_data_badge_view"
 * so observers can refresh their sync badge.
 */
package com.welrevex.mvi.ui.activity.staff

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.ext.showSuccessState
import com.welrevex.mvi.ui.adapter.DisListAdapter
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import common.wrapWithStateContainer

class SynchroActivity : BaseCommonVmActivity<ActivityDisListBinding>() {

    /**
     * Created on first use; item clicks go to a StaffItemClickListener built with 2.
     */
    private val adapter: DisListAdapter by lazy {
        DisListAdapter().apply {
            setOnItemClickListener(StaffItemClickListener(this@SynchroActivity, 2))
        }
    }

    override fun initView() {
        binding.apply {
            headerTitle.text = resources.getString(R.string.main_xxtb)
            stateContainer = wrapWithStateContainer(recyclerView)
            recyclerView.adapter = adapter
            // The loading state stays until the first onResume load finishes.
            stateContainer?.showLoadingState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get("refresh_sync_data_badge_view", Boolean::class.javaObjectType).post(true)
    }

    override fun onResume() {
        super.onResume()
        doAsync {
            val list: MutableList<MutableMap<String, String>> = mutableListOf()
            // Unit code plus "%" is a prefix pattern; with no user or unit the pattern is just
            // "%".
            DaoProvider.getDisBaseDao2().getSynchroDisBase((user?.unit?.unitCode ?: "") + "%").forEach { disBase ->
                list.add(LinkedHashMap<String, String>().apply {
                    put("Name", disBase.name ?: "")
                    put("IdentNum", disBase.identNum ?: "")
                    put("DisableNum", disBase.disableNum ?: "")
                    put("UpdateTime", disBase.updateTime)
                    put("unitName", AppUtils.unitName(disBase.unitCode ?: ""))
                    put("SurveyFlag", disBase.surveyFlag ?: "")
                    put("SurveyStatus", disBase.surveyStatus ?: "")
                })
            }
            runOnUi {
                stateContainer?.showSuccessState()
                // Runs after the background query finishes, because views may only be changed on
                // the UI thread.
                adapter.setPagedData(pageOffset, list, stateContainer)
            }
        }
    }

    companion object {
        const val defaultCode3 = 0
    }
}
