// Stand-in for RxLife (com.rxjava.rxlife, JitPack only): delivers on the main thread and disposes the subscription when its owner is destroyed.
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import android.os.Handler
import android.os.Looper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ObservableLife<T>(private val upstream: Observable<T>, private val scope: LifecycleScope) {

    constructor(upstream: Observable<T>, owner: LifecycleOwner) : this(upstream, LifecycleScope(owner.lifecycle, Lifecycle.Event.ON_DESTROY))

    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable {
        val main = Handler(Looper.getMainLooper())
        val disposable = upstream.subscribe({ v -> main.post { onNext.accept(v) } }, { e -> main.post { onError.accept(e) } })
        scope.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == scope.event) disposable.dispose() })
        return disposable
    }
}

fun <T> Observable<T>.life(owner: LifecycleOwner): ObservableLife<T> = ObservableLife(this, owner)

/** The owner's lifecycle and the event that ends a subscription. */
class LifecycleScope(val lifecycle: Lifecycle, val event: Lifecycle.Event)
