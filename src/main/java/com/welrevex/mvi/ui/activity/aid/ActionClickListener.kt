/*
 * Clicking on the aid code list does one of two things by kind: 0 opens the activity's aid survey,
 * and any other kind opens a fixed policy web page through WebLauncher.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import com.welrevex.mvi.ui.activity.WebLauncher

class ActionClickListener(
    val activity: AidCodeListActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.openAidSurvey()
            else -> WebLauncher.start(
                activity, "辅具政策", "http://www.policy-portal.example/res/%E8%B5%84%E6%96%99%E7%AE%A1%E7%90%86/index.html"
            )
        }
    }
}
