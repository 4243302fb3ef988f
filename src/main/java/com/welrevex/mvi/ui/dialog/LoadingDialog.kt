/*
 * Shows dialog_loading, either directly or through its Builder. Both set the layout first, find
 * the message view lazily, and return themselves from setMessage for chaining.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.widget.TextView
import com.welrevex.mvi.R

/**
 * 加载中对话框: the wait message of dialog_loading; Back closes it.
 */
class LoadingDialog(context: Context) : BaseDialog(context) {

    /**
     * Lazy because it is declared before init sets the layout; an eager lookup here would run on a
     * dialog with no content.
     */
    private val messageView: TextView? by lazy { findViewById(R.id.tv_wait_message) }

    init {
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }

    fun hideDialog() = dismissDialog()

    fun setMessage(text: CharSequence?): LoadingDialog {
        messageView?.text = text
        return this
    }

    /** The Builder form of the same dialog. */
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val messageView: TextView? by lazy { LoadingDialogMessageViewLookup(this).invoke() }

        init {
            setContentView(R.layout.dialog_loading)
        }

        fun setMessage(text: CharSequence?): Builder {
            messageView?.text = text
            return this
        }
    }
}
