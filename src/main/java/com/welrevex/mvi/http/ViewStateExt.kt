package com.welrevex.mvi.http

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import kotlin.reflect.KProperty1

/**
 * Observes one property of the state; the action runs when that property changes.
 */
fun <T, A> LiveData<T>.observeProperty(
    lifecycleOwner: LifecycleOwner,
    prop: KProperty1<T, A>,
    action: (A) -> Unit
) {
    Transformations.distinctUntilChanged(Transformations.map(this) { StateTuple1(prop.get(it)) })
        .observe(lifecycleOwner, Observer { action(it.a) })
}

fun <T, A> LiveData<T>.observeResult(
    lifecycleOwner: LifecycleOwner,
    prop: KProperty1<T, A>,
    action: (A) -> Unit
) = observeProperty(lifecycleOwner, prop, action)

fun <T, A> LiveData<T>.observe(
    lifecycleOwner: LifecycleOwner,
    prop: KProperty1<T, A>,
    action: (A) -> Unit
) = observeProperty(lifecycleOwner, prop, action)

inline fun <T> LiveData<T>.observe(lifecycleOwner: LifecycleOwner, crossinline action: (T) -> Unit) {
    observe(lifecycleOwner, Observer { action(it) })
}

/** Each value of each emitted list goes to the action, in order. */
inline fun <T> LiveData<List<T>>.observeEvents(lifecycleOwner: LifecycleOwner, crossinline action: (T) -> Unit) {
    observe(lifecycleOwner, Observer { list -> list?.forEach { action(it) } })
}
