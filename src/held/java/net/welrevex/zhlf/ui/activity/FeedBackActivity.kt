/*
 * Shows three customer-service buttons, each opening a QQ chat with a fixed account number through
 * openQqChat, which first checks that the QQ app is installed and otherwise shows a toast.
 */
package net.welrevex.zhlf.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseActivity
import util.toast

class FeedBackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initViews() {
        findViewById<TextView>(R.id.tvHeaderTitle).text = getString(R.string.feed_back)
        findViewById<Button>(R.id.btn_custom_service01).setOnClickListener {
            openQqChat("100000001")
        }
        findViewById<Button>(R.id.btn_custom_service02).setOnClickListener {
            openQqChat("100000002")
        }
        findViewById<Button>(R.id.btn_custom_service03).setOnClickListener {
            openQqChat("100000003")
        }
    }

    /**
     * 打开QQ聊天窗口
     * @param qq qq的id
     */
    private fun openQqChat(qq: String) {
        var checkSuccess: Boolean
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and that
            // exception alone decides checkSuccess.
            packageManager.getApplicationInfo("com.tencent.mobileqq",
                PackageManager.GET_UNINSTALLED_PACKAGES)
            checkSuccess = true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            checkSuccess = false
        }
        if (checkSuccess) {
            val url =
                String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", qq)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            "请先安装QQ!".toast()
        }
    }
}
