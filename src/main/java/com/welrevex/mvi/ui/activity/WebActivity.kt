/*
 * Opens a web page in an AgentWeb view and, for pages on the app's own server, carries the app's
 * login session into the page. initView reads the title, url and isSyncCookie extras, and
 * initListeners, which reads those fields, must run after it. When syncing applies, the session
 * and userId cookies are written to the WebView CookieManager before AgentWeb is built, so they
 * are in place for the first request. Pause, resume, destroy and key events are forwarded to
 * AgentWeb, and destroying the activity wipes every WebView cookie.
 */
package com.welrevex.mvi.ui.activity

import android.os.AsyncTask
import android.view.KeyEvent
import android.webkit.CookieManager
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityWebBinding
import app.config.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WebActivity : BaseBindingActivity<ActivityWebBinding>() {

    companion object

    private lateinit var title: String
    private lateinit var url: String
    var agentWeb: AgentWeb? = null
    /**
     * True here and when the isSyncCookie extra is absent, so a caller must pass false to skip
     * cookie syncing.
     */
    private var syncCookie = true

    private val webViewClient = PlainWebViewClient()
    private val webChromeClient = object : WebActivityBase() {
    }

    override fun initView() {
        // 从Intent获取参数
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
        syncCookie = intent.getBooleanExtra("isSyncCookie",true)
    }

    override fun initListeners() {
        binding.apply {
            // 设置标题
            titleView.text = title

            // 返回按钮
            backButton.setOnClickListener {
                finish()
            }

            // 外链的登录接口，同步app内的ASP.NET_SessionId到网页，完成app到网页的同一个会话
            if(syncCookie && isAppServerUrl(url)){
                // Cookies come from the shared RxHttp OkHttp client's jar for the server's
                // MobiSource.ashx address, so only cookies matching that host and path return;
                // with none, nothing is written to the WebView.
                val instance = rxhttp.RxHttpPlugins.getOkHttpClient()
                val cookies = instance.cookieJar.loadForRequest(
                    (AppConfig.baseUrl + "Mobile/Ashx/MobiSource.ashx?").toHttpUrl()
                )
                if (cookies.isNotEmpty()) {
                    // The ASP.NET_SessionId cookie's value is used (the first cookie if none has
                    // that name), always sent under the name
                    // ASP.NET_SessionId. For example, a value of abc becomes
                    // "ASP.NET_SessionId=abc".
                    val value = (cookies.firstOrNull { it.name == "ASP.NET_SessionId" } ?: cookies[0]).value.toString()
                    val cookieStr = "ASP.NET_SessionId="+value

                    val sessionCookieManager: CookieManager? = CookieManager.getInstance()
                    if (sessionCookieManager != null) {
                        sessionCookieManager.setCookie(url, cookieStr)
                        // flush writes the cookie store to disk, so it is queued on a background
                        // pool rather than run on the main thread.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute { CookieManager.getInstance().flush() }
                    }
                    // 同步userId到网页
                    val userId = user?.id
                    val userCookieManager: CookieManager? = CookieManager.getInstance()
                    if (userCookieManager != null) {
                        userCookieManager.setCookie(url, "userId=$userId")
                        AsyncTask.THREAD_POOL_EXECUTOR.execute { CookieManager.getInstance().flush() }
                    }
                }
            }

            // 使用AgentWeb框架加载网页
            agentWeb =
                AgentWeb.with(this@WebActivity).setAgentWebParent(this.webContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator()
                    .setWebChromeClient(this@WebActivity.webChromeClient).setWebViewClient(this@WebActivity.webViewClient)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl()
                    .setAgentWebWebSettings(WebSettingHandler())
                    .createAgentWeb().ready().go(url)

            // 恢复webview
            agentWeb?.webLifeCycle?.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 清理CookieManager缓存
        CookieManager.getInstance().removeAllCookies { }
        // The removal above drops every WebView cookie, not only the ones set here, so each
        // opening of this screen has to sync them again.
        AsyncTask.THREAD_POOL_EXECUTOR.execute { CookieManager.getInstance().flush() }

        agentWeb?.webLifeCycle?.onDestroy()
    }

    private fun isAppServerUrl(target: String): Boolean {
        val base = AppConfig.baseUrl.toHttpUrlOrNull() ?: return false
        val page = target.toHttpUrlOrNull() ?: return false
        return page.host.equals(base.host, ignoreCase = true) && (page.isHttps || !base.isHttps)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb sees each key first, and only keys it does not consume reach the default
        // handling.
        return if (agentWeb?.handleKeyEvent(keyCode, event) == true) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * The web view is paused before the superclass runs, and onResume below likewise resumes it
     * before the superclass.
     */
    override fun onPause() {
        // 暂停webview
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        // 恢复webview
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }
}
