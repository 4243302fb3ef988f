/*
 * Base activity that builds its view model, locks portrait orientation and then runs the setup in
 * a fixed order: initViews, then observe, then the retry wiring. It also keeps shared UI helpers:
 * a lazily made loading dialog, one badge view drawn on an edit field, and the current submit
 * dialog.
 */
package com.welrevex.mvi.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.welrevex.mvi.http.CommonViewModel
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.ui.dialog.SubmitDialog
import com.welrevex.mvi.view.ClearEditText
import com.welrevex.mvi.view.UnitView
import q.rorbin.badgeview.QBadgeView

abstract class BaseVmActivity<VM: ViewModel, T: ViewBinding> : BaseBindingActivity<T>() {

    lateinit var viewModel: VM

    val TAG: String by lazy { localClassName }

    val loading: LoadingDialog by lazy { LoadingDialog(this) }

    var badgeAnchor: ClearEditText? = null
    val totalBadgeView: QBadgeView by lazy { QBadgeView(this) }

    var unitView: UnitView? = null

    var dialog: SubmitDialog? = null

    fun setBadgeCount(count: String?) {
        // Null or empty count gives 0 and "12" gives 12; a non-numeric string throws
        // NumberFormatException.
        val num = count?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
        // Without a badgeAnchor nothing is drawn; the same lazy badge view is rebound to the
        // anchor on each call.
        badgeAnchor?.apply {
            totalBadgeView.run {
                bindTarget(this@apply)
                setBadgeNumber(num)
                setExactMode(true)
            }
        }
    }

    fun showDialog() {
        dialog = SubmitDialog(this@BaseVmActivity).apply { showDialog() }
    }

    abstract fun initViews()

    /** Hooks of the subclasses: their own observers, and the list load their initData starts. */
    open fun observe() {}
    open fun loadData() {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate and before any hook runs; reading viewModel earlier
        // throws UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(this).get(viewModelClass(javaClass, BaseVmActivity::class.java)) as VM
        super.onCreate(savedInstanceState)
        //设置竖屏模式
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initViews()
        observe()

        // Runs after initViews, so only a unitView set by then gets this handler, which sets
        // pageOffset to 0 before calling loadInitialData.
        unitView?.onRetry = {
            pageOffset = 0
            loadInitialData()
        }
    }
}
