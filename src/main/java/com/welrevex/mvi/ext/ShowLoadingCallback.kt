/*
 * Wraps a loading-state lambda in a named function class that passes each LoadingState straight
 * through to it.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.LoadingState

internal class ShowLoadingCallback(val callBack: (LoadingState) -> Unit) : (LoadingState) -> Unit {

    override fun invoke(loadingState: LoadingState) {

        callBack.invoke(loadingState)

    }

}
