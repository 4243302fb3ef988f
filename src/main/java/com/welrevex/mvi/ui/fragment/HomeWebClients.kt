package com.welrevex.mvi.ui.fragment

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/** The home page's web view client: pages open inside the home web view. */
class HomeWebViewClient : WebViewClient()

/** The home page's chrome client. */
class HomeWebChromeClient : WebChromeClient()
