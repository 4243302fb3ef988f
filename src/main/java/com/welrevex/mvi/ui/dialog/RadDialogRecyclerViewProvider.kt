/*
 * Looks up the dialog's recycler_view list on each call, returning null when that view is not
 * found.
 */
package com.welrevex.mvi.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import com.welrevex.mvi.R

internal class RadDialogRecyclerViewProvider(private val dialog: RadDialog) : () -> RecyclerView? {
    override operator fun invoke(): RecyclerView? {
        return dialog.findViewById(R.id.recycler_view)
    }
}
