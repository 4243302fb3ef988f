package com.welrevex.mvi.ui.activity.aid

import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.User
import com.welrevex.mvi.ui.dialog.AidCustApplDialogBuilder
import com.welrevex.mvi.ui.dialog.DialogClickListener
import com.welrevex.mvi.ui.dialog.SubmitDialog
import com.welrevex.mvi.util.AppUtils

/**
 * The order sheet of a customised aid: the allowance, the postal address (the user's units, or a
 * village chosen anew), the phone (or a new one with its SMS code); submit sends send_Appl (SubmitAction
 * shows the screen's submit dialog while it is sent).
 */
object CustomizedApplyBottomSheetDialog {
    fun show(
        activity: ActivityCustomizedDetails,
        dialog: SubmitDialog?,
        details: Map<String, String?>,
        allowance: Int,
        extra: String,
        user: User?,
        sendSms: (Any) -> Unit,
        submit: (Any) -> Unit
    ) {
        val unitCode = user?.unit?.unitCode.orEmpty()
        // the unit and its parents, from the shortest code (11, 17, 23, 29 characters) to its own
        val units = listOf(11, 17, 23, 29).filter { it < unitCode.length }.map { unitCode.substring(0, it) } + unitCode
        AidCustApplDialogBuilder(activity).apply {
            findViewById<TextView>(R.id.tv_desc)?.text = "补贴金额：￥$allowance"
            postalAddressEt?.setText(AppUtils.joinUnitNames(units).replace("-", ""))
            phoneEt?.setText(extra)
            params = linkedMapOf("id" to details["ID"].orEmpty(), "param" to "send_Appl")
            countDownText?.setOnClickListener(DialogClickListener(this, sendSms, DialogClickListener.BUN))
            submitText?.setOnClickListener(DialogClickListener(this, submit, 1))
        }.show()
    }
}
