/*
 * Feedback screen with three customer-service buttons. Each button's listener is built with this
 * activity and an index of 0, 1 or 2. openQqChat builds an mqqwpa URI for a given number and asks
 * the system to open it, falling back to a toast when that fails.
 */
package com.welrevex.mvi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.ActivityFeedBackBinding
import com.welrevex.mvi.ext.toastMessage

/**
 * 反馈信息
 */
@Suppress("unused")
class FeedBackActivity : BaseBindingActivity<ActivityFeedBackBinding>() {

    override fun initListeners() {
        binding.apply {
            toolbar.tvHeaderTitle.text = getString(R.string.xxfk)
            customService01Button.setOnClickListener(FeedbackQqClickListener(this@FeedBackActivity, 0))
            customService02Button.setOnClickListener(FeedbackQqClickListener(this@FeedBackActivity, 1))
            customService03Button.setOnClickListener(FeedbackQqClickListener(this@FeedBackActivity, 2))
        }
    }

    /**
     * The lint suppression covers launching an intent aimed at an external app without a
     * package-visibility declaration.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun openQqChat(qq: String) {
        try {
            // The number fills the uin parameter. For example, "12345" yields uin=12345 with
            // chat_type=wpa and version=1.
            val url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", qq)
            //调用intent跳转到QQ对应的联系人
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // Launching an ACTION_VIEW intent that no installed app can handle throws
            // ActivityNotFoundException, which ends up here and shows the install-QQ toast.
            e.printStackTrace()
            toastMessage("请先安装QQ!")
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
