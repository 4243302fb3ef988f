/*
 * Reacts to a tap on a survey checkbox by updating the owning activity's map of selected codes and
 * then re-running that screen's linkage rules. The kind value picks one of three screens: 0 for
 * AidSurveyActivity, 1 for DisReqOneActivity, and any other value for DisSitOneActivity. The
 * activity and adapter must match that screen, or the casts throw. Every branch follows the same
 * order: write or remove the code, run the rule object over the map and selectedCodes, then post a
 * delayed list refresh.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.ui.activity.staff.DisReqOneActivity
import com.welrevex.mvi.ui.activity.staff.DisSitOneActivity
import com.welrevex.mvi.ui.activity.staff.UiUpdateRunnable
import app.disability.rule.CodeVisibility
import app.disability.rule.ConflictPruner
import app.disability.rule.ExclusionPruner
import app.disability.rule.FieldVisibilityRules
import app.disability.rule.RequirementFilter
import app.disability.rule.SitRules

// 勾选或取消选项后更新选中的代码，重新计算联动规则，并延迟刷新列表
class SurveyCheckListener(val checkBox: AppCompatCheckBox, val activity: BaseBindingActivity<*>, val code: String, val adapter: BaseQuickAdapter<*, *>, val kind: Int) : View.OnClickListener {
    /**
     * A CompoundButton toggles itself before calling its click listener, so isChecked already
     * holds the new state when this runs.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Smart casts let the rest of this branch use AidSurveyActivity members, and a
                // mismatched activity or adapter throws ClassCastException here.
                activity as AidSurveyActivity
                adapter as AidSurveyActivity.AidSurveyAdapter
                if (checkBox.isChecked) {
                    // A checked code is stored with the marker value "t", and unchecking deletes
                    // the key rather than storing another value.
                    activity.surveyCodeMap[code] = "t"
                    // Each call passes one pipe-separated group of codes to the pruner along with
                    // the just-checked code; a code that is in none of the groups still goes
                    // through all fifteen calls.
                    ExclusionPruner.pruneExclusive("1AAA|1AAB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1ABA|1ABB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1ACA|1ACB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BAA|1BAB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BBA|1BBB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BCA|1BCB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BDA|1BDB|1BDC", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BEA|1BEB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BFA|1BFB|1BFC", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1BGA|1BGB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1DAA|1DAB", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1DCAA|1DCAB|1DCAC", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1DCBA|1DCBB|1DCBC", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1DCCA|1DCCB|1DCCC", activity.surveyCodeMap, code)
                    ExclusionPruner.pruneExclusive("1DCDA|1DCDB|1DCDC", activity.surveyCodeMap, code)
                } else {
                    // Removing a key that is absent does nothing, so a repeated uncheck leaves the
                    // map unchanged.
                    activity.surveyCodeMap.remove(code)
                }

                // The rules run only after the map has changed, so they work from the current
                // selection together with selectedCodes.
                CodeVisibility(
                    activity.surveyCodeMap, activity.selectedCodes
                ).applyRules()
                // The refresh is posted to the checkbox's view queue to run 200 ms later instead
                // of inside this click.
                checkBox.postDelayed(ActionRunnable(3, adapter), 200)
            }
            1 -> {
                val disability = activity as DisReqOneActivity
                val reqAdapter = adapter as DisReqOneActivity.DisReqAdapter
                if (checkBox.isChecked) {
                    disability.reqMap[code] = "t"
                    // Only two groups are passed here, and any other checked code is stored with
                    // no pruning call.
                    ConflictPruner.pruneExclusive("1BHA|1BHB|1BHC", disability.reqMap, code)
                    ConflictPruner.pruneExclusive("1BQA|1BQB|1BQC", disability.reqMap, code)
                } else {
                    disability.reqMap.remove(code)
                }

                // The requirement rules also read the activity's disabled.disBase, in addition to
                // the map and the selected codes.
                RequirementFilter(
                    disability.disabled.disBase, disability.reqMap, disability.selectedCodes
                ).applyByCategory()
                checkBox.postDelayed(UiUpdateRunnable(0, reqAdapter), 200)
            }
            else -> {
                val disability = activity as DisSitOneActivity
                val sitAdapter = adapter as DisSitOneActivity.DisSitAdapter
                if (checkBox.isChecked) {
                    disability.sitMap[code] = "t"
                    // This screen uses a single SitRules call on the checked code and the map
                    // instead of per-group pruning calls.
                    SitRules.applySitRules(code, disability.sitMap)
                } else {
                    disability.sitMap.remove(code)
                }
                // Only the base, map and selected codes are supplied; the first two constructor
                // arguments and the last one are null.
                FieldVisibilityRules(
                    null, null, disability.disabled.disBase, disability.sitMap, disability.selectedCodes, null
                ).applyLinkageRules()

                // This uses the same 200 ms delay as the other branches, with the runnable's first
                // argument set to 1 here instead of 0 as on the requirement screen.
                checkBox.postDelayed(UiUpdateRunnable(1, sitAdapter), 200)
            }
        }
    }

}
