/*
 * A click listener that opens one of three web pages through WebLauncher from the host fragment's
 * activity, choosing the page from the type fixed at construction.
 */
package com.welrevex.mvi.ui.fragment

import android.view.View
import app.config.AppConfig
import com.welrevex.mvi.base.BaseBindingFragment
import com.welrevex.mvi.ui.activity.WebLauncher

/**
 * [type] 0 and 1 open the About page links, any other value opens the Home big data page.
 */
class AboutHomeClickListener(private val fragment: BaseBindingFragment<*>, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                WebLauncher.start(fragment.requireActivity(), "示例机构", "http://weibo.com/u/1000000000?is_hot=1")
            }

            1 -> {
                WebLauncher.start(fragment.requireActivity(), "示例机构", "http://www.rehab-portal.example/Mobile/wechat/scwechat.html")
            }

            else -> {
                // The path is appended straight to AppConfig.baseUrl with no separator, so baseUrl
                // must end with a slash.
                val url = with(AppConfig) { "${baseUrl}Themes/Manages/Default/Pages/BigData/views/index.aspx" }
                WebLauncher.start(fragment.requireActivity(), "大数据", url)
            }
        }
    }
}
