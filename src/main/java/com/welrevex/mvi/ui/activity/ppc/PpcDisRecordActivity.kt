/*
 * Loads one record by the ident number passed in the intent, then shows it as four tabs. initView
 * copies the name and ident number from the intent, initListeners puts the name in the toolbar and
 * wraps the content in a state container, and loadInitialData sends the request. onDataLoaded
 * parses the two JSON payloads of the reply into fields. It then hands those objects to the tab
 * fragments through their argument bundles, so the fragments see the values as they were when the
 * bundles were built.
 */
package com.welrevex.mvi.ui.activity.ppc

import androidx.core.os.bundleOf
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.http.DataRequest
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.BaseSurvey
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.databinding.ActivityDisRecordBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.PpcSerBase
import com.welrevex.mvi.entity.PpcSerDetail
import com.welrevex.mvi.entity.PpcSerMonthNum
import com.welrevex.mvi.entity.PpcService
import com.welrevex.mvi.ui.adapter.SimpleFragmentPagerAdapter
import com.welrevex.mvi.ui.fragment.DisDetailFragmentFactory
import com.welrevex.mvi.util.JsonUtil
import java.util.UUID

class PpcDisRecordActivity : BaseCommonVmActivity<ActivityDisRecordBinding>() {

    /**
     * Empty until initView copies the intent extra; the query in loadInitialData is built from it
     * as is.
     */
    @JvmField
    var identNum: String = ""

    @JvmField
    var name: String = ""

    @JvmField
    var departName: String = ""

    /**
     * Stays null when the reply data is empty or unparsable, and that null is still passed to the
     * third tab.
     */
    @JvmField
    var ppcService: PpcService? = null

    @JvmField
    var disBase: DisBase? = null

    /**
     * Comes from the reply extra, or is created locally when the reply has none but a disBase id
     * is known.
     */
    @JvmField
    var baseSurvey: BaseSurvey? = null

    /**
     * Replaced with a new list each time onDataLoaded runs.
     */
    @JvmField
    var fragments: List<BaseCommonFragment<*>> = emptyList()

    override fun loadInitialData() {
        val map = extras
        // The current user is sent alongside the filter as a JSON string.
        map["userJson"] = JsonUtil.toJson2(user)
        // Quotes are doubled so the value cannot close the SQL string literal
        map["whereSQL"] = AppUtils.aesEncrypt("  identNum = '${identNum.replace("'", "''")}' ")
        map["param"] = "PPc_Get_PPcService_Record"
        DataRequest.getData(map, false, viewModel)
    }

    override fun initView() {
        intent.getStringExtra("name")?.let { name = it }
        intent.getStringExtra("identNum")?.let { identNum = it }
    }

    override fun initListeners() {
        val binding = binding
        binding.toolbar.tvHeaderTitle.text = name
        stateContainer = AppUtils.wrapWithStateContainer(binding.content)
    }

    override fun onDataLoaded(data: GetData) {
        // Extra is a JSON object of string values, two of which hold nested JSON; each failed
        // parse is logged and leaves only that field null.
        if (data.extra.isNotEmpty()) {
            val map = try {
                JsonUtil.gson.fromJson<Map<String, String>>(data.extra, object : TypeToken<Map<String, String>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // If the outer map failed to parse, map is null and every lookup below falls back to
            // an empty string.
            departName = map?.get("departName") ?: ""

            val disBaseJson = map?.get("disBase") ?: ""
            disBase = try {
                JsonUtil.gson.fromJson<DisBase>(disBaseJson, object : TypeToken<DisBase>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val surveyJson = map?.get("baseSurveModel") ?: ""
            baseSurvey = try {
                JsonUtil.gson.fromJson<BaseSurvey>(surveyJson, object : TypeToken<BaseSurvey>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // A missing survey gets a random UUID and the disBase id, so the base tab still has
            // one linked to the record; with no disBase id it stays null.
            if (baseSurvey == null) {
                disBase?.id?.let { baseSurvey = BaseSurvey(UUID.randomUUID().toString(), it) }
            }
        }

        if (data.data.isNotEmpty()) {
            val ppService = try {
                JsonUtil.gson.fromJson<PpcService>(data.data, object : TypeToken<PpcService>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Missing sections are filled with new objects carrying the disBase id, which may
            // itself be null, so the third tab gets non-null sections.
            if (ppService != null) {
                if (ppService.ppcSerBase == null) {
                    ppService.ppcSerBase = PpcSerBase(disId = disBase?.id)
                }
                if (ppService.ppcSerDetail == null) {
                    ppService.ppcSerDetail = PpcSerDetail(disId = disBase?.id)
                }
                if (ppService.ppcSerMonthNum == null) {
                    ppService.ppcSerMonthNum = PpcSerMonthNum(disId = disBase?.id)
                }
            }
            this.ppcService = ppService
        }
        // Tabs are built even when both payloads are empty, in which case the fragments receive
        // null arguments.
        val binding = binding
        val disBaseFragment = PpcBaseFragment().apply {
            arguments = bundleOf(
                "disBase" to disBase,
                "baseSurvey" to baseSurvey
            )
        }
        val sitFragment = PpcSitFragment().apply {
            arguments = bundleOf("disBase" to this@PpcDisRecordActivity.disBase)
        }
        val ppcFragment = PpcIndFragment().apply {
            arguments = bundleOf(
                "ppcService" to this@PpcDisRecordActivity.ppcService,
                "disBase" to disBase,
                "departName" to departName
            )
        }
        // An empty id is passed when disBase is missing.
        val disDetailFragment = DisDetailFragmentFactory.newInstance(disBase?.id.orEmpty())
        val fragments: List<BaseCommonFragment<*>> = listOf(
            disBaseFragment,
            sitFragment,
            ppcFragment,
            disDetailFragment
        )
        this.fragments = fragments
        // Titles are matched to fragments by list position, so both lists must keep the same
        // order.
        val titles = listOf(
            getString(R.string.jcxx),
            getString(R.string.zkxx),
            getString(R.string.ppc),
            getString(R.string.fwxx)
        )
        binding.viewPager.adapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        // The limit equals the tab count of four, so every fragment stays alive while switching
        // tabs.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.tabMode = TabLayout.MODE_FIXED
    }
}
