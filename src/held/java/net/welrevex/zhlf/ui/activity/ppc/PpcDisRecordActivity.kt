/*
 * Shows one person's service record, looked up by the identNum passed in the intent, as four
 * swipeable tabs. initView reads the intent extras and the session user. initData sends the
 * encrypted lookup through the shared view model. observeData passes each result to the inherited
 * onDataLoaded. handleResult parses the PpcService and the extra JSON map, fills in missing
 * records, and builds the fragments and titles for the pager.
 */
package net.welrevex.zhlf.ui.activity.ppc

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_dis_record.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.SimpleFragmentPagerAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.PpcSerBase
import net.welrevex.zhlf.model.bean.PpcSerDetail
import net.welrevex.zhlf.model.bean.PpcSerMonthNum
import net.welrevex.zhlf.model.bean.PpcService
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.ui.activity.ppc.fragment.PpcBaseFragment
import net.welrevex.zhlf.ui.activity.ppc.fragment.PpcIndFragment
import net.welrevex.zhlf.ui.activity.ppc.fragment.PpcSitFragment
import net.welrevex.zhlf.ui.fragment.DisSerDetailFragment
import utils.AesUtils
import utils.JsonHelper
import util.UserSession

class PpcDisRecordActivity : BaseVmCommonActivity() {
    lateinit var identNum: String
    lateinit var name: String
    var disBase: DisBase? = null
    var baseSurvey: BaseSurvey? = null
    var ppcService: PpcService? = null
    lateinit var orgConformList: List<Map<String, String>>
    /**
     * Assigned only inside the extra-map branch of handleResult, so it can still be uninitialized
     * when the fragments are built.
     */
    lateinit var departName:String
    lateinit var fragments: List<Fragment>
    lateinit var user:User

    override fun getLayoutId(): Int {
        return R.layout.activity_dis_record
    }

    override fun initView() {
        name = intent?.getStringExtra("param_name") ?: return
        identNum = intent?.getStringExtra("param_identNum") ?: return
        user = UserSession.currentUser() ?: return
        statusView = multipleStatusView
        tvHeaderTitle.text = name
    }

    override fun initData() {
        super.initData()

        params.put("userJson", JsonHelper.toJson(user))
        // The identifier sits inside a quoted SQL literal, so each single quote is doubled first:
        // O'Neil becomes identNum = 'O''Neil'. The whole clause is then encrypted with AesUtils
        // before it is sent.
        params.put("whereSQL", AesUtils.encrypt("identNum = '${sqlLiteral(identNum)}'"))
        params.put("param", "PPc_Get_PPcService_Record")
        vm.loadData(params)
    }

    private fun sqlLiteral(value: String): String {
        return value.replace("'", "''")
    }

    override fun observeData() {
        super.observeData()

        vm.dataResult.observe(this) {
            onDataLoaded(it)
        }
    }

    override fun handleResult(data: GetData) {
        if (data.isSuccess) {
            ppcService = JsonHelper.fromJson(data.data, PpcService::class.java)

            data.extra?.run {
                val map = JsonHelper.toMap(this)
                // Each missing key falls back to an empty string, which the JsonHelper calls
                // receive instead of null.
                var json = map?.get("orgConform") ?: ""
                orgConformList = JsonHelper.toList(json)

                json = map?.get("disBase") ?: ""
                disBase = JsonHelper.fromJson(json, DisBase::class.java)

                departName = map?.get("departName") ?: ""

                json = map?.get("baseSurveModel") ?: ""
                baseSurvey = JsonHelper.fromJson(json, BaseSurvey::class.java)

                // When the map has no survey, an empty one tied to the disBase id is built so the
                // first tab still gets a survey argument.
                if (baseSurvey == null) {
                    baseSurvey = BaseSurvey(disBase?.id)
                }
            }

            // Missing sub-records are replaced with empty ones carrying the disBase id. If
            // ppcService itself did not parse, the safe calls skip all three.
            if (ppcService?.ppcSerBase == null) {
                ppcService?.ppcSerBase = PpcSerBase(disBaseId = disBase?.id)
            }
            if (ppcService?.ppcSerDetail == null) {
                ppcService?.ppcSerDetail = PpcSerDetail(disBaseId = disBase?.id)
            }
            if (ppcService?.ppcSerMonthNum == null) {
                ppcService?.ppcSerMonthNum = PpcSerMonthNum(disBaseId = disBase?.id)
            }

            fragments = listOf(
                PpcBaseFragment().apply {
                    val bd = Bundle()
                    bd.putParcelable("param_disbase", disBase)
                    bd.putParcelable("param_basesurvey", baseSurvey)
                    arguments = bd
                },
                PpcSitFragment().apply {
                    val bd = Bundle()
                    bd.putParcelable("param_disbase", disBase)
                    arguments = bd
                },
                PpcIndFragment().apply {
                    val bd = Bundle()
                    bd.putParcelable("param_ppcservice", ppcService)
                    bd.putParcelable("disBase", disBase)
                    // Covers the case where the extra map was absent, departName was never
                    // assigned, and reading it would throw.
                    bd.putString("departName", if (::departName.isInitialized) departName else "")
                    arguments = bd
                },
                DisSerDetailFragment.newInstance(disBase?.id ?: "")
            )

            // Titles are matched to fragments by position, so both lists must keep the same order
            // and length.
            val titles = listOf(
                getString(R.string.jcxx),
                getString(R.string.zkxx),
                getString(R.string.ppc),
                getString(R.string.fwxx)
            )
            viewPager.adapter = SimpleFragmentPagerAdapter(
                supportFragmentManager,
                fragments,
                titles
            )
            // With the limit equal to the page count (four here), each tab's fragment stays alive
            // once created instead of being rebuilt on swipe.
            viewPager.offscreenPageLimit = fragments.size
            mTabLayout.setupWithViewPager(viewPager)
        }
    }

}
