/*
 * Profile screen backed by CommonViewModel: it fills in the name, unit and version, and wires each
 * menu row to an activity or a toast. The QR entry is shown only to users whose kind is
 * DisableUser. Tapping that entry asks the view model to download the user's photo. The response
 * comes back through downFileResult to AvatarObserver, which builds and shows the QR dialog, so
 * the observer registered in observe() must already be attached when the download completes.
 */
package net.welrevex.zhlf.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import utils.ActivityNavigator
import util.SpUtils
import utils.ToastUtil
import util.UserSession
import h3.b0_2
import kotlinx.android.synthetic.main.fragment_mine1.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmFragment
import net.welrevex.zhlf.model.bean.UserKind
import net.welrevex.zhlf.ui.activity.AgentWebActivity
import net.welrevex.zhlf.ui.activity.FeedBackActivity
import net.welrevex.zhlf.ui.activity.NotiveActivity
import net.welrevex.zhlf.ui.activity.PwdModifyActivity
import net.welrevex.zhlf.ui.common.CommonViewModel

class MineFragment : BaseVmFragment<CommonViewModel>() {

    companion object

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine1
    }

    override fun initView() {
        tvCheckVersion.text = UserSession.getVersionName()
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        UserSession.getUser()?.apply {
            // A non-empty stored alias replaces the account name, and the empty default means no
            // alias is set. When no user is stored, none of these views is updated, and qrCode
            // keeps its layout visibility.
            val name = SpUtils["alias", ""]
            tv_name.text = if (name.isEmpty()) this@apply.userName else name
            tv_unit.text = UserSession.getUnitName(this.unit?.unitCode)
            qrCode.visibility = if(userKind == UserKind.DisableUser) View.VISIBLE else View.GONE
        }
    }

    override fun observe() {
        // Bound to viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed, not only when the fragment is.
        mViewModel.downFileResult.observe(viewLifecycleOwner, AvatarObserver(mViewModel, this))
    }

    override fun initData() {
        ll_operation_guide.setOnClickListener {
            ActivityNavigator.startActivity(
                AgentWebActivity::class.java,
                b0_2.e(
                    Pair(
                        "param_web_title",
                        "操作指南"
                    ),
                    Pair(
                        "param_web_url",
                        "http://www.service.example/Themes/Manages/Default/Pages/Program/guide/mobile/index.html"
                    )
                )
            )
        }
        ll_information_feedback.setOnClickListener {
            ActivityNavigator.startActivity(FeedBackActivity::class.java)
        }
        ll_problem.setOnClickListener {
            ActivityNavigator.startActivity(
                NotiveActivity::class.java,
                b0_2.e(
                    Pair(
                        "param_title",
                        "常见问题"
                    ),
                    Pair(
                        "param_content",
                        "<h4>开放量服常见问题释疑</h4>\n" +
                                "        <h5>1.开放量服apk在哪里下载？</h5>\n" +
                                "        <p><font color=\"#6d849f\">APP的下载方式有两种，分别是扫描二维码下载和直接用浏览器访问网址后下载。APP的下载安装地址为：http://www.service.example:810/MobileOnServer/apk/app.apk\n" +
                                "        </font></p>\n" +
                                "        <h5>2.开放量服为什么没有IOS版本？</h5>\n" +
                                "        <p><font color=\"#6d849f\">发布IOS版本需要得到苹果公司的授权，因此暂时没有IOS的版本。\n" +
                                "        </font></p>\n" +
                                "        <h5>3.使用中遇到问题该怎么办？</h5>\n" +
                                "        <p><font color=\"#6d849f\">使用中遇到问题可以向专委打电话反映，在互动量服中可直接拨打专委的电话，也可以通过APP上的信息反馈，" +
                                "将遇到的问题反映到示例公司技术后台，使用信息反馈时，需先确认手机已安装并登录了手机QQ。\n" +
                                "        </font></p>"
                    )
                )
            )
        }
        qrCode.setOnClickListener {
            UserSession.getUser()?.run {
                // These two keys are overwritten on every tap, so repeated taps send the same
                // request for the current user. Nothing is sent when no user is stored.
                paramMap["identNum"] = this.userName
                paramMap["param"] = "Get_Disable_Abe_Photo"
                mViewModel.downFile(paramMap)
            }
        }
        ll_Setting_Pwd.setOnClickListener {
            ActivityNavigator.startActivity(PwdModifyActivity::class.java)
        }
        ll_update_check.setOnClickListener {
            // No version lookup happens here: the already-latest message is always shown.
            ToastUtil[getString(R.string.already_latest_version)]
        }
        tvLogout.setOnClickListener {
            ToastUtil.showConfirmDialog("您确定要退出登录吗？"){

            }
        }
    }
}
