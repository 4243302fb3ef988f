/*
 * A multi-state page for lost connectivity that offers a retry. The caller registers an action
 * with retry(); tapping no_network_view, or calling onViewRetry, runs it, and nothing happens if
 * none is set.
 */
package com.welrevex.mvi.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.welrevex.mvi.R
import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiState

class NoNetworkState : MultiState() {

    private var tvRetry: LinearLayout? = null
    private var retry: OnActionListener? = null

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: MultiStateContainer): View {
        return inflater.inflate(R.layout.layout_network, container, false)
    }

    fun retry(retry: OnActionListener) {
        this.retry = retry
    }

    companion object {
        /** The retry view's click: runs the retry action, if one is set. */
        @JvmStatic
        fun onViewRetry(state: NoNetworkState, v: View?) {
            state.retry?.onAction()
        }
    }

    override fun onViewCreated(view: View) {
        tvRetry = view.findViewById(R.id.no_network_view)

        // The listener reads retry when it is clicked, so an action registered after the view is
        // created still runs.
        tvRetry?.setOnClickListener {
            retry?.onAction()
        }
    }
}
