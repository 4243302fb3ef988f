/*
 * Forwards each NoNetworkState to the supplied lambda, wrapping the lambda in a named internal
 * function type.
 */
package com.welrevex.mvi.ext

import com.welrevex.mvi.util.NoNetworkState

internal class ShowNetWorkCallback(val callBack: (NoNetworkState) -> Unit) : (NoNetworkState) -> Unit {

    override fun invoke(noNetworkState: NoNetworkState) {
        callBack.invoke(noNetworkState)
    }

}
