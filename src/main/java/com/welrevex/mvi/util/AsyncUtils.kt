/*
 * Forwards to the doAsync and runOnUi extensions so they can be called as plain object methods.
 */
package com.welrevex.mvi.util

import java.util.concurrent.Future

/**
 * The callers' object form of doAsync/runOnUi (Async.kt).
 */
object AsyncUtils {
    fun doAsync(receiver: Any, task: WeakRefHolder.() -> Unit): Future<*> = receiver.doAsync(task)

    fun runOnUi(holder: WeakRefHolder, block: Any.() -> Unit) = holder.runOnUi(block)

    /**
     * The receiver is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("runOnUiTyped")
    fun <T> runOnUi(holder: WeakRefHolder, block: (T) -> Unit) = holder.runOnUi { block(this as T) }
}
