/*
 * Adapts a fragment to a click action and an action listener: onAction calls the fragment's
 * onFirstResume again, for any mode value.
 */
package com.welrevex.mvi.base

import app.click.Action
import com.welrevex.mvi.util.OnActionListener

internal class FragmentCallback(fragment: BaseCommonFragment<*>, private val mode: Int) : OnActionListener, Action {
    private val fragment: BaseCommonFragment<*> = fragment

    override fun onAction() {
        when (mode) {
            0 -> {
                this.fragment.onFirstResume()
            }
            else -> {
                this.fragment.onFirstResume()
            }
        }
    }

}
