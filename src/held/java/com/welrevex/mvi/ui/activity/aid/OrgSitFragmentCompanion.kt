/*
 * Clicking shows the given text in a tip popup anchored to the anchor view. The message view gets
 * the text and scrolling, and the close view dismisses the popup.
 */
package com.welrevex.mvi.ui.activity.aid

import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.ui.popup.TipPopup

class OrgSitFragmentCompanion(
    val text: String,
    val activity: AidApplyListActivity,
    val anchor: AppCompatTextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // An empty text opens no popup at all.
        if (text.isEmpty()) return
        TipPopup(activity)
            .apply {
                messageView.value?.text = text
                // The scrolling movement lets a text longer than the message view scroll inside
                // it.
                messageView.value?.movementMethod = ScrollingMovementMethod()
                // The close button runs the callback and closes the popup
                val black: () -> Unit = {}
                closeView.value?.setOnClickListener {
                    black()
                    dismiss()
                }
            }
            .show(anchor)

    }
}
