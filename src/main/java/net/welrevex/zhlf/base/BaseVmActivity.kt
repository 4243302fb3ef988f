package net.welrevex.zhlf.base

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import q.rorbin.badgeview.QBadgeView

abstract class BaseVmActivity<VM:BaseViewModel>:BaseActivity(){

    /**
     * 获取当前Activity中的[ViewModel]的Class
     */
    abstract fun getViewModelClass(): Class<VM>

    /**
     * 当前Activity中的[ViewModel]，在onCreate中赋值
     */
    lateinit var mViewModel :VM

    /**
     * super.onCreate already calls initViews and initData, so mViewModel is still unset there and
     * reading it throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider returns the same instance across configuration changes.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
    }
    fun search(v:View) {
        hideKeyboard();
        val window: Window = this.getWindow()
        // 延迟100ms执行
        window.getDecorView().postDelayed({
        }, 100)
    }

    val badgeView by lazy {
        QBadgeView(this@BaseVmActivity);
    }
}
