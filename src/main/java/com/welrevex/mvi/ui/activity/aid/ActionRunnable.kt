/*
 * Runs one deferred UI action picked by kind: kinds 0 and 2 post a true refresh event on
 * LiveEventBus and then finish the activity, kind 1 clicks a text view, and any other kind
 * refreshes a survey adapter.
 */
package com.welrevex.mvi.ui.activity.aid

import androidx.appcompat.widget.AppCompatTextView
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The any argument must be the type that kind expects, or the cast throws ClassCastException when
 * run.
 */
class ActionRunnable(val kind: Int, val any: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (any as ActivityCustomizedDetails).apply {
                    // The event is posted before finish, so listeners on this key can reload their
                    // list while this screen closes.
                    LiveEventBus.get(
                        "refresh_cust_ser_list",
                        Boolean::class.java
                    )
                        .post(
                            true
                        )
                    finish()
                }
            }
            1 -> {
                (any as AppCompatTextView).apply {
                    performClick()
                }
            }
            2 -> {
                (any as AidSurveyActivity).apply {
                    LiveEventBus.get(
                        "refresh_aid_survey",
                        Boolean::class.java
                    )
                        .post(
                            true
                        )
                    finish()
                }
            }
            else -> (any as AidSurveyActivity.AidSurveyAdapter).apply {
                notifyDataSetChanged()
            }
        }
    }

}
