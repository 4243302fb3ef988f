package com.welrevex.mvi.ui.activity

import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.IAgentWebSettings

/**
 * The page settings WebActivity gives AgentWeb: scripts, DOM storage and zoom for the pages of the
 * app's server.
 */
class WebSettingHandler : IAgentWebSettings {
    override fun toSetting(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }
}
