/*
 * Wraps an error handler so that equality and hashing follow the wrapped function, so two wrappers
 * around one lambda match as equal keys.
 */
package com.welrevex.mvi.ext

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

/**
 * 包装一个函数，相等性与哈希值由被包装的函数决定
 */
class FunctionDelegateWrapper(function: (Throwable) -> Unit) : FunctionAdapter {

    /**
     * The cast throws ClassCastException unless the function is a Lambda instance.
     */
    val delegate: Lambda<*> = function as Lambda<*>

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun equals(other: Any?): Boolean {
        return other is FunctionDelegateWrapper && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
