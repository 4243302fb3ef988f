/*
 * Handles clicks for several dialogs, picking a branch by flag. Flags 0 to 2 act as a close
 * button: they hide the keyboard and run the dialog's check, then dismiss at once when it returns
 * an empty message or ask for confirmation before leaving incomplete input. Flags 3 and 4 act as a
 * save button: valid input is written from the dialog's per-code maps into its service record,
 * then the callback in clz runs and the dialog closes, while invalid input only shows the message.
 * Flag 5 runs a callback and dismisses, and any other flag reads two spinner positions and passes
 * them on as strings.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import com.welrevex.mvi.ext.hideKeyboard
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.mapToJson

/**
 * Click handler shared by several dialogs. [flag] selects the action; [obj] and [clz]
 * carry the dialog and its context or callback, whose roles depend on the action.
 */
@Suppress("UNCHECKED_CAST")
class DialogClickListener3(val flag: Int, val obj: Any, val clz: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when(flag) {
            // A non-empty result from validateInput counts as an error message, so instead of
            // closing, a confirmation dialog warns that the entries are incomplete and that
            // leaving will uncheck them.
            0 -> {
                val detailedDialog = obj as DetailedDialog
                this.clz as Context
                hideKeyboard(v)
                if(detailedDialog.validateInput().isNotEmpty()) {
                    val dialog = ConfirmDialog(clz)
                    dialog.setTitle("提示")
                    dialog.setMessage("信息填写不完整，退出后将取消勾选，您确定要退出吗？")
                    // The confirm action is given the dialog itself so that it can act on it once
                    // the user agrees.
                    dialog.setConfirmListener(DetailedDialogUncheckIndAction(detailedDialog))
                    dialog.show()
                } else {
                    detailedDialog.dismiss()
                }
            }
            1 -> {
                val orgDetailedDialog = obj as OrgDetailedDialog
                clz as Context
                hideKeyboard(v)
                if(orgDetailedDialog.validateInput().isNotEmpty()) {
                    val dialog = ConfirmDialog(clz)
                    dialog.setTitle("提示")
                    dialog.setMessage("信息填写不完整，退出后将取消勾选，您确定要退出吗？")
                    // Same flow as flag 0 for the organization dialog, except that the confirm
                    // action is a lambda which builds the handler and invokes it only when confirm
                    // is pressed.
                    dialog.setConfirmListener { BuilderUncheckOrgLambda(orgDetailedDialog).invoke() }
                    dialog.show()
                } else {
                    orgDetailedDialog.dismiss()
                }
            }
            2 -> {
                val ppcDetailedDialog = obj as PpcDetailedDialog
                clz as Context
                hideKeyboard(v)
                // The ppc dialog calls its check validate instead of validateInput, but the rule
                // is the same: an empty result means the input is complete.
                if(ppcDetailedDialog.validate().isNotEmpty()) {
                    val dialog = ConfirmDialog(clz)
                    dialog.setTitle("提示")
                    dialog.setMessage("信息填写不完整，退出后将取消勾选，您确定要退出吗？")
                    dialog.setConfirmListener(PpcDetailedUncheckPpc(ppcDetailedDialog))
                    dialog.show()
                } else {
                    ppcDetailedDialog.dismiss()
                }
            }
            3 -> {
                val orgDetailedDialog = obj as OrgDetailedDialog
                clz as (() -> Unit)
                hideKeyboard(v)
                val checkInput = orgDetailedDialog.validateInput()
                if(checkInput.isEmpty()) {
                    // Fields are written before the callback runs so that anything it does with
                    // orgService sees the new values, and the safe calls skip any null section of
                    // the record.
                    orgDetailedDialog.orgService.orgSerBase?.serInd = mapToJson(orgDetailedDialog.indMap)
                    orgDetailedDialog.orgService.orgSerDetail?.apply {
                        serDepart = mapToJson(orgDetailedDialog.serDepartMap)
                        serTime = mapToJson(orgDetailedDialog.serTimeMap)
                        serResult = mapToJson(orgDetailedDialog.serResultMap)
                        serRemark = mapToJson(orgDetailedDialog.serRemarkMap)
                    }
                    orgDetailedDialog.orgService.orgSerMonthFund?.apply {
                        serIndFund = mapToJson(orgDetailedDialog.serIndFundMap)
                        serFundNoDPF = mapToJson(orgDetailedDialog.serIndFundNoDPFMap)
                    }
                    (clz as () -> Unit)()
                    // Dismissed only after the callback returns, so a callback that throws leaves
                    // the dialog open.
                    orgDetailedDialog.dismiss()
                } else {
                    // Invalid input keeps the dialog open and shows the validation message as a
                    // toast.
                    checkInput.toastMessage()
                }
            }
            4 -> {
                val ppcDetailedDialog = obj as PpcDetailedDialog
                clz as (() -> Unit)
                hideKeyboard(v)
                val checkInput = ppcDetailedDialog.validate()
                if(checkInput.isEmpty()) {
                    // Unlike flag 3, values go through AppUtils.mapToString, and the fund maps
                    // land in ppcSerBase under serIndeedSum and serFundNoDPF.
                    ppcDetailedDialog.ppcService.ppcSerDetail?.apply {
                        serDepart = AppUtils.mapToString(ppcDetailedDialog.serDepartMap)
                        serTime = AppUtils.mapToString(ppcDetailedDialog.serTimeMap)
                        serResult = AppUtils.mapToString(ppcDetailedDialog.serResultMap)
                        serRemark = AppUtils.mapToString(ppcDetailedDialog.serRemarkMap)
                        serFundSource = AppUtils.mapToString(ppcDetailedDialog.serFundSourceMap)
                    }
                    ppcDetailedDialog.ppcService.ppcSerBase?.apply {
                        serInd = AppUtils.mapToString(ppcDetailedDialog.indMap)
                        serIndeedSum = AppUtils.mapToString(ppcDetailedDialog.serIndFundMap)
                        serFundNoDPF = AppUtils.mapToString(ppcDetailedDialog.serIndFundNoDPFMap)
                    }
                    (clz as () -> Unit)()
                    ppcDetailedDialog.dismiss()
                } else {
                    checkInput.toastMessage()
                }
            }
            5 -> {
                // Here the callback comes first and the dialog second.
                obj as (() -> Unit)
                // No validation or keyboard hiding happens here, and the callback always runs
                // before the dialog is dismissed.
                clz as SurveyStatusDialog
                (obj as () -> Unit)()
                clz.dismiss()
            }
            else -> {
                // Reached for flag 6 and for any other value not matched above, negative flags
                // included.
                val surveyStatusDialog = obj as SurveyStatusDialog
                clz as (Any, Any) -> Unit
                // Both values are spinner positions and are null when the spinner is absent, and
                // index 0 counts as no selection.
                var surveyStatusId = surveyStatusDialog.statusSpinner?.selectedIndex
                var surveyId = surveyStatusDialog.surveySpinner?.selectedIndex

                if (surveyStatusId == 0) {
                    "请选择核查状态!".toastMessage()
                } else {
                    // Status index 5 is sent as 6 and forces the survey index to 0, so no survey
                    // method is needed for it; for example, status 5 with survey 2 yields the pair
                    // "6" and "".
                    if (surveyStatusId == 5) {
                        surveyStatusId = 6
                        surveyId = 0
                    } else {
                        if (surveyId == 0) {
                            "请选择调查方式!".toastMessage()
                            // Returning early keeps the dialog open so the user can still make a
                            // choice.
                            return
                        }
                    }
                    (clz as (Any, Any) -> Unit)(
                        if (surveyStatusId != 0) surveyStatusId.toString() else "",
                        if (surveyId != 0) surveyId.toString() else ""
                    )
                    // Zero turns into an empty string in the call above, so status 3 with survey 1
                    // sends "3" and "1", and the dialog closes only after the callback.
                    surveyStatusDialog.dismiss()

                }
            }
        }
    }
}
