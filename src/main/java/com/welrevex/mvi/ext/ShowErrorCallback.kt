/*
 * Forwards each ErrorState to the wrapped lambda, giving the lambda a distinct internal function
 * type.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.ErrorState

internal class ShowErrorCallback(val callBack: (ErrorState) -> Unit) : (ErrorState) -> Unit {

    override fun invoke(errorState: ErrorState) {

        callBack.invoke(errorState)

    }

}
