/*
 * Shows a titled page in a plain WebView: initData reads the title and url Intent extras, with an
 * empty string for a missing extra, and loadInitialData then shows the title, wires the back
 * button to finish and loads the url with JavaScript and DOM storage on, so initData must run
 * first.
 */
package com.welrevex.mvi.ui.activity

import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityTbsX5Binding

class TBSX5Activity : BaseBindingActivity<ActivityTbsX5Binding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }
    
    private lateinit var title: String
    private lateinit var url: String

    override fun initData() {
        // 从Intent获取参数
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""
    }

    override fun loadInitialData() {
        binding.apply {
            // 设置标题
            titleView.text = title

            // 返回按钮
            backButton.setOnClickListener {
                finish()
            }

            // 配置WebView
            webView.apply {
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                loadUrl(this@TBSX5Activity.url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView after the base class has run its own teardown.
        binding.webView?.destroy()
    }
}
