/*
 * Supplies one shared handler for the empty state that does nothing when invoked.
 */
package com.welrevex.mvi.ext

import com.zy.multistatepage.state.EmptyState

internal object ShowEmptyDefault : (EmptyState) -> Unit {
    override fun invoke(emptyState: EmptyState) {
        // 为空默认什么也不要做
    }
}
