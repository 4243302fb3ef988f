/*
 * Holds a non-cancelable SMS form dialog whose countdown, cancel and confirm views are wired in
 * init to click listeners that receive this dialog.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.view.CountdownView

class SmsDialog(context: Context) : BaseDialog(context) {
    private val defaultText: String = ""
    val tvTitle: TextView? by lazy { findViewById(R.id.tv_title) }
    val tvCancel: TextView? by lazy { findViewById(R.id.tv_cancel) }
    val tvConfirm: TextView? by lazy { findViewById(R.id.tv_confirm) }
    val etPhone: EditText? by lazy { findViewById(R.id.et_phone) }
    val etCode: EditText? by lazy { findViewById(R.id.et_code) }
    val countDown: CountdownView? by lazy { findViewById(R.id.cv_safe_countdown) }

    var confirmCallback: ((String, String) -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_sms)
        // Back presses and outside taps cannot dismiss it.
        setCancelable(false)
        // Each listener gets this dialog and its own index: 0 for the countdown, 1 for cancel, 2
        // for confirm; the lazy views resolve here, after setContentView.
        getCountdownView()?.setOnClickListener(SmsDialogClickListener(this, 0))
        tvCancel?.setOnClickListener(SmsDialogClickListener(this, 1))
        tvConfirm?.setOnClickListener(SmsDialogClickListener(this, 2))
    }

    fun getCountdownView() = countDown
    fun getDefaultText() = defaultText
}
