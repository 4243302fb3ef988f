/*
 * Opens a QQ chat from the feedback activity. Types 0 and 1 each pick their own number, and any
 * other type picks the third.
 */
package com.welrevex.mvi.ui.activity

import android.view.View

class FeedbackQqClickListener(
    private val activity: FeedBackActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> activity.openQqChat("100000001")
            1 -> activity.openQqChat("100000002")
            else -> activity.openQqChat("100000003")
        }
    }
}
