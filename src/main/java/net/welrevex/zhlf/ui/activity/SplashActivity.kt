/*
 * Runs the launch screen. It shows the app name and version, initializes JPush, and then checks
 * runtime permissions. Once permissions are granted, a logged-in user goes straight to
 * MainActivity. Otherwise SplashJumpTask is posted after one second. A denied permission quits the
 * application. The dataResult observer dismisses the loading dialog and takes the same two
 * branches based on success. Returning from request code 1001 repeats the permission check.
 */
package net.welrevex.zhlf.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.widget.TextView
import androidx.lifecycle.Observer
import com.welrevex.mvi.ui.activity.MainActivity
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.store.UserStore
import net.welrevex.zhlf.util.permission.GPermissionFragment
import per.goweii.anylayer.dialog.DialogLayer
import permission.PermissionConfig
import permission.PermissionRequest
import task.SplashJumpTask
import utils.ActivityNavigator
import util.UserSession
import dialog.DialogFactory

class SplashActivity : BaseVmCommonActivity() {

    /**
     * Created lazily on first use and dismissed when dataResult delivers a value.
     */
    private val splashLoadingDialog: DialogLayer by lazy {
        DialogFactory.create().apply {
            Z(false)
            contentView(R.layout.dialog_loading)
            backgroundDimDefault()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        // 应用已运行时被带到前台则直接关闭
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        // findViewById calls assume the splash layout provides both TextViews, since let is called
        // on a non-null result.
        val app_name = getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_app_name).let {
            it.text = getString(R.string.app_name)
        }
        findViewById<TextView>(R.id.versionTv).let {
            it.text = String.format(getString(R.string.text_version_info), UserSession.getVersionName())
        }
        //极光配置
        JCollectionAuth.setAuth(this, true)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
    }

    override fun startCheck() {
        checkPermission()
    }

    override fun observeViewModel() {
        viewModel.dataResult.observe(this, Observer {
            it as GetData
            splashLoadingDialog.dismiss(true)
            if (it.isSuccess) {
                ActivityNavigator.startActivity(MainActivity::class.java)
            } else {
                window.decorView.postDelayed(SplashJumpTask, 1000)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the screen started with code 1001 repeats the whole permission flow.
        if (requestCode == 1001) {
            checkPermission()
        }
    }

    fun checkPermission() {
        // Below API 23 permissions are granted at install, so no runtime request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            jumpToNext()
            return
        }
        PermissionRequest().apply {
            permissionConfig = PermissionConfig().apply {
                fragment =
                    GPermissionFragment.obtain(this@SplashActivity.supportFragmentManager)
            }
            activity = this@SplashActivity
            // With grantAll set, onSuccess leads to jumpToNext and onFailure ends the app.
            grantAll = true
            onSuccess = { jumpToNext() }
            onFailure = { UserSession.quitApplication() }
            addPermission(
                Pair(Manifest.permission.READ_PHONE_STATE, "电话状态"),
                Pair(Manifest.permission.WRITE_EXTERNAL_STORAGE, "文件存储"),
                Pair(Manifest.permission.READ_PHONE_STATE, "获取手机状态")
            )
        }
    }

    fun jumpToNext() {
        // The stored login state decides the route. Without a login, SplashJumpTask runs after a
        // 1000 ms delay on the decor view.
        if (UserStore.isLogin()){
            ActivityNavigator.startActivity(MainActivity::class.java)
        }else{
            window.decorView.postDelayed(SplashJumpTask, 1000)
        }
    }
}
