/*
 * An about screen: initView loads a QR image into qr_code with Coil, and initData makes two icons
 * open AgentWebActivity. Each click passes the page URL under "param_web_url" and, for the second
 * icon, a title under "param_web_title".
 */
package net.welrevex.zhlf.ui.fragment

import coil.load
import kotlinx.android.synthetic.main.fragment_about.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmFragment
import net.welrevex.zhlf.ui.activity.AgentWebActivity
import net.welrevex.zhlf.ui.common.CommonViewModel
import utils.ActivityNavigator

class AboutFragment : BaseVmFragment<CommonViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun initView() {
        qr_code.load(R.mipmap.about_qr_code)
    }

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initData() {
        // 新浪微博
        iv_sina_weibo.setOnClickListener {
            // Only the URL is passed here, so AgentWebActivity receives no "param_web_title"
            // extra.
            ActivityNavigator.start(AgentWebActivity::class.java,
                mapOf("param_web_url" to "http://weibo.com/u/1000000000?is_hot=1"))
        }
        iv_cl_weibo.setOnClickListener {
            ActivityNavigator.start(AgentWebActivity::class.java,
                mapOf("param_web_title" to "示例机构",
                    "param_web_url" to "http://www.portal.example/mobile/wechat.html"))
        }
    }

    companion object
}
