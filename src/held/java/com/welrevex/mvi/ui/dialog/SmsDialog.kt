package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.view.CountdownView

class SmsDialog {

    /**
     * Each view is looked up on first access. It is null if the inflated layout has no view with
     * that id.
     */
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val tvTitle: TextView? by lazy { findViewById(R.id.tv_title) }
        private val tvCancel: TextView? by lazy { findViewById(R.id.tv_cancel) }
        private val tvConfirm: TextView? by lazy { findViewById(R.id.tv_confirm) }
        private val etPhone: EditText? by lazy { findViewById(R.id.et_phone) }
        private val etCode: EditText? by lazy { findViewById(R.id.et_code) }
        private val countDown: CountdownView? by lazy { findViewById(R.id.cv_safe_countdown) }
    }
}
