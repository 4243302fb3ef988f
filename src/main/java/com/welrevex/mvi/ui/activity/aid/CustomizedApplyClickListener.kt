/*
 * Handles the apply button for a customized assistive-device item. Mode 0 opens a form dialog
 * prefilled with the user's unit address and with the phone passed as extra, and its SMS and
 * submit buttons go to the activity's actions. Any other mode asks for confirmation and then
 * submits directly. Both paths send the item's ID, each under a different request name.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import com.welrevex.mvi.ui.dialog.AidCustApplDialogBuilder
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.ui.dialog.DialogClickListener
import com.welrevex.mvi.util.AppUtils

class CustomizedApplyClickListener constructor(val map: Map<String, Any?>, val mode: Int, val activity: ActivityCustomizedDetails, val extra:String) :
	View.OnClickListener {
	override fun onClick(v: View?) {
		val params = linkedMapOf<String, Any>()
		// The item map must hold a non-null ID, or this throws before any dialog opens.
		params["id"] = map["ID"]!!
		if (mode == 0) {
			params["param"] = "send_Appl"
			val unitCode = activity.user?.unit?.unitCode ?: ""
			val list = arrayListOf<String>()
			// Only the prefixes shorter than the unit code are added, so a short code (or the
			// empty fallback when user or unit is null) repeats no unit name.
			listOf(11, 17, 23, 29).filter { it < unitCode.length }.forEach { list.add(unitCode.substring(0, it)) }
			list.add(unitCode)//按照字符串从短到长
			// Dashes are removed from the joined names to form the address text.
			val addr = AppUtils.joinUnitNames(list).replace("-", "")
			AidCustApplDialogBuilder(activity).apply {
				postalAddressEt?.setText(addr)
				phoneEt?.setText(extra)
				this.params = params
				countDownText?.setOnClickListener(DialogClickListener(this, ActivityCustomizedDetails.SendSmsAction(activity), 0))
				submitText?.setOnClickListener(DialogClickListener(this, ActivityCustomizedDetails.SubmitAction(activity), 1))
			}.show()
		}
		else {
			params["param"] = "post_Application"
			ConfirmDialog(activity).apply {
				setTitle("提示")
				setMessage("请确定是否要申请此项辅具定制服务？")
				// Confirming calls the submit action with the same params map and skips the form.
				setConfirmListener { ActivityCustomizedDetails.SubmitAction(activity)(params) }
			}.show()
		}
	}

}
