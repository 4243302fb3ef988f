/*
 * Activity base that gets a ViewModel of the class from getViewModelClass, scoped to this
 * activity, before the base setup runs. It also holds a lazily created badge view and a search
 * click handler that hides the keyboard.
 */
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
     * Set before super.onCreate, which already calls initViews and initData, so both can read mViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        super.onCreate(savedInstanceState)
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
