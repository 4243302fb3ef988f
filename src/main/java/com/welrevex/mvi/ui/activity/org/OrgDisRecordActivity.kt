/*
 * Loads one person's organisation service record and shows it across four tabs. loadInitialData
 * sends a request keyed by the identity number from the intent, and the response reaches
 * onDataLoaded. Its extra field is a JSON object whose values are themselves JSON strings. These
 * are parsed into the org info, disability base, confirmations and survey, and a missing survey is
 * created for the disability record. The service part gets empty sub-records filled in, and then
 * the activity builds the four tab fragments from these objects and binds them to the ViewPager
 * and tab layout.
 */
package com.welrevex.mvi.ui.activity.org

import android.os.Bundle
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
import com.welrevex.mvi.entity.Confirm
import com.welrevex.mvi.entity.OrgInfo
import com.welrevex.mvi.entity.OrgSerBase
import com.welrevex.mvi.entity.OrgSerDetail
import com.welrevex.mvi.entity.OrgSerMonthFund
import com.welrevex.mvi.entity.OrgService
import com.welrevex.mvi.ui.adapter.SimpleFragmentPagerAdapter
import com.welrevex.mvi.ui.fragment.DisDetailFragmentFactory
import com.welrevex.mvi.util.JsonUtil
import common.aesEncrypt
import common.wrapWithStateContainer
import java.util.UUID

class OrgDisRecordActivity : BaseCommonVmActivity<ActivityDisRecordBinding>() {

    companion object;

    private var orgService: OrgService? = null
    lateinit var fragments: List<BaseCommonFragment<*>>
    private var orgConform: List<Confirm>? = null
    var disBase: DisBase? = null
    var baseSurvey: BaseSurvey? = null
    var orgInfo: OrgInfo? = null

    lateinit var identNum: String
    lateinit var name: String

    override fun initListeners() {
        // Reading the lateinit name requires initView to have run first.
        binding.toolbar.tvHeaderTitle.text = name
        stateContainer = binding.content.wrapWithStateContainer()
    }

    override fun initView() {
        name = intent.getStringExtra("name") ?: ""
        identNum = intent.getStringExtra("identNum") ?: ""
    }

    override fun onDataLoaded(data: GetData) {
        if (data.extra.isNotEmpty()) {
            // Each map value is a nested JSON string, so every entry is parsed again on its own.
            val map = data.extra.fromJsonOrNull<Map<String, String>>() ?: mapOf()
            orgInfo = map["orgInfo"].fromJsonOrNull<OrgInfo?>()
            disBase = map["disBase"].fromJsonOrNull<DisBase?>()
            orgConform = map["orgConform"].fromJsonOrNull<List<Confirm>?>()
            baseSurvey = map["baseSurveModel"].fromJsonOrNull<BaseSurvey?>()
            // A new survey is made only when a disability id exists, for example with id "D1" it
            // becomes BaseSurvey(random UUID, "D1"). Without a disability record, baseSurvey stays
            // null.
            if (baseSurvey == null) disBase?.id?.let { baseSurvey = BaseSurvey(UUID.randomUUID().toString(), it) }
        }

        if (data.data.isNotEmpty()) {
            // This local shadows the property and is copied into it once the missing parts are
            // filled.
            var orgService: OrgService? = data.data.fromJsonOrNull<OrgService?>()
            orgService?.let {
                // Missing sub-records are created empty and tied to the current disability id and
                // user id, so the tabs always receive non-null parts.
                if (it.orgSerBase == null) it.orgSerBase = OrgSerBase(
                    disId = disBase?.id, userId = user?.id
                )
                if (it.orgSerDetail == null) it.orgSerDetail = OrgSerDetail(
                    disId = disBase?.id, userId = user?.id
                )
                if (it.orgSerMonthFund == null) it.orgSerMonthFund = OrgSerMonthFund(
                    disId = disBase?.id, userId = user?.id
                )
            }
            this.orgService = orgService
        }

        binding.apply {
            val baseFragment = OrgBaseFragment()
            baseFragment.arguments = Bundle().apply {
                putParcelable("disBase", disBase)
                putParcelable("baseSurvey", baseSurvey)
            }
            val sitFragment = OrgSitFragment()
            sitFragment.arguments = Bundle().apply {
                putParcelable("disBase", disBase)
            }
            val indFragment = OrgIndFragment()
            indFragment.arguments = Bundle().apply {
                putParcelable("orgService", orgService)
                putParcelable("orgInfo", orgInfo)
                putParcelable("disBase", disBase)
            }
            fragments = listOf(
                baseFragment, sitFragment,
                indFragment,
                DisDetailFragmentFactory.newInstance(disBase?.id ?: ""),
            )

            // The title order must match the fragment order: base, situation, organisation,
            // detail.
            val titles = listOf(this@OrgDisRecordActivity.getString(R.string.jcxx), this@OrgDisRecordActivity.getString(R.string.zkxx), this@OrgDisRecordActivity.getString(R.string.jgxx), this@OrgDisRecordActivity.getString(R.string.fwxx)
            )

            viewPager.setAdapter(SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles))
            // Setting the limit to the page count (4 here) keeps every tab alive, so edits made in
            // one tab survive switching to another.
            viewPager.setOffscreenPageLimit(fragments.size)
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        }
    }

    override fun loadInitialData() {
        // apply returns extras itself, so the request is sent with the original map after these
        // entries are added.
        val data = extras.apply {
            put("userJson", JsonUtil.toJson2(user))
            // Single quotes are doubled so the value cannot close the SQL literal
            put("whereSQL", "  identNum = '${identNum.replace("'", "''")}' ".aesEncrypt())
            put("param", "Org_Get_OrgService_Record")
        }
        DataRequest.getData(data, false, viewModel)
    }
}

// Parses JSON with the shared Gson instance; a missing value is parsed as "" and parse errors yield null
private inline fun <reified T> String?.fromJsonOrNull(): T? {
    return try {
        // Because T is reified, TypeToken keeps generic types such as List<Confirm>, and Gson
        // returns null for the empty input used when a key is absent.
        JsonUtil.gson.fromJson<T>(this ?: "", object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        // The error is swallowed so that one malformed entry only nulls its own value.
        e.printStackTrace()
        null
    }
}
