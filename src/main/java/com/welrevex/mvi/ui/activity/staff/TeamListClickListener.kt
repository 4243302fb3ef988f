/*
 * Handles the two buttons of TeamListActivity, chosen by the type passed in. Type 0 opens a
 * single-choice dialog of dictionary entries and hands the picked entry to the activity's add
 * step. Any other type opens TeamQueryActivity for a result under request code 1001.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.DaoProvider

class TeamListClickListener(val activity: TeamListActivity, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
            when (type) {
                0 -> {
                    val dictList= DaoProvider.getDictDao2().getDictListFromDataType("150")
                    val radDialog = RadDialog(
                        activity,
                        ""
                    )
                    radDialog.setTitleText("干部类型")
                    // addTeam() returns a function that is then called with the picked item, so
                    // every item handed to the dialog must be a Dict or the cast throws.
                    radDialog.callBack = { activity.addTeam()(it as Dict) }
                    radDialog.setItems(dictList.toMutableList())
                    radDialog.show()
                }
                else -> {
                    val param = emptyMap<String, Any>()
                    val intent = Intent(activity, TeamQueryActivity::class.java)
                    for ((key, value) in param) {
                        intent.putPairExtras(key to value)
                    }
                    // The query result comes back to the activity's onActivityResult under code
                    // 1001, so that code must match there.
                    activity.startActivityForResult(intent, 1001)
                }
            }
    }

}
