/*
 * Shows one notice whose title and HTML content arrive as the "title" and "content" intent extras.
 */
package com.welrevex.mvi.ui.activity

import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityNoticeBinding
import com.welrevex.mvi.ext.fromHtmlText

class NoticeActivity: BaseBindingActivity<ActivityNoticeBinding>() {

    private lateinit var title: String

    private lateinit var content: String

    override fun initView() {
        // Missing extras become empty strings rather than leaving the fields unset.
        title = intent.getStringExtra("title") ?: ""
        content = intent.getStringExtra("content") ?: ""
    }

    override fun initListeners() {
        binding.titleTextView.text = title
        binding.contentTextView.text = fromHtmlText(content)
    }

    companion object {

    }

}
