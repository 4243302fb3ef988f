/*
 * Handles the add and filter buttons, chosen by kind. Kind 0 opens an ID number input dialog whose
 * confirm goes to DisListToAdd; any other kind opens StaffQueryActivity for a result with request
 * code 1001, which onActivityResult matches.
 */
package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import android.view.View
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ui.dialog.InputDialog

/** 标题右侧“添加”按钮和“筛选”按钮共用的点击监听。 */
internal class DisListClickListener(private val activity: DisListActivity, private val kind: Int = 0) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            val dialog = InputDialog(activity, "identNum", 0)
            dialog.inputLayout?.hint = "身份证号"
            dialog.getConfirmButton()?.text = "校验"
            dialog.setConfirmListener(DisListToAdd(activity))
            dialog.showDialog()
        } else {
            val intent = Intent(activity, StaffQueryActivity::class.java)
            intent.putPairExtras("requestCode" to 1001)
            activity.startActivityForResult(intent, 1001)
        }
    }
}
