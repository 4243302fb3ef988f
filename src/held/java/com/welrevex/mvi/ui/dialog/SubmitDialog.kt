package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.view.sweetAlert.ProgressWheel
import com.welrevex.mvi.view.sweetAlert.SuccessTickView

class SubmitDialog {

    /**
     * Every lookup is deferred to first use and may return null. Callers must handle a layout that
     * lacks any of these ids.
     */
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val tvMsg: TextView? by lazy { findViewById(R.id.tv_msg) }
        private val progressWheel: ProgressWheel? by lazy { findViewById(R.id.pw_progressWheel) }
        private val successStv: SuccessTickView? by lazy { findViewById(R.id.stv_success) }
        private val errorIv: View? by lazy { findViewById(R.id.iv_error) }
        private val errorIvx: ImageView? by lazy { findViewById(R.id.iv_error_x) }
        private val btnEnsure: Button? by lazy { findViewById(R.id.btn_ensure) }
    }
}
