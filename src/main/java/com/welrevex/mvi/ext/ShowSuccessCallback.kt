/*
 * Wraps a success-state lambda so that each SuccessState is passed straight through to it
 * unchanged.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.SuccessState

internal class ShowSuccessCallback(val callBack: (SuccessState) -> Unit) : (SuccessState) -> Unit {

    override fun invoke(successState: SuccessState) {

        callBack.invoke(successState)

    }

}
