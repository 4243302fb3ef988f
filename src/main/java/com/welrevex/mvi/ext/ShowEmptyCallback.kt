/*
 * Adapts a caller-supplied lambda into a named (EmptyState) -> Unit that forwards each call
 * unchanged.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.EmptyState

internal class ShowEmptyCallback(val callBack: (EmptyState) -> Unit) : (EmptyState) -> Unit {

    override fun invoke(emptyState: EmptyState) {
        callBack.invoke(emptyState)
    }

}
