/*
 * Gives activities a ViewBinding content view, a fixed setup order and shared helpers. onCreate
 * binds the view, then calls initView, initListeners and initData, and runs loadInitialData only
 * on a fresh start, so subclasses fill these hooks instead of overriding onCreate. Rapid repeated
 * presses are dropped before they reach any view.
 */
package com.welrevex.mvi.base

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ActivityBinding
import com.dylanc.viewbinding.base.ActivityBindingDelegate
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.ext.hideKeyboard
import com.welrevex.mvi.util.AppUtils
import com.zy.multistatepage.MultiStateContainer
import handler.HandlerProvider
import timer.DelayUtils

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(), ActivityBinding<VB> ,HandlerProvider {
    private val bindingDelegate = ActivityBindingDelegate<VB>()
    override val binding: VB
        get() = bindingDelegate.binding
    override fun Activity.setContentViewWithBinding() {
        val activity = this
        with(bindingDelegate) { activity.setContentViewWithBinding() }
    }
    var stateContainer: MultiStateContainer? = null
    var pageOffset=0
    var tag: String? = null

    val extras = mutableMapOf<String, Any?>()
    val defaultPageSize = 20
    open fun initView() { /* default no-op */ }
    open fun loadInitialData() { /* default no-op */ }
    open fun initListeners() { /* default no-op */ }
    /** Reads what the screen was opened with, after its views are set up and before its first load. */
    open fun initData() { /* default no-op */ }
    /**
     * 防止频繁点击的全局监听
     */
    private var lastTouchTime = 0L
    /**
     * Swallows any ACTION_DOWN within 300 ms of the previous one, and the time is updated even
     * when a press is swallowed, so taps at 0, 200 and 450 ms lose the second and the third.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            val interval = now - lastTouchTime
            lastTouchTime = now
            if (interval <= 300) {
                // 拦截频繁点击
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Read from AppUtils on first access, then cached for this activity's life.
     */
    private val userLazy = lazy { AppUtils.getUser() }
    val user: User?
        get() = userLazy.value
    fun black(view:View){
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set here before any hook runs, so every hook may read binding.
        setContentViewWithBinding()
        initView()
        initListeners()
        initData()
        // 仅在 savedInstanceState 为空时自动加载数据
        if (savedInstanceState == null) {
            loadInitialData()
        }
    }

    /**
     * Uses this activity as the handler token, so its pending callbacks can be removed by that
     * token.
     */
    final override fun postAtTime(runnable: Runnable?, uptimeMillis: Long): Boolean {
       return HandlerProvider.mainHandler.postAtTime(
            runnable,
            this,
            uptimeMillis
        )
    }

    override fun getHandler(): Handler {
        return HandlerProvider.mainHandler
    }
    /**
     * Hides the keyboard for the given view, then reruns loadInitialData about 100 ms later.
     */
    fun search(view:View) {
        hideKeyboard(view)
        DelayUtils.postDelayed(this, {
            loadInitialData()
        }, 100L)
    }
}
