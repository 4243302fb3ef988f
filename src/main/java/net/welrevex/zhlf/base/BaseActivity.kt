/*
 * Base activity that sets up an untitled portrait window, inflates the layout from getLayoutId,
 * and then runs initViews before initData. It also drops a touch-down that comes within 300 ms of
 * the previous one, and offers keyboard hiding and a click handler that finishes the activity.
 */
package net.welrevex.zhlf.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 返回当前Activity的布局ID
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initViews(){

    }
    open fun initData(){

    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() = hideKeyboard()

    /**
     * Hides the keyboard for whichever view currently has focus; any exception is printed and
     * swallowed.
     */
    fun hideKeyboard() {
        try {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                currentFocus
                    ?.windowToken, 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Time of the last ACTION_DOWN in epoch milliseconds; it starts at 0, so the first touch
     * always passes the check.
     */
    var lastTouchTime = 0L

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // For example, downs at 1000 and 1200 give an interval of 200, so the second one is
        // consumed. lastTouchTime updates in both cases, so a run of rapid taps keeps being
        // dropped.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获取当前时间
            val currentTime = System.currentTimeMillis()
            // 计算两次点击的时间间隔
            val timeInterval = currentTime - lastTouchTime
            lastTouchTime = currentTime
            // 设置合适的时间间隔阈值（例如：300毫秒）
            if (timeInterval > 300) {
                // 执行正常的触摸事件处理逻辑
                return super.dispatchTouchEvent(ev)
            } else {
                // 忽略快速点击事件
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    open fun goBack(v:View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutId())
        initViews()
        initData()
    }
}
