/*
 * Handles a click on an indicator row by reading the row checkbox's state and, when it is checked,
 * asking the adapter to show the item's detail dialog with the fragment's disabled value. The two
 * public constructors differ only in parameter order, and that order alone picks mode 0 or mode 1.
 */
package com.welrevex.mvi.ui.fragment

import android.view.View
import com.welrevex.mvi.databinding.ItemDisIndBinding
import com.welrevex.mvi.ui.adapter.node.IndNode

/**
 * [type] 0 also records or removes the item in the fragment's indicator map; 1 only binds checked items.
 */
class DisabledIndClickListener private constructor(
    private val type: Int,
    private val binding: ItemDisIndBinding,
    private val fragment: DisIndFragment,
    private val item: IndNode,
    private val adapter: DisIndFragment.DisIndAdapter
) : View.OnClickListener {

    constructor(binding: ItemDisIndBinding, fragment: DisIndFragment, item: IndNode, adapter: DisIndFragment.DisIndAdapter) :
            this(0, binding, fragment, item, adapter)

    constructor(binding: ItemDisIndBinding, adapter: DisIndFragment.DisIndAdapter, fragment: DisIndFragment, item: IndNode) :
            this(1, binding, fragment, item, adapter)

    override fun onClick(v: View?) {
        val cb = binding.cbSelect

        if (type == 0) {
            if (cb.isChecked) {
                fragment.run {
                    // Only the key matters in the map; unchecking removes the same code, so
                    // checking and then unchecking leaves no entry for it.
                    indMap[item.code] = "t"
                    adapter.showDetailDialog(disabled, item)
                }
            } else {
                fragment.indMap.remove(item.code)
            }
        } else {
            if (cb.isChecked) {
                fragment.disabled.run {
                    adapter.showDetailDialog(this, item)
                }
            }
        }
    }
}
