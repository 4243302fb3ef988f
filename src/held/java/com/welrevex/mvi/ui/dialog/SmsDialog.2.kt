package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.view.CountdownView

class SmsDialog(context: Context) : BaseDialog(context) {
    private val defaultText: String = ""
    val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    val etPhone by lazy { findViewById<EditText>(R.id.etPhone) }
    val etCode by lazy { findViewById<EditText>(R.id.etCode) }
    val countDown by lazy { findViewById<CountdownView>(R.id.countDown) }
    val tvConfirm by lazy { findViewById<TextView>(R.id.tvConfirm) }

    var confirmCallback: ((String, String) -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    init {
        setContentLayout(R.layout.dialog_sms)
        setCancelable(false)
        getCountdownView()?.setOnClickListener(SmsDialogClickListener(this, 0))
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(SmsDialogClickListener(this, 1))
        tvConfirm?.setOnClickListener(SmsDialogClickListener(this, 2))
    }

    fun getCountdownView() = countDown
    fun getDefaultText() = defaultText
}
