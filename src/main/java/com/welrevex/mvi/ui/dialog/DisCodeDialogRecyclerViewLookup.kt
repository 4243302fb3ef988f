/*
 * Finds the DisCodeSelectDialog's RecyclerView with id recycler_view at call time and returns the
 * nullable result.
 */
package com.welrevex.mvi.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import com.welrevex.mvi.R

class DisCodeDialogRecyclerViewLookup(
    private val dialog: DisCodeSelectDialog
) : () -> RecyclerView? {
    override fun invoke(): RecyclerView? {
        return dialog.findViewById<RecyclerView>(R.id.recycler_view)
    }
}
