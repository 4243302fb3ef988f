/*
 * Handles clicks on checkbox rows in two lists and chooses its behaviour from the tag. Tag 0 and 1
 * serve OrgIndFragment rows: the click may open a detail dialog or ask before unmarking. Any other
 * tag serves OrgSitOneActivity rows. There it edits the activity's shared sitMap, reruns the
 * linkage rules and then refreshes the whole list. The untyped fields are cast back to their real
 * types in each branch, so a wrong tag for the given objects fails with a ClassCastException.
 */
package com.welrevex.mvi.ui.activity.org

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrevex.mvi.databinding.ItemDisIndBinding
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import app.disability.rule.FieldVisibilityRules
import app.disability.rule.SitRules

/** tag 为 0、1 时处理 OrgIndFragment 条目点击，其他值处理 OrgSitOneActivity 条目点击 */
class ClickActionListener : View.OnClickListener {

    /**
     * Chooses the branch in onClick. Each value needs target, owner, item and adapter of the
     * matching types.
     */
    private val tag: Int
    private val target: Any
    private val item: Any
    private val owner: Any
    private val adapter: BaseQuickAdapter<*, *>

    /**
     * The typed constructor always gives tag 1, so clicks only show details and never edit indMap.
     */
    constructor(
        target: ItemDisIndBinding,
        adapter: OrgIndFragment.OrgIndAdapter,
        owner: OrgIndFragment,
        item: IndNode
    ) {
        this.tag = 1
        this.target = target
        this.item = item
        this.owner = owner
        this.adapter = adapter
    }

    /**
     * The generic constructor. OrgSitOneActivity passes tag 2 with a checkbox, itself, a code
     * string and its adapter.
     */
    constructor(target: Any, owner: Any, item: Any, adapter: BaseQuickAdapter<*, *>, tag: Int) {
        this.tag = tag
        this.target = target
        this.owner = owner
        this.item = item
        this.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                val binding = target as ItemDisIndBinding
                val fragment = owner as OrgIndFragment
                val node = item as IndNode
                val indAdapter = adapter as OrgIndFragment.OrgIndAdapter
                val select = binding.cbSelect
                // By now the click has already toggled the box, so a checked box means the user
                // has just marked the item.
                if (select.isChecked) {
                    fragment.indMap[node.code] = "t"
                    indAdapter.showDetailedDialog(fragment.orgService, node)
                } else {
                    // The box is turned back on so the row stays marked while the confirm dialog
                    // is open. Any unmarking is left to OrgIndConfirmListener.
                    select.isChecked = true
                    val dialog = ConfirmDialog(fragment.requireContext())
                    dialog.setMessage("您确定要取消该项落实吗？")
                    dialog.setOnConfirm(OrgIndConfirmListener(fragment, node))
                    dialog.showDialog()
                }
            }

            1 -> {
                val binding = target as ItemDisIndBinding
                val indAdapter = adapter as OrgIndFragment.OrgIndAdapter
                val fragment = owner as OrgIndFragment
                val node = item as IndNode
                if (binding.cbSelect.isChecked) {
                    indAdapter.showDetailedDialog(fragment.orgService, node)
                }
            }

            else -> {
                val box = target as AppCompatCheckBox
                val activity = owner as OrgSitOneActivity
                val code = item as String
                val sitAdapter = adapter as OrgSitOneActivity.DisSitAdapter
                if (box.isChecked) {
                    activity.sitMap[code] = "t"
                    // Further sit rules run only when a code is added, never when it is removed.
                    SitRules.applySitRules(code, activity.sitMap)
                } else {
                    activity.sitMap.remove(code)
                }
                // The rules get the same sitMap and selectedCodes that convert reads, so any row's
                // check state or clickability may change.
                FieldVisibilityRules(
                    null, null, activity.disBase, activity.sitMap, activity.selectedCodes, null
                ).applyLinkageRules()
                // Notifies the whole list, not one item, because any row may have changed. The 200
                // ms delay lets the click finish before rows rebind.
                box.postDelayed({ sitAdapter.notifyDataSetChanged() }, 200)
            }
        }
    }
}
