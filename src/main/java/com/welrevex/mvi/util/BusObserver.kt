/*
 * A LiveData observer for nullable values of T, with no constructor arguments.
 */
package com.welrevex.mvi.util

import androidx.lifecycle.Observer

internal class BusObserver<T>(
) : Observer<T?> {

    override fun onChanged(t: T?) {
        throw NullPointerException()
    }
}
