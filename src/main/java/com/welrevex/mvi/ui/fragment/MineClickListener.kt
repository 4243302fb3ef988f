/*
 * A click listener for the profile screen that runs one of six actions chosen by the type fixed at
 * construction. Logout goes through a ConfirmDialog whose confirm step is MineLogoutAction.
 * Feedback and password change start activities directly, and the guide and questions open web or
 * HTML notice screens. The personal code shows a QR bitmap decoded from a cached Base64 string
 * when one exists; otherwise it fills the fragment's shared cache map and dispatches a DownFile
 * intent to the fragment's view model.
 */
package com.welrevex.mvi.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.readCachedString
import com.welrevex.mvi.http.DownFile
import com.welrevex.mvi.ui.activity.FeedBackActivity
import com.welrevex.mvi.ui.activity.NoticeLauncher
import com.welrevex.mvi.ui.activity.PwdModifyActivity
import com.welrevex.mvi.ui.activity.WebLauncher
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.util.Base64Decoder
import com.welrevex.mvi.util.AppUtils

/**
 * [type] selects the action: 0 logout, 1 feedback, 2 password change, 3 usage guide,
 * 4 personal code, any other value the common questions page.
 */
class MineClickListener(private val fragment: MineFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                ConfirmDialog(fragment.requireActivity()).run {
                    setTitle("提示")
                    setMessage("是否退出？")
                    setOnConfirm(MineLogoutAction(fragment))
                    show()
                }
            }
            1 -> {
                val activity: Activity = fragment.requireActivity()
                // The extras map is empty, so the loop adds nothing and the intent carries no
                // extras; any null value would be skipped.
                val extras = emptyMap<String, Any?>()
                val intent = Intent(activity, FeedBackActivity::class.java)
                for ((key, value) in extras) {
                    if (value != null) {
                        intent.putPairExtras(key to value)
                    }
                }
                activity.startActivity(intent)
            }
            2 -> {
                val activity: Activity = fragment.requireActivity()
                // This uses the same empty-extras pattern as feedback, so the activity starts with
                // a bare intent.
                val extras = emptyMap<String, Any?>()
                val intent = Intent(activity, PwdModifyActivity::class.java)
                for ((key, value) in extras) {
                    if (value != null) {
                        intent.putPairExtras(key to value)
                    }
                }
                activity.startActivity(intent)
            }
            3 -> {
                WebLauncher.start(
                    fragment.requireActivity(),
                    "操作指南",
                    "http://www.rehab-portal.example/res/%E5%BA%B7%E5%A4%8D%E8%BE%85%E5%85%B7%E7%94%B3%E8%AF%B7%E6%93%8D%E4%BD%9C%E6%B5%81%E7%A8%8B/mobile/index.html"
                )
            }
            4 -> {
                val identNum = fragment.user?.userName ?: ""

                // The cache key is the hash of the user name, so each user's photo is looked up
                // under its own key. An empty result means nothing is cached, and the photo is
                // requested from the server instead.
                val cachedImage = readCachedString(AppUtils.hash(identNum))

                if (cachedImage.isNotEmpty()) {
                    fragment.showQrCode(Base64Decoder.decodeBitmap(cachedImage))
                } else {
                    // The request parameters are written into the fragment's cache map, so any
                    // entries already there are sent as well. The unchecked cast treats every
                    // value as a string, and the copy into a LinkedHashMap keeps insertion order
                    // in the dispatched map.
                    fragment.cache.run {
                        put("identNum", fragment.user?.userName ?: "")
                        put("param", "Get_Disable_Abe_Photo")

                        @Suppress("UNCHECKED_CAST")
                        fragment.viewModel.dispatch(DownFile(LinkedHashMap(this as Map<String, String>)))
                    }
                }
            }
            else -> {
                // The questions page is passed as an inline HTML string rather than as a URL.
                NoticeLauncher.start(
                    fragment.requireActivity(), "常见问题", "<h4>开放量服常见问题释疑</h4>\n" +
                            "<h5>1.开放量服apk在哪里下载？</h5>\n" +
                            "<p><font color=\"#6d849f\">APP的下载方式有两种，分别是扫描二维码下载和直接用浏览器访问网址后下载。APP的下载安装地址为：http://www.rehab-portal.example:810/MobileOnServer/apk/kfliangfu.apk\n" +
                            "</font></p>\n" +
                            "<h5>2.开放量服为什么没有IOS版本？</h5>\n" +
                            "<p><font color=\"#6d849f\">发布IOS版本需要得到苹果公司的授权，因此暂时没有IOS的版本。\n" +
                            "</font></p>\n" +
                            "<h5>3.使用中遇到问题该怎么办？</h5>\n" +
                            "<p><font color=\"#6d849f\">使用中遇到问题可以向专委打电话反映，在互动量服中可直接拨打专委的电话，也可以通过APP上的信息反馈，将遇到的问题反映到示例公司技术后台，使用信息反馈时，需先确认手机已安装并登录了手机QQ。\n" +
                            "</font></p>"
                )
            }
        }
    }
}
