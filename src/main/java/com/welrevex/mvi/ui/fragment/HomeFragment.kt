/*
 * Shows the home screen: a list of menu entries from MainMenuBuilder and, outside offline mode, a
 * web page from the configured server embedded in the content layout through AgentWeb. A tap on a
 * menu item compares the item's values with menu string resources and opens the matching screen.
 * One entry first asks the server for a redirect link and then opens that link in WebLauncher. The
 * fragment forwards its pause, resume and destroy callbacks to the embedded web view, and an event
 * bus channel makes the menu list redraw.
 */
package com.welrevex.mvi.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingFragment
import com.welrevex.mvi.databinding.FragmentHomeBinding
import com.welrevex.mvi.entity.SnResponse
import com.welrevex.mvi.ext.errorMessageOf
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.activity.WebLauncher
import com.welrevex.mvi.ui.activity.aid.ActivityCustSerAccList
import com.welrevex.mvi.ui.activity.aid.AidApplyListActivity
import com.welrevex.mvi.ui.activity.aid.CommitteeActivity
import com.welrevex.mvi.ui.activity.org.OrgInfoActivity
import com.welrevex.mvi.ui.activity.org.OrgListActivity
import com.welrevex.mvi.ui.activity.org.OrgQueryActivity
import com.welrevex.mvi.ui.activity.ppc.PPcListActivity
import com.welrevex.mvi.ui.activity.staff.DisDownActivity
import com.welrevex.mvi.ui.activity.staff.DisListActivity
import com.welrevex.mvi.ui.activity.staff.DisRecordActivity
import com.welrevex.mvi.ui.activity.staff.FileDownActivity
import com.welrevex.mvi.ui.activity.staff.StaffQueryActivity
import com.welrevex.mvi.ui.activity.staff.SynchroActivity
import com.welrevex.mvi.ui.activity.staff.TeamListActivity
import com.welrevex.mvi.ui.activity.staff.VillageListActivity
import com.welrevex.mvi.ui.activity.statistics.StatisticsListActivity
import com.welrevex.mvi.ui.adapter.HomeItemAdapter
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.KvStore
import com.welrevex.mvi.util.MainMenuBuilder
import app.config.AppConfig
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>(), OnItemClickListener {

    /**
     * Stays null in offline mode or when building the web view throws, so every lifecycle call
     * below goes through safe calls.
     */
    private var agentWeb: AgentWeb? = null

    /**
     * Lazy, so the adapter and its click listener are created the first time initViews uses them.
     */
    private val mAdapter by lazy {
        HomeItemAdapter().apply {
            setOnItemClickListener(this@HomeFragment)
        }
    }

    /**
     * Passed to AgentWeb when the embedded page is built in initViews.
     */
    private val webViewClient = HomeWebViewClient()

    private val webChromeClient = HomeWebChromeClient()

    /**
     * The menu is filled before the web page is set up, so the list still appears if loading the
     * page fails.
     */
    override fun initViews(view: View) {
        binding.recyclerView.adapter = mAdapter

        mAdapter.setList(MainMenuBuilder.getMenuItems())

        if (!AppUtils.isOfflineMode()) {
            try {
                // The relative page path is appended directly, so baseUrl must already end with a
                // path separator for the address to be valid.
                val url = AppConfig.instance.baseUrl +
                    "Themes/Manages/Default/Pages/Mobile/RealtimeUpdate.html"
                // MATCH_PARENT for both width and height, so the web content fills the home
                // content layout.
                agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(binding.linearLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .closeIndicator()
                    .setWebViewClient(webViewClient)
                    .setWebChromeClient(webChromeClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(url)
            } catch (e: Exception) {
                // The failure is only logged, and agentWeb then stays null.
                e.printStackTrace()
            }
        }

        // 刷新离线维护红点
        LiveEventBus.get(
            "refresh_sync_data_badge_view",
            Boolean::class.javaObjectType,
        ).observe(this) { should ->
            if (should) {
                // The event carries no position, so the whole list is redrawn to refresh each
                // item's indicator.
                mAdapter.notifyDataSetChanged()
            }
        }

        binding.ivBanner.setOnClickListener(AboutHomeClickListener(this, 2))
    }

    /**
     * The web view is destroyed after the fragment's own teardown. agentWeb is null when no page
     * was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onPause() {
        // The web view is paused before super and resumed before super below, so it does not run
        // while the fragment is hidden.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is cast without a check to a map of labels. Each value in the map is matched on
        // its own, so each matching value opens its own screen and each value with no match shows
        // the in-development toast.
        val item = adapter.getItem(position) as MutableMap<Int, String>
        for ((_, value) in item) {
            // Reset for each value. Branches that start their screen themselves, or only make a
            // request, leave it null, so nothing more is launched below.
            var intent: Intent? = null
            when {
                value == getString(R.string.main_xxlr) -> {
                    intent = Intent(requireContext(), DisListActivity::class.java)
                }

                value == getString(R.string.main_xxcx) -> {
                    val roleGroup = AppUtils.getCurrentUser()?.role?.roleGroup
                    // Only role group "5" opens the organisation query screen. Any other group,
                    // and also a missing user or role, opens the staff query screen.
                    intent = if (roleGroup == "5") {
                        Intent(requireContext(), OrgQueryActivity::class.java)
                    } else {
                        Intent(requireContext(), StaffQueryActivity::class.java)
                    }
                }

                value == getString(R.string.main_sjtj) -> {
                    intent = Intent(requireContext(), StatisticsListActivity::class.java)
                }

                value == getString(R.string.main_csxx) -> {
                    intent = Intent(requireContext(), VillageListActivity::class.java)
                }

                value == getString(R.string.main_xxtb) -> {
                    intent = Intent(requireContext(), SynchroActivity::class.java)
                }

                value == getString(R.string.main_xxxz) -> {
                    intent = Intent(requireContext(), DisDownActivity::class.java)
                }

                // Two different menu labels open the same file screen.
                value == getString(R.string.main_zlyd) ||
                    value == getString(R.string.main_zlxz) -> {
                    intent = Intent(requireContext(), FileDownActivity::class.java)
                }

                value == getString(R.string.main_jzdw) -> {
                    intent = Intent(requireContext(), TeamListActivity::class.java)
                }

                value == getString(R.string.main_ysqfj) ||
                    value == getString(R.string.main_fjsq) ||
                    value == getString(R.string.main_fjsh) -> {
                    intent = Intent(requireContext(), AidApplyListActivity::class.java)
                }

                value == getString(R.string.main_wdxx) -> {
                    val currentUser = AppUtils.getCurrentUser()
                    // A missing alias becomes an empty string, so the record screen always gets a
                    // non-null alias.
                    val alias = KvStore.mmkv.decodeString("user_alias", "") ?: ""
                    // The screen is started by its own helper, so intent stays null for this
                    // label.
                    DisRecordActivity.startDisRecord(requireActivity(), alias, currentUser?.userName, false)
                }

                value == getString(R.string.main_zwxx) -> {
                    intent = Intent(requireContext(), CommitteeActivity::class.java)
                }

                value == getString(R.string.main_jgxx) -> {
                    intent = Intent(requireContext(), OrgInfoActivity::class.java)
                }

                value == getString(R.string.main_jglf) -> {
                    intent = Intent(requireContext(), OrgListActivity::class.java)
                }

                value == getString(R.string.main_cjrfw) -> {
                    intent = Intent(requireContext(), PPcListActivity::class.java)
                }

                value == getString(R.string.suning_shop) -> {
                    // With no user or disable id, the request is still sent with an empty ID.
                    val disId = user?.disableId ?: ""
                    // The dialog is dismissed in both the success and the failure paths below, so
                    // it cannot stay open after the request ends.
                    loadingDialog.show()
                    lifecycleScope.launch {
                        runCatching {
                            RxHttp.get("Mobile/Ashx/MobiSource.ashx?")
                                .add("ID", disId)
                                .add("param", "SuningJump")
                                .toAwait<SnResponse>()
                                .await()
                        }.onSuccess { response ->
                            loadingDialog.dismiss()
                            // An error block in the response takes precedence over the body, and
                            // its error code is shown in the toast.
                            if (response.snResponsecontent?.snError != null) {
                                toastMessage("请求失败:" + response.snResponsecontent!!.snError!!.errorCode)
                            } else {
                                val redirectUrl =
                                    response.snResponsecontent?.snBody?.addUnionlogin?.redirectUrl
                                // A missing or empty redirect link ends the tap silently, after
                                // the dialog has already been dismissed.
                                if (!redirectUrl.isNullOrEmpty()) {
                                    WebLauncher.start(
                                        requireActivity(),
                                        "苏宁商城",
                                        url = redirectUrl,
                                    )
                                }
                            }
                        }.onFailure {
                            loadingDialog.dismiss()
                            // Network and parsing failures both end here, and the error text from
                            // errorMessageOf is appended to the toast.
                            toastMessage("请求失败" + it.errorMessageOf())
                        }
                    }
                }

                value == getString(R.string.jd_shop) -> {
                }

                value == getString(R.string.main_fjdz) -> {
                    intent = Intent(requireContext(), ActivityCustSerAccList::class.java)
                }

                else -> {
                    // Any label that no branch above matches only shows this toast.
                    toastMessage("开发中...")
                }
            }
            // Runs only when one of the branches above set an intent.
            intent?.let {
                startActivity(it)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so a new instance needs no bundle setup.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
