/*
 * Handles a click in DisDownActivity according to actionType. Values 0 and 1 show the activity's
 * dialog and start DisableDataSync in "reDown" or "takeNew" mode, passing that same dialog in. Any
 * other value opens CheckDownActivity.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.welrevex.mvi.util.DisableDataSync

class DisDownClickListener(
    private val activity: DisDownActivity,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                activity.showDialog()
                DisableDataSync.startSync("reDown", activity.dialog, null)
            }

            1 -> {
                activity.showDialog()
                DisableDataSync.startSync("takeNew", activity.dialog, null)
            }

            else -> {
                activity.startActivity(Intent(activity, CheckDownActivity::class.java))
            }
        }
    }
}
