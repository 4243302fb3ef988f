/*
 * Event LiveData that batches lists: every list set before delivery is buffered and emitted as one
 * concatenated list. The first observer to receive it clears the pending flag and the buffer.
 */
package com.welrevex.mvi.http

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只会被触发一次的LiveData.
 */
class SingleLiveEvents<T> : MutableLiveData<List<T>>() {

    //判断是否需要触发
    private val pending = AtomicBoolean(false)

    private val values:ArrayList<List<T>> = arrayListOf()

    @MainThread
    override fun setValue(value: List<T>?) {
        pending.set(true) //已触发
        // A null value adds nothing but still re-emits what is buffered; for example,
        // setValue([a]) then setValue([b, c]) before delivery emits [a, b, c].
        if(value!=null) {
            values.add(value)
        }
        val newValues = arrayListOf<T>()
        values.forEach {
            newValues.addAll(it)
        }
        super.setValue(newValues)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in List<T>>) { // Observe the internal MutableLiveData
        super.observe(owner, {
            if (pending.compareAndSet(true, false)) {
                // Clearing here, before forwarding, lets the next setValue start a fresh batch.
                values.clear()
                observer.onChanged(it)
            }
        })
    }

}
