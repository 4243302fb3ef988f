/*
 * Provides a singleton handler for the loading state that does nothing when invoked.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.LoadingState

internal object ShowLoadingDefault : (LoadingState) -> Unit {

    override fun invoke(loadingState: LoadingState) {

        // 为空默认什么也不要做

    }

}
