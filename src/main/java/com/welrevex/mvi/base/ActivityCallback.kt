/*
 * Adapts an activity to a click action and an action listener: onAction calls the activity's
 * loadInitialData, the same call whatever mode value was given.
 */
package com.welrevex.mvi.base

import app.click.Action
import com.welrevex.mvi.util.OnActionListener

internal class ActivityCallback( activity: BaseCommonVmActivity<*> , private val mode: Int) : OnActionListener, Action {
    private val activity: BaseCommonVmActivity<*> = activity

    override fun onAction() {
        when (mode) {
            0 -> {
                activity.loadInitialData()
            }
            else -> {
                activity.loadInitialData()
            }
        }
    }

}
