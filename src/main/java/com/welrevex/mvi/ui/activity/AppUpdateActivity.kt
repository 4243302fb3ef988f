/*
 * Shows the version code and description from the launching intent's "version" extra. It binds a
 * close action that finishes the screen and an update action handled by MultiActionClickListener.
 * Back presses do nothing, so only these controls act.
 */
package com.welrevex.mvi.ui.activity

import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.databinding.DialogUpdateBinding
import com.welrevex.mvi.entity.Version
import com.welrevex.mvi.ext.getParcelableExtraCompat

/**
 * app更新页面
 */
@Suppress("unused")
class AppUpdateActivity : BaseBindingActivity<DialogUpdateBinding>() {

    private var version: Version? = null

    override fun initView() {
        version = intent.getParcelableExtraCompat("version", Version::class.java)
    }

    override fun initListeners() {
        binding.apply {
            // When the extra was missing, this returns early. No text is filled and neither button
            // gets a listener.
            val version = this@AppUpdateActivity.version ?: return
            nameText.text = "V: ${version.code}"
            detailsText.text = version.description

            // 绑定关闭点击事件
            closeText.setOnClickListener { finish() }

            // 绑定确定点击事件
            updateText.setOnClickListener(MultiActionClickListener(this@AppUpdateActivity, this, 0, version))
        }
    }

    /**
     * Skipping super means the default back handling, which would finish the activity, never runs.
     */
    override fun onBackPressed() {
        // 点击返回键, 不能使之关闭
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
