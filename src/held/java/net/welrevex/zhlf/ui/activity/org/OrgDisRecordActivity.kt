/*
 * Shows, for an organisation user, the service record of one person whose name and ID number
 * arrive as intent extras. initView reads those extras and the logged-in user. loadData sends an
 * encrypted query keyed by that ID number, and results reaching onData are unpacked by handleData
 * into model objects. handleData then fills a four-page tabbed pager whose fragments receive those
 * objects as arguments. Last, it asks the view model for a level flag using the parsed identity
 * numbers.
 */
package net.welrevex.zhlf.ui.activity.org

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.SimpleFragmentPagerAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.Confirm
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.OrgInfo
import net.welrevex.zhlf.model.bean.OrgSerBase
import net.welrevex.zhlf.model.bean.OrgSerDetail
import net.welrevex.zhlf.model.bean.OrgSerMonthFund
import net.welrevex.zhlf.model.bean.OrgSerMonthNum
import net.welrevex.zhlf.model.bean.OrgService
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.ui.activity.org.fragment.OrgBaseFragment
import net.welrevex.zhlf.ui.activity.org.fragment.OrgIndFragment
import net.welrevex.zhlf.ui.activity.org.fragment.OrgSitFragment
import net.welrevex.zhlf.ui.fragment.DisSerDetailFragment
import utils.AesUtils
import utils.JsonHelper
import util.UserSession

/**
 * 机构端-服务对象服务信息
 */
class OrgDisRecordActivity : BaseVmCommonActivity() {

    private lateinit var name: String
    private lateinit var identNum: String
    /**
     * Filled by handleData from the response and left null when their part is absent, except
     * baseSurvey, which then gets a default built from disBase's id.
     */
    private var orgService: OrgService? = null
    private var orgInfo: OrgInfo? = null
    private var confirms: List<Confirm>? = null
    private var disBase: DisBase? = null
    private var baseSurvey: BaseSurvey? = null // 服务基本信息


    lateinit var fragments: MutableList<Fragment>
    lateinit var user: User

    override fun getLayoutId(): Int {
        return R.layout.activity_dis_record
    }

    override fun initView() {
        // 缺少参数或未登录时不初始化页面
        intent?.getStringExtra("param_name")?.let { name = it } ?: return
        intent?.getStringExtra("param_identNum")?.let { identNum = it } ?: return

        val currentUser = UserSession.currentUser()
        currentUser?.let {
            user = it
        } ?: return

        statusView = findViewById(R.id.multipleStatusView)

        findViewById<TextView>(R.id.tvHeaderTitle).text = name
    }

    override fun loadData() {
        super.loadData()
        // loadData needs initView to have assigned user and identNum first, since both are
        // lateinit and are read here.
        paramMap["userJson"] = JsonHelper.toJson(user)
        // Quotes in the ID are doubled before it is placed inside the literal, and the whole
        // clause is encrypted. For example, a'b gives identNum = 'a''b'.
        paramMap["whereSQL"] = AesUtils.encrypt("identNum = '${escapeSqlLiteral(identNum)}'")
        paramMap["param"] = "Org_Get_OrgService_Record"
        viewModel.load(paramMap)
    }

    override fun observeData() {
        super.observeData()
        viewModel.resultLiveData.observe(this, Observer { onData(it) })

    }

    override fun handleData(data: GetData) {

        if (data.extra.isNotEmpty()) {
            val extra = JsonHelper.toMap(data.extra)
            // A missing key, or a null extra map, falls back to an empty string before parsing.
            val orgInfoStr = extra?.get("orgInfo") ?: ""
            this.orgInfo = JsonHelper.fromJson<OrgInfo>(orgInfoStr, OrgInfo::class.java)

            val disBaseStr = extra?.get("disBase") ?: ""
            this.disBase = JsonHelper.fromJson<DisBase>(disBaseStr, DisBase::class.java)

            val orgConformStr = extra?.get("orgConform") ?: ""
            this.confirms = JsonHelper.fromJsonList<Confirm>(orgConformStr, Confirm::class.java)

            //服务基本信息
            val baseSurveyModel = extra?.get("baseSurveModel") ?: ""
            this.baseSurvey =
                JsonHelper.fromJson<BaseSurvey>(baseSurveyModel, BaseSurvey::class.java)
            //如果服务基本信息为null，手动创建一个id
            if (baseSurvey == null) {
                // The default BaseSurvey takes disBase's id, which is null when disBase did not
                // parse.
                val id = disBase?.id
                baseSurvey = BaseSurvey(id)
            }
        }
        // disBase comes only from extra, so when extra is empty every default below carries a null
        // disBase id.
        if (data.data.isNotEmpty()) {
            this.orgService = JsonHelper.fromJson<OrgService>(data.data, OrgService::class.java)
            val id = disBase?.id
            // Each of the four sub-records the response lacks is replaced with an empty one linked
            // to the disBase id and the current user's id. OrgIndFragment therefore gets all four
            // populated whenever orgService itself parsed.
            if (orgService?.orgSerBase == null) {
                orgService?.orgSerBase = OrgSerBase(fKdisBaseId = id, fKuserId = user.id)
            }
            if (orgService?.orgSerDetail == null) {
                orgService?.orgSerDetail = OrgSerDetail(fKdisBaseId = id, fKuserId = user.id)
            }
            if (orgService?.orgSerMonthFund == null) {
                orgService?.orgSerMonthFund = OrgSerMonthFund(fKdisBaseId = id, fKUserId = user.id)
            }
            if (orgService?.orgSerMonthNum == null) {
                orgService?.orgSerMonthNum = OrgSerMonthNum(fKdisBaseId = id, fKuserId = user.id)
            }

        }

        // The pager is built whether or not either response part was present, so fragments may
        // receive null arguments.
        val f1 = OrgBaseFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("param_disbase", disBase)
            bundle.putParcelable("param_basesurvey", baseSurvey)
            arguments = bundle
        }
        val f3 = OrgSitFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("param_disbase", disBase)
            arguments = bundle
        }
        val f4 = OrgIndFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("param_orgservice", orgService)
            bundle.putParcelable("param_orginfo", orgInfo)
            bundle.putParcelable("disBase", disBase)
            arguments = bundle
        }
        // Without a disBase id the detail fragment is created with an empty id.
        val f5 = DisSerDetailFragment.newInstance(disBase?.id ?: "")

        fragments = mutableListOf<Fragment>(
            f1, f3, f4, f5
        )

        // Titles are listed in the same order as fragments, so both lists must be reordered
        // together.
        val titles = mutableListOf(
            getString(R.string.jcxx),
            getString(R.string.zkxx),
            getString(R.string.jgxx),
            getString(R.string.fwxx)
        )
        val adapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles)


        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        // ViewPager retains this many pages on each side of the current one, so using the page
        // count keeps every tab alive while switching.
        viewPager.offscreenPageLimit = fragments.size
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(viewPager)

        // This local map shadows the inherited paramMap, so the level request carries only these
        // three entries.
        val paramMap = mutableMapOf<String, String>()
        // Missing disBase fields are encrypted as empty strings.
        paramMap["identNum"] = AesUtils.encrypt(disBase?.identNum ?: "")
        paramMap["disableNum"] = AesUtils.encrypt(disBase?.disableNum ?: "")
        paramMap["param"] = "Get_Level_Flag"
        viewModel.loadLevel(paramMap)
    }

    private fun escapeSqlLiteral(value: String): String {
        return value.replace("'", "''")
    }

    companion object
}
