package com.welrevex.mvi

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import com.welrevex.mvi.http.HttpClientManager

/**
 * 应用入口: sets up the key-value store, toasts, the HTTP client, push and the activity trackers.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        Toaster.init(this)
        HttpClientManager.init(this)
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
        // 记录打开的页面, 以及崩溃时的处理
        registerActivityLifecycleCallbacks(app.config.ActivityTracker())
        registerActivityLifecycleCallbacks(com.welrevex.mvi.util.ActivityTracker())
    }

    companion object {
        @JvmStatic
        lateinit var instance: App

        @JvmStatic
        val context: Context
            @JvmName("appContext")
            get() = instance

        @JvmStatic
        fun getContext(): Context = instance
    }
}
