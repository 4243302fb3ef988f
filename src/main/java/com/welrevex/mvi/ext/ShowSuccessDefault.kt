/*
 * Offers one shared handler for the success state that does nothing when invoked.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.SuccessState

internal object ShowSuccessDefault : (SuccessState) -> Unit {

    override fun invoke(successState: SuccessState) {

        // 为空默认什么也不要做

    }

}
