// Plain stand-in for Tencent X5's WebView (com.tencent.smtt.sdk, TBS SDK not on Maven Central): the system WebView.
package com.tencent.smtt.sdk

import android.content.Context
import android.util.AttributeSet

open class WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.webkit.WebView(context, attrs)
