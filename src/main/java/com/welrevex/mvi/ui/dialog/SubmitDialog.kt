/*
 * Shows a non-cancelable progress dialog that is switched to either an error or a success state
 * once a submission ends. setMessage renders HTML into the message view, while showError and
 * showSuccess set plain text and reveal the button whose listener gets the follow-up action.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.ext.fromHtmlText
import cn.pedant.SweetAlert.OptAnimationLoader
import com.pnikosis.materialishprogress.ProgressWheel
import cn.pedant.SweetAlert.SuccessTickView

class SubmitDialog(context: Context) : BaseDialog(context) {
    private val tvMsg: TextView? by lazy { findViewById(R.id.tv_msg) }
    private val progressWheel: ProgressWheel? by lazy { findViewById(R.id.pw_progressWheel) }
    private val successStv: SuccessTickView? by lazy { findViewById(R.id.stv_success) }
    private val errorIv: View? by lazy { findViewById(R.id.iv_error) }
    private val errorIvx: ImageView? by lazy { findViewById(R.id.iv_error_x) }
    private val btnEnsure: Button? by lazy { findViewById(R.id.btn_ensure) }

    init {
        setContentView(R.layout.dialog_submit)
        setCancelable(false)
    }

    fun setMessage(text: CharSequence) {
        tvMsg?.apply { setText(fromHtmlText(text.toString())) }
    }

    fun showError(message: String, action: (() -> Unit)?) {
        val anim1 = OptAnimationLoader.loadAnimation(context, R.anim.error_frame_in)
        // The cast throws if that animation resource does not load as an AnimationSet.
        val anim2 = OptAnimationLoader.loadAnimation(context, R.anim.error_x_in) as AnimationSet
        errorIv?.visibility = android.view.View.VISIBLE
        errorIvx?.visibility = android.view.View.VISIBLE
        // The error state hides the wheel, whereas showSuccess keeps it visible and fills it.
        progressWheel?.visibility = android.view.View.GONE
        errorIv?.startAnimation(anim1)
        errorIvx?.startAnimation(anim2)
        tvMsg?.text = message
        btnEnsure?.visibility = View.VISIBLE
        // The error and success paths build their button listener with indices 0 and 1
        // respectively, along with the optional action.
        btnEnsure?.setOnClickListener(DialogDismissListener(this, action, 0))
    }

    fun showSuccess(message: String? = null, action: (() -> Unit)? = null) {
        successStv?.visibility = android.view.View.VISIBLE
        successStv?.apply { startTickAnim() }
        progressWheel?.apply { stopSpinning();setProgress(1f) }
        // A null or empty message keeps the text already shown.
        if (message.isNullOrEmpty().not()) {
            tvMsg?.apply { text = message!! }
        }
        btnEnsure?.visibility = View.VISIBLE
        btnEnsure?.setOnClickListener(DialogDismissListener(this, action, 1))
    }
}
