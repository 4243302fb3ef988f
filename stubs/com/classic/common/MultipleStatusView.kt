// Stand-in for com.classic.common:multiple-status-view (JCenter only): a frame showing its content or a status line.
package com.classic.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

class MultipleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    companion object {
        const val STATUS_CONTENT = 0
        const val STATUS_LOADING = 1
        const val STATUS_EMPTY = 2
        const val STATUS_ERROR = 3
    }

    var viewStatus = STATUS_CONTENT
        private set
    private val statusText = TextView(context)

    /**
     * Each status here is one centred TextView with fixed text, unlike the library, which inflates
     * a layout for each status.
     */
    private fun status(s: Int, text: String?) {
        viewStatus = s
        if (statusText.parent == null) addView(statusText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
        statusText.text = text ?: ""
        statusText.visibility = if (s == STATUS_CONTENT) View.GONE else View.VISIBLE
        for (i in 0 until childCount) getChildAt(i).let { if (it !== statusText) it.visibility = if (s == STATUS_CONTENT) View.VISIBLE else View.GONE }
    }

    /** showContent */
    fun b() = status(STATUS_CONTENT, null)
    /** showEmpty */
    fun c() = status(STATUS_EMPTY, "暂无数据")
    /** showError(message) */
    fun d(message: String?) = status(STATUS_ERROR, message)
    /** showLoading */
    fun e() = status(STATUS_LOADING, "加载中...")
    /** showContent */
    fun f() = b()
}
