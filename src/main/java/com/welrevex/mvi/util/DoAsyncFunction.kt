/*
 * Runs the task with the holder as its receiver; any throwable goes to the handler, or is dropped
 * when the handler is null.
 */
package com.welrevex.mvi.util

internal class DoAsyncFunction(
    val task: WeakRefHolder.() -> Unit,
    val context: WeakRefHolder,
    val exceptionHandler: ((Throwable) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        try {
            task(context)
        } catch (e: Throwable) {
            exceptionHandler?.invoke(e)
        }
    }
}
