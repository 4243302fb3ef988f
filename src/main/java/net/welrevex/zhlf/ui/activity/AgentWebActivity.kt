/*
 * Hosts an AgentWeb page whose URL and title come from intent extras, optionally signed in with a
 * server session cookie. loadIntentParams stores url and syncCookie; requestSessionId then either
 * loads at once or asks commonViewModel for a session id. observeSessionId turns a successful
 * reply into a cookie string for loadWeb. loadWeb builds the AgentWeb view inside webContainer,
 * and the pause, resume, destroy and key hooks forward to it once it exists.
 */
package net.welrevex.zhlf.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import monitor.AppNetMonitor
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.User
import utils.JsonHelper
import util.UserSession

class AgentWebActivity : BaseVmCommonActivity() {

    /**
     * Null until loadWeb runs, so every hook null-checks it before forwarding.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Filled only on the cookie path and read again in loadWeb for the userId cookie.
     */
    private var currentUser: User? = null
    private var syncCookie = false
    /**
     * Assigned only when "param_web_url" is present; loadWeb reads it, so it needs that extra.
     */
    private lateinit var url: String
    private val webViewClient: WebViewClient = PageClient()
    private val webChromeClient: WebChromeClient = ChromeClient()

    override fun getLayoutId() = R.layout.activity_webview

    override fun setupClickListeners() {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            // Back first steps through AgentWeb's history; the screen finishes only when back()
            // handles nothing or no page exists yet.
            if (null != agentWeb && agentWeb!!.back()) return@setOnClickListener
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_finish).setOnClickListener { finish() }
    }

    override fun loadIntentParams() {
        val title = intent?.getStringExtra("param_web_title") ?: ""
        findViewById<TextView>(R.id.tv_title).text = title
        intent?.getStringExtra("param_web_url")?.let {
            url = it
            syncCookie = intent?.getBooleanExtra("param_sync_cookie", false) ?: false
            // The header row is hidden for an empty title, for example when "param_web_title" is
            // missing.
            findViewById<RelativeLayout>(R.id.rl).visibility =
                if (title.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun requestSessionId() {
        // With syncCookie set but no stored user, neither the session request nor loadWeb runs.
        if (syncCookie) {
            currentUser = UserSession.getUser()
            if (currentUser != null) {
                params["userJson"] = JsonHelper.toJson(currentUser!!)
                params["param"] = "Get_Session_Id"
                // Logs every parameter except the user JSON, using each key as the log tag.
                for ((k1, v1) in params) {
                    if (k1 != "userJson") Log.i(k1, v1)
                }
                commonViewModel().getSessionId(params)
            }
        } else {
            loadWeb("")
        }
    }

    override fun observeSessionId() {
        super.observeSessionId()
        commonViewModel().sessionId.observe(this) { getData->
            if (getData.isSuccess) {
                // A reply with data "abc123" loads with cookie "ASP.NET_SessionId=abc123";
                // unsuccessful replies load nothing.
                loadWeb("ASP.NET_SessionId=" + getData.data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppNetMonitor.unRegister()
        if (null != agentWeb) {
            agentWeb!!.webLifeCycle?.onDestroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key events go to AgentWeb first, and only unconsumed ones reach the activity.
        return if (null != agentWeb && agentWeb!!.handleKeyEvent(keyCode, event)) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        if (null != agentWeb) {
            agentWeb!!.webLifeCycle?.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (null != agentWeb) {
            agentWeb!!.webLifeCycle?.onResume()
        }
        super.onResume()
    }

    private fun loadWeb(sessionId: String) {
        // An empty sessionId skips both syncCookie calls, so the page loads without them.
        if (sessionId.isNotEmpty()) {
            // The session cookie is bound to the page's own URL before the page is requested.
            AgentWebConfig.syncCookie(url, sessionId)
            AgentWebConfig.syncCookie("userId", currentUser?.id)
        }
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Builds the web view with the default progress indicator and the agentweb_error_page
        // layout for main-frame errors. It applies strict security checks, asks before other pages
        // are opened and intercepts unknown URLs, then loads url.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<View>(R.id.webContainer) as FrameLayout,
                layoutParams
            ).useDefaultIndicator()
            .setWebViewClient(webViewClient).setWebChromeClient(webChromeClient).setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl().createAgentWeb().ready()
            .go(url)
        // loadWeb may run after onResume has passed while agentWeb was still null, so the new web
        // life cycle is resumed here.
        agentWeb!!.webLifeCycle?.onResume()
    }

    inner class PageClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            return super.shouldOverrideKeyEvent(view, event)
        }
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }
}
