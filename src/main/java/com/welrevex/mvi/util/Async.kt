/*
 * Runs a block on the shared ThreadPool executor while holding the receiver only through a weak
 * reference. The block can return to the main thread through runOnUi, which skips the work once
 * the receiver has been collected.
 */
package com.welrevex.mvi.util

import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.Future

val crashLogger: (Throwable) -> Unit = { throwable -> throwable.printStackTrace() }

fun Any.doAsync(block: WeakRefHolder.() -> Unit): Future<*> {
    val logger = crashLogger
    val uiRef = WeakRefHolder(WeakReference(this))
    val task: () -> Unit = {
        /// 后台任务的异常交给 crashLogger 处理
        try {
            uiRef.block()
        } catch (e: Throwable) {
            logger(e)
        }
    }
     // The task catches every Throwable, so the returned Future completes normally even when the
     // block fails.
     return ThreadPool.executor.submit(Callable(task))
}

/**
 * 从后台任务跳到UI线程时，UI对象可能已经不存在了
 * 所以这里把UI对象用弱引用保持起来
 */
fun WeakRefHolder.runOnUi(block: Any.() -> Unit) {
    // If the referent has been collected, nothing runs.
    val uiRef = this.ref.get() ?: return
    if (Looper.getMainLooper() == Looper.myLooper()) {
        /// 已经在主线程，直接执行
        block(uiRef)
    } else {
        /// 异步到UI线程执行
        MainHandler.handler.post { block(uiRef) }
    }
}
