// Stand-in for AgentWeb (com.just.agentweb, not on Maven Central): a plain WebView put into the given parent.
package com.just.agentweb

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

open class WebViewClient : android.webkit.WebViewClient()

open class WebChromeClient : android.webkit.WebChromeClient()

class DefaultWebClient {
    enum class OpenOtherPageWays { DERECT, ASK, DISALLOW }
}

/** Settings a screen applies to the page's WebView when the AgentWeb is created. */
interface IAgentWebSettings {
    fun toSetting(webView: WebView)
}

/** Pause, resume and destroy of the page with its screen. */
class WebLifeCycle(private val webView: WebView) {
    fun onResume() = webView.onResume()
    fun onPause() = webView.onPause()
    fun onDestroy() = webView.destroy()
}

class AgentWeb private constructor(val webView: WebView) {

    enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    val webLifeCycle: WebLifeCycle = WebLifeCycle(webView)

    /** Steps back in the page history; false when there is none. */
    fun back(): Boolean = if (webView.canGoBack()) { webView.goBack(); true } else false

    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK && back()

    fun clearWebCache() = webView.clearCache(true)

    class Builder internal constructor(private val activity: Activity) {
        private var parent: ViewGroup? = null
        private var params: ViewGroup.LayoutParams? = null
        private var webViewClient: android.webkit.WebViewClient? = null
        private var chromeClient: android.webkit.WebChromeClient? = null
        private var settings: Any? = null

        fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams): Builder { this.parent = parent; this.params = params; return this }
        // Here the indicator, error view, security type, other-page mode and unknown-URL calls are
        // all ignored, while AgentWeb shows a progress indicator and its own error page.
        fun useDefaultIndicator(): Builder = this
        fun closeIndicator(): Builder = this
        fun setWebViewClient(client: android.webkit.WebViewClient?): Builder { webViewClient = client; return this }
        fun setWebChromeClient(client: android.webkit.WebChromeClient?): Builder { chromeClient = client; return this }
        fun setMainFrameErrorView(layout: Int, clickId: Int): Builder = this
        fun setSecurityType(type: SecurityType): Builder = this
        fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays): Builder = this
        fun interceptUnkownUrl(): Builder = this
        fun setAgentWebWebSettings(settings: Any?): Builder { this.settings = settings; return this }

        fun createAgentWeb(): PreAgentWeb {
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            (settings as? IAgentWebSettings)?.toSetting(webView)
            webViewClient?.let { webView.webViewClient = it }
            chromeClient?.let { webView.webChromeClient = it }
            parent?.addView(webView, params ?: ViewGroup.LayoutParams(-1, -1))
            return PreAgentWeb(AgentWeb(webView))
        }
    }

    class PreAgentWeb internal constructor(private val agentWeb: AgentWeb) {
        fun ready(): PreAgentWeb = this
        fun go(url: String?): AgentWeb {
            if (url != null) agentWeb.webView.loadUrl(url)
            return agentWeb
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity())
    }
}

object AgentWebConfig {
    /** Puts cookies for url into the WebView's cookie store. */
    @JvmStatic
    fun syncCookie(url: String?, cookies: String?) {
        val cm = android.webkit.CookieManager.getInstance()
        cm.setAcceptCookie(true)
        cm.setCookie(url, cookies)
        cm.flush()
    }
}
