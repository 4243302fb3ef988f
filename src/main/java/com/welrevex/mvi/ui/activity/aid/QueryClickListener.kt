/*
 * Clicking on the apply query screen does one of two things by kind. Kind 0 opens a radio dialog
 * of years, and ApplyTimeListener writes the choice into the applyTime field and its tag. Any
 * other kind reads that tag, the checked filter boxes and two name/value condition pairs into a
 * SQL fragment. It then returns that fragment with the picked unit as the activity result and
 * finishes. A year therefore reaches the filter only if it was chosen before the confirm click.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ActivityQueryAidApplyBinding
import com.welrevex.mvi.ext.setResultAndFinish
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.AppUtils

class QueryClickListener(
    val activity: AidApplyQueryActivity,
    val binding: ActivityQueryAidApplyBinding,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Each year from AppUtils.yearRange() becomes a Dict whose label adds 年 and whose
                // code is the bare number; for example, 2020 gives label 2020年 and code 2020.
                val years = AppUtils.yearRange().map { Dict("${it}年", "$it") }
                RadDialog(activity, "")
                    .apply { setTitleText("申请年份") }
                    .apply {
                        // The dialog's first entry has an empty code, so choosing it leaves out
                        // the year clause below.
                        setItems(years.toMutableList())
                    }
                    .apply {
                        // The chosen year is shown and kept as the tag of the field
                        callBack = ApplyTimeListener(binding)
                    }
                    .show()
            }
            else -> {
                // Builds the SQL filter from the selected options
                val sb = StringBuilder()
                // A tag of 2020 adds year(apply.ApplyTime) = '2020'; a null or empty tag adds
                // nothing.
                if (binding.applyTime.tag?.toString()?.isNotEmpty() == true)
                    sb.append(" and year(apply.ApplyTime) = '${binding.applyTime.tag}' ")
                // Each clause starts with " and ", so the fragment reads as SQL only after an
                // existing condition. Checking both boxes of one pair appends both clauses.
                if (binding.communityPass.isChecked)
                    sb.append(" and apply.CommunityFlag='1' ")
                if (binding.communityFail.isChecked)
                    // isnull(..., '') = '' matches a null flag as well as an empty one.
                    sb.append(" and isnull(apply.CommunityFlag,'') = '' ")
                if (binding.townPass.isChecked)
                    sb.append(" and apply.TownFlag='1' ")
                if (binding.townFail.isChecked)
                    sb.append(" and isnull(apply.TownFlag,'') = '' ")
                if (binding.countyPass.isChecked)
                    sb.append(" and apply.CountyFlag='1' ")
                if (binding.countyFail.isChecked)
                    sb.append(" and isnull(apply.CountyFlag,'') = '' ")
                // The product and org audit boxes filter columns of aco rather than apply.
                if (binding.productCustom1.isChecked)
                    sb.append("  and aco.ProductCustom='1' ")
                if (binding.productCustom2.isChecked)
                    sb.append(" and aco.ProductCustom='2' ")
                // In this pair the first box matches an unset OrgAudit and the second matches '1'.
                // That is the reverse of the pass/fail pairs above.
                if (binding.orgAudit1.isChecked)
                    sb.append(" and isnull(aco.OrgAudit,'') = '' ")
                if (binding.orgAudit2.isChecked)
                    sb.append(" and aco.OrgAudit='1' ")
                if (binding.orgPass.isChecked)
                    sb.append(" and apply.OrgFlag='1' ")
                if (binding.orgFail.isChecked)
                    sb.append(" and isnull(apply.OrgFlag,'') = '' ")
                if (binding.publicityPass.isChecked)
                    sb.append(" and apply.PublicityFlag='1' ")
                if (binding.publicityFail.isChecked)
                    sb.append(" and isnull(apply.PublicityFlag,'') = '' ")
                // Both condition pairs append through the same helper into sb, after every
                // checkbox clause.
                AidApplyQueryActivity.appendDisCondition(binding.condName1, binding.condValue1, sb)
                AidApplyQueryActivity.appendDisCondition(binding.condName2, binding.condValue2, sb)
                // With nothing checked, no year and no conditions appended, whereSQL is an empty
                // string.
                val whereSQL = sb.toString()
                // The unit goes back only when one was picked (the field's tag).
                val unitNode = binding.unit.tag as? UnitNode
                // linkedMapOf keeps whereSQL ahead of unitNode in the returned pairs.
                activity.setResultAndFinish(linkedMapOf("whereSQL" to whereSQL, "unitNode" to unitNode))
            }
        }
    }
}
