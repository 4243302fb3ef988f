/*
 * Builds the home screen from the signed-in session user: a one-image banner, an embedded web page
 * for UserPlat users only, and a menu list whose entries depend on user kind, role group, unit
 * code length and sync permission. initView stores the session user in the user field, sets up
 * bannerView, creates agentWeb and attaches the adapter. lazyLoad then fills items from that same
 * user and hands them to the adapter. Each menu entry maps an icon resource id to a label, and
 * onItemClick compares that label with string resources to pick the activity to start.
 */
package net.welrevex.zhlf.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import banner.BannerClickListener
import cache.WebCacheManager
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.youth.banner.loader.ImageLoader
import com.youth.banner.transformer.ZoomOutSlideTransformer
import config.AppSettings
import kotlinx.android.synthetic.main.fragment_home.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.HomeRvAdapter
import net.welrevex.zhlf.base.BaseVmFragment
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.UserKind
import net.welrevex.zhlf.ui.activity.dis.AidApplyListActivity
import net.welrevex.zhlf.ui.activity.dis.AidCodeListActivity
import net.welrevex.zhlf.ui.activity.dis.CommitteeActivity
import net.welrevex.zhlf.ui.activity.dis.DisSerDetailActivity
import net.welrevex.zhlf.ui.activity.dis.MyInfoActivity
import net.welrevex.zhlf.ui.activity.org.OrgInfoActivity
import net.welrevex.zhlf.ui.activity.org.OrgListActivity
import net.welrevex.zhlf.ui.activity.org.OrgQueryActivity
import net.welrevex.zhlf.ui.activity.ppc.PPcListActivity
import net.welrevex.zhlf.ui.activity.ppc.PpcQueryActivity
import net.welrevex.zhlf.ui.activity.staff.DisDownActivity
import net.welrevex.zhlf.ui.activity.staff.DisListActivity
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity
import net.welrevex.zhlf.ui.activity.staff.ReadingListActivity
import net.welrevex.zhlf.ui.activity.staff.StaffQueryActivity
import net.welrevex.zhlf.ui.activity.staff.SynchroActivity
import net.welrevex.zhlf.ui.activity.staff.VillageListActivity
import net.welrevex.zhlf.ui.activity.statistics.StatisticsListActivity
import net.welrevex.zhlf.ui.common.CommonViewModel
import utils.ActivityNavigator
import util.UserSession

class HomeFragment : BaseVmFragment<CommonViewModel>(), OnItemClickListener {
    companion object

    /**
     * Assigned only in initView, and only when UserSession returns a user; lazyLoad, addCommonMenu
     * and onItemClick all read it, so that assignment must happen first or the lateinit access
     * throws.
     */
    private lateinit var user: User
    /**
     * Created only for UserPlat users and stays null otherwise, so every lifecycle call on it uses
     * safe calls.
     */
    var agentWeb: AgentWeb? = null
    /**
     * Menu model: each element is a one-entry map whose key is a mipmap icon id and whose value is
     * the label that onItemClick later matches.
     */
    var items = mutableListOf<Map< Int, String>>()
    override fun initView() {
        // This local shadows the field; when no session user exists, none of the setup below runs,
        // including attaching rv's adapter.
        val user=UserSession.currentUser()
        if(user!=null) {
            this.user = user
            // The banner gets drawable resource ids, not URLs, which BannerImageLoader depends on
            // when it casts each path to Int.
            val bannerViewPics = ArrayList<Int>()
            bannerViewPics.add(R.mipmap.logo_sc_zhlf1)
            bannerView.g = 1
            bannerView.z = 21
            bannerView.P = BannerImageLoader()
            bannerView.D = bannerViewPics
            bannerView.x = bannerViewPics.size
            try {
                // newInstance uses the transformer's no-arg constructor by reflection; any failure
                // is only logged and the rest of the setup continues.
                bannerView.H.setPageTransformer(true, ZoomOutSlideTransformer::class.java.newInstance())
            } catch (e: Exception) {
                Log.e(bannerView.a, "Please set the PageTransformer class")
            }
            bannerView.h = 3000
            bannerView.b()
            bannerView.S = BannerClickListener(this, bannerViewPics)

            // The page address is plain string concatenation, so baseUrl must end with a slash for
            // the relative path to join correctly.
            if (user.userKind == UserKind.UserPlat) {
                try {
                    val url = AppSettings.instance.baseUrl + "Themes/Manages/Default/Pages/Mobile/RealtimeUpdate.html"
                    agentWeb = getAgentWeb(url)

                } catch (e: Exception) {
                    // Any failure while building the web view is printed and swallowed, which
                    // leaves agentWeb null.
                    e.printStackTrace()
                    System.out.println(e.message)
                }
            }
            // First access to the lazy adapter property creates it and registers this fragment as
            // its item-click listener.
            rv.adapter = adapter
        }

    }
    /**
     * Both clients are held in fields, so getAgentWeb passes the same instances each time it runs.
     */
    private val webViewClient=PageWebViewClient()
    private val webChromeClient= TitleWebChromeClient()
    /**
     * Needs the fragment's view to exist, because view!! throws when it is null. The builder fills
     * rl_container at match-parent size (-1), uses strict security checking, shows
     * agentweb_error_page on main-frame errors, sets the ASK way of opening other pages,
     * intercepts unknown URLs and then loads url.
     */
    private fun getAgentWeb(url:String): AgentWeb {
        val rl_container = view!!.findViewById<LinearLayout>(R.id.rl_container)
        return AgentWeb.with(this).setAgentWebParent(rl_container, LinearLayout.LayoutParams(-1, -1)).closeIndicator().setWebViewClient(webViewClient).setWebChromeClient(webChromeClient).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setMainFrameErrorView(R.layout.agentweb_error_page, -1).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb().ready().go(url)
    }

    /**
     * Selects entries by user kind, then by role group for UserPlat. An unmatched group falls to
     * the else branch with four entries. A user kind other than the two listed adds nothing.
     * Example: roleGroup "15" yields the single main_fjsh entry.
     */
    override fun lazyLoad() {
        when(user.userKind){
            UserKind.UserPlat -> {
                when(user.role?.roleGroup){
                    "5"->{
                        addMenuItem(R.mipmap.main_record, getString(R.string.main_jglf))
                        addMenuItem(R.mipmap.main_query, getString(R.string.main_xxcx))
                        addMenuItem(R.mipmap.main_dis_info_audit, getString(R.string.main_jgxx))
                        addMenuItem(R.mipmap.main_statistics, getString(R.string.main_sjtj))
                    }
                    "15"->{
                        addMenuItem(R.mipmap.main_dis_info_audit,getString(R.string.main_fjsh))
                    }
                    "9"->{
                        addMenuItem(R.mipmap.main_record, getString(R.string.main_cjrfw))
                        addMenuItem(R.mipmap.main_query, getString(R.string.main_xxcx))
                        addMenuItem(R.mipmap.main_statistics,getString(R.string.main_sjtj))
                        // The team entry is added only when the unit code is under 35 characters.
                        // A code of 35 or more skips it, and the code requires a non-null unit.
                        if(user.unit?.unitCode!!.length<35) {
                            addMenuItem( R.mipmap.main_teams,getString(R.string.main_jzdw))
                        }

                        addMenuItem( R.mipmap.main_village,getString(R.string.main_csxx))
                    }
                    "4", "1"->addCommonMenu()
                    else -> {
                        addMenuItem(R.mipmap.main_record, getString(R.string.main_xxlr))
                        addMenuItem(R.mipmap.main_query, getString(R.string.main_xxcx))
                        addMenuItem(R.mipmap.main_statistics, getString(R.string.main_sjtj))
                        addMenuItem(R.mipmap.main_file_down, getString(R.string.main_zlxz))
                    }
                }
            }
            UserKind.DisableUser -> {
                addMenuItem(R.mipmap.main_dis_info, getString(R.string.main_wdxx))
                addMenuItem(R.mipmap.main_teams, getString(R.string.main_zwxx))
                addMenuItem(R.mipmap.main_file_down, getString(R.string.main_zlyd))
                addMenuItem(R.mipmap.main_village, getString(R.string.main_csxx))
            }
            else->{}

        }
        // Passes the built list to the adapter. Labels added here must match a branch in
        // onItemClick for a tap to do anything.
        adapter.setList(items)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Wrapping the icon id and label in a one-entry map lets onItemClick loop over the entry to
     * read the label.
     */
    fun addMenuItem(what: Int, string: String) {
        items.add(mapOf<Int, String>(Pair(what, string)))
    }

    /**
     * The user named "sccx" gets only the statistics entry; every other user gets the staff set.
     * The two sync entries depend on UserSession.canSync(), and the team entry uses the same
     * unit-code length test as lazyLoad. Example: canSync false and a 40-character code give five
     * entries: main_xxlr, main_xxcx, main_sjtj, main_zlxz and main_csxx.
     */
    private fun addCommonMenu()
    {
        if("sccx"==user.userName){
            addMenuItem( R.mipmap.main_statistics,getString(R.string.main_sjtj))
        }
        else {
            addMenuItem(R.mipmap.main_record, getString(R.string.main_xxlr))
            addMenuItem(R.mipmap.main_query, getString(R.string.main_xxcx))
            addMenuItem( R.mipmap.main_statistics,getString(R.string.main_sjtj))
            if(UserSession.canSync()) {
                addMenuItem( R.mipmap.main_synchro,getString(R.string.main_xxtb))
            }
            addMenuItem( R.mipmap.main_file_down,getString(R.string.main_zlxz))

            if(UserSession.canSync()) {
                addMenuItem( R.mipmap.main_dis_down,getString(R.string.main_xxxz))
            }
            if(user.unit?.unitCode!!.length<35) {
                addMenuItem( R.mipmap.main_teams, getString(R.string.main_jzdw))
            }
            addMenuItem( R.mipmap.main_village,getString(R.string.main_csxx))
        }
    }

    /**
     * Clears the web cache even when no web view was created, then lets AgentWeb tear down its
     * WebView if one exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebCacheManager.instance.clearWebCache()
        agentWeb?.webLifeCycle?.onDestroy()
    }

    private val adapter: HomeRvAdapter by lazy {
        HomeRvAdapter().apply {
            setOnItemClickListener(this@HomeFragment)
        }
    }

    /**
     * Reads the item from this fragment's adapter rather than the parameter, and casts it to a
     * map; the loop runs once for each entry, and addMenuItem puts one entry in each map. The
     * query label branches again on role group: "5" opens OrgQueryActivity, "9" opens
     * PpcQueryActivity and any other value opens StaffQueryActivity.
     */
    override fun onItemClick(adapter: BaseQuickAdapter< *, *>, view: View, position: Int) {
        val item= this.adapter.getItem(position) as Map<*,*>
        for (map in item){
            // The map value must be a String, or the cast throws.
            val target=map.value as String
            if(target==getString(R.string.main_xxlr)) {
                ActivityNavigator.startActivity(DisListActivity::class.java)
            }
            else if(target==getString(R.string.main_xxcx)){
                when(user.role?.roleGroup){
                    "5"->{
                        ActivityNavigator.startActivity(OrgQueryActivity::class.java)
                    }
                    "9"->{
                        ActivityNavigator.startActivity(PpcQueryActivity::class.java)
                    }
                    else->{
                        ActivityNavigator.startActivity(StaffQueryActivity::class.java)
                    }
                }

            }
            else if(target==getString(R.string.main_sjtj)){
                ActivityNavigator.startActivity(StatisticsListActivity::class.java)
            }
            else if(target==getString(R.string.main_xxtb)){
                ActivityNavigator.startActivity(SynchroActivity::class.java)
            }
            else if(target==getString(R.string.main_zlxz)){
                ActivityNavigator.startActivity(ReadingListActivity::class.java)
            }
            else if(target==getString(R.string.main_xxxz)){
                ActivityNavigator.startActivity(DisDownActivity::class.java)
            }
            else if(target==getString(R.string.main_jzdw)){
                ActivityNavigator.startActivity(PreciseTeamListActivity::class.java)
            }
            else if(target==getString(R.string.main_csxx)){
                ActivityNavigator.startActivity(VillageListActivity::class.java)
            }
            else if(target==getString(R.string.main_jglf)){
                ActivityNavigator.startActivity(OrgListActivity::class.java)
            }
            else if(target==getString(R.string.main_jgxx)){
                ActivityNavigator.startActivity(OrgInfoActivity::class.java)
            }
            else if(target==getString(R.string.main_cjrfw)){
                ActivityNavigator.startActivity(PPcListActivity::class.java)
            }
            else if(target==getString(R.string.main_wdxx)){
                ActivityNavigator.startActivity(MyInfoActivity::class.java)
            }
            else if(target==getString(R.string.fwxx)){
                ActivityNavigator.startActivity(DisSerDetailActivity::class.java)
            }
            else if(target==getString(R.string.main_zwxx)){
                ActivityNavigator.startActivity(CommitteeActivity::class.java)
            }
            else if(target==getString(R.string.main_zlyd)){
                // Same destination as main_zlxz; main_zlyd is added only for DisableUser, and
                // main_zlxz only for platform users.
                ActivityNavigator.startActivity(ReadingListActivity::class.java)
            }
            else if(target==getString(R.string.main_fjsh)){
                ActivityNavigator.startActivity(AidApplyListActivity::class.java)
            }
            else if(target==getString(R.string.main_fjsq)){
                ActivityNavigator.startActivity(AidCodeListActivity::class.java)
            }
            else if(target==getString(R.string.main_ysqfj)){
                ActivityNavigator.startActivity(AidApplyListActivity::class.java)
            }
            else if(target=="测试"){

            }
        }

    }

    override fun onPause() {
        // Pauses the web view before the fragment's own pause; for users with no agentWeb, nothing
        // happens here.
        if (agentWeb != null) agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        if (agentWeb != null) agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        // Makes the list rebind every row on each resume.
        adapter.notifyDataSetChanged()
    }

    /**
     * Its one override defers to the base class, so title handling is the library default.
     */
    internal class TitleWebChromeClient: WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

        }
    }
    /**
     * Both overrides defer to the base WebViewClient, so page-start and key-event handling stay
     * the library default.
     */
    internal class PageWebViewClient: WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            return super.shouldOverrideKeyEvent(view, event)
        }
    }

    /**
     * 加载本地图片资源
     */
    class BannerImageLoader : ImageLoader() {
        /**
         * @param context   相应的上下文，以便使用各种资源
         * @param path      图片资源ID
         * @param imageView 要填充的ImageView
         */
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            // The cast requires every banner entry to be an Int resource id, as initView supplies;
            // Coil then loads that drawable into imageView, and any other type throws
            // ClassCastException.
            imageView.load(path as Int)
        }
    }
}
