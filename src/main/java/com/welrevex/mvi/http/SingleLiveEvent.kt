/*
 * LiveData that hands each value to at most one observer: setValue raises the pending flag, and
 * the first wrapped observer to see it clears the flag before forwarding.
 */
package com.welrevex.mvi.http

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只会被触发一次的LiveData.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    //判断是否需要触发
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) { // Observe the internal MutableLiveData
        super.observe(owner, {
            // Later observers, and re-subscriptions after a configuration change, find the flag
            // already cleared and get nothing.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true) //已触发
        super.setValue(value)
    }
}
