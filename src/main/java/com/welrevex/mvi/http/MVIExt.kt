/*
 * Lifecycle-aware LiveData helpers: setValues packs varargs into one list and observeEvent hands
 * that list back one item at a time, observeState reacts to a single property, and reduce derives
 * the next value.
 */
package com.welrevex.mvi.http

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import kotlin.reflect.KProperty1

/**此方法会将数据集合遍历然后放出去.
 * DSL的类型安全的LiveData监听
 */
inline fun LiveData<List<Any?>>.observeEvent(
    activity: FragmentActivity,
    crossinline action: (Any?) -> Unit
) {
    observe(activity, { list ->
        for (value in list) {
            action(value)
        }
    })
}

inline fun <T : Any> LiveData<T>.observeState(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, Any?>,
    crossinline action: (state: Any?) -> Unit
) {
    // Wrapping the property value in the StateTuple1 data class lets distinctUntilChanged compare
    // by equals, so the action runs only when that property changes.
    Transformations.distinctUntilChanged(Transformations.map(this) { StateTuple1(prop1.get(it)) })
        .observe(lifecycleOwner, {
            action(it.a)
        })
}

/**可以方便的快捷的传输数值
 *
 */
fun SingleLiveEvents<Any>.setValues(vararg values: Any) {
    value = values.toList()
}


fun <T> MutableLiveData<T>.reduce(reducer: (T) -> T) {
    // When the current value is null the reducer is not called and the value stays null.
    value = value?.let(reducer)
}
