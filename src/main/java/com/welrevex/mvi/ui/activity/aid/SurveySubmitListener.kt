/*
 * Handles two kinds of button tap, chosen by kind. With kind 0 it checks that the aid survey on
 * AidSurveyActivity has the answers required for the activity's disableKind, and it shows a toast
 * and stops at the first gap. If all checks pass, it opens a ConfirmDialog whose confirm step runs
 * SaveSurveyAction. Any other kind treats the activity as ActivityCustSerAccList and starts
 * ActivityAuxiliaryEquipmentList with the activity's code as the Code extra.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.view.View
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.util.AppUtils

// kind 为 0：校验辅具调查表必填项，通过后弹出提示框确认保存
// 其他：携带 Code 打开辅助器具列表
class SurveySubmitListener(val activity: BaseCommonVmActivity<*>, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity as AidSurveyActivity
                // Only the disableKind values "1", "2" and "4" have checks, and any other value,
                // including null, goes straight to the dialog.
                when (activity.disableKind) {
                    "1" -> {
                        // Every check returns right after its toast, so the user sees only the
                        // first unanswered question and the dialog is not built.
                        if (!AppUtils.hasAnyCode("1AAA|1AAB", activity.surveyCodeMap)) {
                            "1.您的视力状况未填写！".toastMessage()
                            return
                        }
                        if (!AppUtils.hasAnyCode("1ABA|1ABB", activity.surveyCodeMap)) {
                            "2.您识盲文吗？未填写！".toastMessage()
                            return
                        }
                        if (!AppUtils.hasAnyCode("1ACA|1ACB", activity.surveyCodeMap)) {
                            "3.您会操作电脑吗？未填写！".toastMessage()
                            return
                        }
                    }
                    "2" -> {
                        if (!AppUtils.hasAnyCode("1BAA|1BAB", activity.surveyCodeMap)) {
                            "您能听见吗？未填写！".toastMessage()
                            return
                        }
                        if (!AppUtils.hasAnyCode("1BBA|1BBB", activity.surveyCodeMap)) {
                            "您是否需要申请助听器？未填写！".toastMessage()
                            return
                        }
                        // A follow-up question is required only when its triggering answer is
                        // present: a map holding 1BAA and 1BBA but neither 1BCA nor 1BCB fails
                        // here, while a map holding 1BBB skips this check.
                        if (AppUtils.hasAnyCode("1BBA", activity.surveyCodeMap) &&
                            !AppUtils.hasAnyCode("1BCA|1BCB", activity.surveyCodeMap)
                        ) {
                            "您之前是否适配过助听器？未填写！".toastMessage()
                            return
                        }
                        // 1BCA makes both this group and the 1BEA|1BEB group required, checked in
                        // that order, while 1BCB instead requires the 1BFA|1BFB|1BFC and 1BGA|1BGB
                        // groups below.
                        if (AppUtils.hasAnyCode("1BCA", activity.surveyCodeMap) &&
                            !AppUtils.hasAnyCode("1BDA|1BDB|1BDC", activity.surveyCodeMap)
                        ) {
                            "请问是几年前适配的助听器？未填写！".toastMessage()
                            return
                        }
                        if (AppUtils.hasAnyCode("1BCA", activity.surveyCodeMap) && !AppUtils.hasAnyCode("1BEA|1BEB", activity.surveyCodeMap)) {
                            "佩戴助听器后是否能够听见声音？未填写！".toastMessage()
                            return
                        }
                        if (AppUtils.hasAnyCode("1BCB", activity.surveyCodeMap) &&
                            !AppUtils.hasAnyCode("1BFA|1BFB|1BFC", activity.surveyCodeMap)
                        ) {
                            "您失聪多少年了？未填写！".toastMessage()
                            return
                        }
                        if (AppUtils.hasAnyCode("1BCB", activity.surveyCodeMap) &&
                            !AppUtils.hasAnyCode("1BGA|1BGB", activity.surveyCodeMap)
                        ) {
                            "您觉得配助听器对您有帮助吗？未填写！".toastMessage()
                            return
                        }
                    }
                    "4" -> {
                        if (!AppUtils.hasAnyCode("1DAA|1DAB", activity.surveyCodeMap)) {
                            "您是否长期卧床？未填写！".toastMessage()
                            return
                        }
                        // The message allows several choices here, and the check passes with
                        // either 1DBA or 1DBB present.
                        if (!AppUtils.hasAnyCode("1DBA|1DBB", activity.surveyCodeMap)) {
                            "您的残疾状况（可多选）至少选择一项".toastMessage()
                            return
                        }
                        // When 1DBA is present, any one code from the four 1DC groups satisfies
                        // the check, so a single choice in one group is enough.
                        if (AppUtils.hasAnyCode("1DBA", activity.surveyCodeMap) && !AppUtils.hasAnyCode(
                                "1DCAA|1DCAB|1DCAC|1DCBA|1DCBB|1DCBC|1DCCA|1DCCB|1DCCC|1DCDA|1DCDB|1DCDC", activity.surveyCodeMap
                            )
                        ) {
                            "残疾状况选择“缺肢”时，请选择您的缺肢部位至少选择一项".toastMessage()
                            return
                        }
                        // 1DBB is checked separately from 1DBA, so holding both codes requires
                        // answers in both follow-up sets.
                        if (AppUtils.hasAnyCode("1DBB", activity.surveyCodeMap) && !AppUtils.hasAnyCode("1DDA|1DDB|1DDC", activity.surveyCodeMap)) {
                            "残疾状况选择“功能障碍”时，请选择您的功能障碍部位（可多选）至少选择一项".toastMessage()
                            return
                        }
                    }
                }
                // This is reached only when every check for the current disableKind has passed.
                val dialog = ConfirmDialog(activity)
                dialog.setTitle("提示")
                dialog.setMessage("您所选择的辅具仅限您本人使用。请根据您的实际情况，选择对应辅具。根据相关规定：出售、出租或转让尚在使用期限内的基本辅助器具，一经发现，3年内不得申请适配补贴；存在弄虚作假、骗取套取适配补贴资金的，追回补贴资金并在5年内不得申请适配补贴，情节严重的移送有权机关追究法律责任。")
                // Saving is not done here; the save action is handed to the dialog to run when the
                // user confirms.
                dialog.setOnConfirm(SaveSurveyAction(activity))
                dialog.show()
            }
            else -> {
                // This cast throws ClassCastException if a non-zero kind is used from any other
                // activity.
                activity as ActivityCustSerAccList
                // The extras are gathered in an insertion-ordered map and copied onto the intent
                // by the loop below.
                val maps: MutableMap<String, Any?> = LinkedHashMap()
                maps["Code"] = activity.code
                val intent = Intent(activity, ActivityAuxiliaryEquipmentList::class.java)
                for (i in maps.entries) {
                    // A null value is skipped, so a null code starts the list screen with no Code
                    // extra.
                    i.value?.let { intent.putPairExtras(Pair(i.key, it)) }
                }
                // The list screen is started directly, without waiting for a result.
                activity.startActivity(intent)
            }
        }
    }

}
