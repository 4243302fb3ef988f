/*
 * Dismisses the given SubmitDialog on click and then runs the optional callback, if there is one.
 * Both branches of the action switch do the same, so every action value gives that result.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View

class DialogDismissListener(
    private val dialog: SubmitDialog,
    private val callback: (() -> Unit)?,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                callback?.invoke()
            }

            else -> {
                dialog.dismiss()
                callback?.invoke()
            }
        }
    }
}
