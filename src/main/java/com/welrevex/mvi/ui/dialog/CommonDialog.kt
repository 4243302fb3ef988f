/*
 * Builds a centered, screen-wide dialog from the common layout, with a title, cancel text and
 * confirm button that are each found by id on first use. Callers set the title and cancel text,
 * then attach callbacks through setCancelListener or setConfirmListener. Both wrap the callback in
 * a ConfirmDialogDismissListener, so a click dismisses the dialog before the callback runs.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.click.ViewClickHandler
import com.welrevex.mvi.R
import com.welrevex.mvi.view.SmartTextView
import screen.ScreenInfo

abstract class CommonDialog(context: Context) : BaseDialog(context) {
    val containerLayout by lazy { findViewById<View>(R.id.ll_ui_container) }
    val titleView by lazy { findViewById<SmartTextView>(R.id.tv_ui_title) }
    val cancelView by lazy { findViewById<TextView>(R.id.tv_ui_cancel) }
    val lineView by lazy { findViewById<View>(R.id.v_ui_line) }
    @get:JvmName("confirmButtonView")
    private val confirmButton by lazy { findViewById<TextView>(R.id.tv_ui_confirm) }

    init {
        setContentView(R.layout.dialog_common)
        setWidth(ScreenInfo.instance.getScreenWidth())
        setGravity(Gravity.CENTER)
        setOnClickListener(cancelView, confirmButton)
        cancelView?.setOnClickListener(ViewClickHandler(9, this))
        titleView?.text = ""
    }

    fun getConfirmButton() = confirmButton

    fun setCancelText(text: String) {
        cancelView?.text = text
        // Empty cancel text hides the divider line. Any other text, such as "No", shows it.
        lineView?.visibility = if ("".equals(text.toString())) View.GONE else View.VISIBLE
    }

    fun setCancelListener(callback: () -> Unit) {
        cancelView?.setOnClickListener(ConfirmDialogDismissListener(this as ConfirmDialog, callback, 0))
    }

    /**
     * Returns this so the call can be chained.
     */
    open fun setConfirmListener(callback: () -> Unit): CommonDialog {
        getConfirmButton()?.setOnClickListener(ConfirmDialogDismissListener(this as ConfirmDialog, callback, 1))
        return this
    }

    fun setTitle(title: String) {
        titleView?.apply { text = title }
    }
}
