/*
 * Click listener that dismisses its owning dialog and then runs the caller's callback, whatever
 * kind value it was given.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View

class ConfirmDialogDismissListener(private val owner: ConfirmDialog, private val callback: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { owner.dismiss(); callback.invoke() }
            else -> { owner.dismiss(); callback.invoke() }
        }
    }
}
