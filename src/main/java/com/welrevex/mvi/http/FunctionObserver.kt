/*
 * Adapts a lambda that takes a nullable value into a LiveData Observer: onChanged passes each
 * value to the lambda. Equality and hash code both come from the wrapped lambda, so two wrappers
 * around the same lambda count as one observer.
 */
package com.welrevex.mvi.http

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate() = function
    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter, or it is unequal even
        // if it wraps the same function.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
