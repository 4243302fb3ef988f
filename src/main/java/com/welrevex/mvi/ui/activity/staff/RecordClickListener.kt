/*
 * Sends each click to DisRecordActivity.validateAndSave with the given binding, whatever the
 * actionType value. The clicked view may be null and is never read.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.welrevex.mvi.databinding.ActivityDisRecordBinding

class RecordClickListener(
    private val activity: DisRecordActivity,
    private val binding: ActivityDisRecordBinding,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                activity.validateAndSave(binding)
            }

            else -> {
                activity.validateAndSave(binding)
            }
        }
    }
}
