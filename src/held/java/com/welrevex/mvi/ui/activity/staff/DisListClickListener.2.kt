package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ui.dialog.InputDialog

class DisListClickListener(
    private val activity: DisListActivity,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val dialog = InputDialog(activity, "identNum", 0)
                dialog.setLabel("身份证号")
                dialog.getConfirmView()?.text = "校验"
                dialog.setOnConfirmListener { activity.validateToAdd(it) }
                dialog.showDialog()
            }

            else -> {
                val intent = Intent(activity, StaffQueryActivity::class.java)
                intent.putPairExtras("requestCode" to 1001)
                activity.startActivityForResult(intent, 1001)
            }
        }
    }
}
