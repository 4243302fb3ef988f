/*
 * Runs one UI refresh chosen by index: 0 and 1 redraw a DisReqOneActivity or DisSitOneActivity
 * adapter, and any other value shows TeamRecordActivity's success state; obj must match that type.
 */
package com.welrevex.mvi.ui.activity.staff

import com.welrevex.mvi.ext.showSuccessState

class UiUpdateRunnable(private val index: Int, private val obj: Any?):Runnable{
    override fun run() {
        when(index){
            0 -> {
                (obj as DisReqOneActivity.DisReqAdapter).notifyDataSetChanged()
            }
            1 -> {
                (obj as DisSitOneActivity.DisSitAdapter).notifyDataSetChanged()
            }
            else -> {
                (obj as TeamRecordActivity).stateContainer?.showSuccessState()
            }
        }
    }
}
