/*
 * Handles clicks on checkbox rows for two screens, with behaviour chosen by an integer kind fixed
 * at construction. Kinds 0 and 1 serve ItemDisIndBinding rows of PpcIndFragment and open the
 * adapter's detail dialog. Any other kind serves PpcSitOneActivity: it edits the activity's shared
 * sitMap, re-runs the linkage rules, then refreshes the list.
 */
package com.welrevex.mvi.ui.activity.ppc

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrevex.mvi.databinding.ItemDisIndBinding
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import app.disability.rule.FieldVisibilityRules
import app.disability.rule.SitRules

class PpcClickListener : View.OnClickListener {

    private val target: Any
    private val owner: Any
    private val node: Any
    private val adapter: BaseQuickAdapter<*, *>
    /**
     * Selects the branch in onClick; the fields above are stored untyped and cast there, so each
     * kind needs matching object types or the casts throw ClassCastException.
     */
    private val kind: Int

    /**
     * Fixes kind to 1, so these rows only open the detail dialog when checked and never reach kind
     * 0's confirm-to-remove path.
     */
    constructor(binding: ItemDisIndBinding, adapter: PpcIndFragment.PpcIndAdapter, fragment: PpcIndFragment, node: IndNode) {
        target = binding
        this.owner = fragment
        this.node = node
        this.adapter = adapter
        kind = 1
    }

    constructor(target: Any, owner: Any, node: Any, adapter: BaseQuickAdapter<*, *>, kind: Int) {
        this.target = target
        this.owner = owner
        this.node = node
        this.adapter = adapter
        this.kind = kind
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = target as ItemDisIndBinding
                val fragment = owner as PpcIndFragment
                val node = node as IndNode
                val adapter = adapter as PpcIndFragment.PpcIndAdapter
                val checkBox = binding.cbSelect
                // A CheckBox toggles before its click listener runs, so checked here means the
                // user just ticked it: the code is stored with value "t" and details are shown.
                if (checkBox.isChecked) {
                    fragment.indMap[node.code] = "t"
                    adapter.showDetailedDialog(fragment.ppcService, node)
                } else {
                    // An untick is undone at once and the user is asked to confirm instead, with
                    // RemoveIndAction attached to the confirm button.
                    checkBox.isChecked = true
                    ConfirmDialog(fragment.requireContext()).apply {
                        setMessage("您确定要取消该项落实吗？")
                        setOnConfirm(RemoveIndAction(fragment, node))
                    }.show()
                }
            }

            1 -> {
                val binding = target as ItemDisIndBinding
                val adapter = adapter as PpcIndFragment.PpcIndAdapter
                val fragment = owner as PpcIndFragment
                val node = node as IndNode
                if (binding.cbSelect.isChecked) {
                    adapter.showDetailedDialog(fragment.ppcService, node)
                }
            }

            else -> {
                val checkBox = target as AppCompatCheckBox
                val activity = owner as PpcSitOneActivity
                val code = node as String
                val adapter = adapter as PpcSitOneActivity.DisSitAdapter
                if (checkBox.isChecked) {
                    activity.sitMap[code] = "t"
                    SitRules.applySitRules(
                        code = code,
                        sitMap = activity.sitMap,
                    )
                } else {
                    activity.sitMap.remove(code)
                }
                // Re-run on every toggle with the activity's disBase, sitMap and selectedCodes,
                // the same inputs used at load time.
                FieldVisibilityRules(
                    null,
                    null,
                    activity.disBase,
                    activity.sitMap,
                    activity.selectedCodes,
                    null
                ).applyLinkageRules()
                // Posted 200 ms later on the view's handler instead of run inside this callback;
                // redraws every row so ticks, icons, colours and clickability follow the new
                // state.
                checkBox.postDelayed({ adapter.notifyDataSetChanged() }, 200)
            }
        }
    }
}
