/*
 * Inflates dialog_common through view binding and adds a message view, made in code, to its
 * container. Both buttons get their click handlers once, in init. Those handlers read the stored
 * callbacks at click time, so a callback can be set any time before the click and the last one set
 * wins. setPositiveListener, setOnConfirm and setConfirmListener all replace the same callback.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.DialogCommonBinding

/**
 * 确认对话框: title, message and the confirm / cancel buttons of dialog_common. A button first closes
 * the dialog, then runs its listener.
 */
class ConfirmDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogCommonBinding.inflate(layoutInflater)

    val messageView: TextView? = AppCompatTextView(context).apply {
        id = R.id.tv_message
        setPadding(48, 24, 48, 24)
    }

    /**
     * The !! throws while the dialog is built if the layout lacks the title or container id. A
     * missing button is only left without click handling.
     */
    private val titleView: TextView = binding.root.findViewById<TextView>(R.id.tv_ui_title)!!
    private val container: ViewGroup = binding.root.findViewById<ViewGroup>(R.id.ll_ui_container)!!

    val positiveButton: TextView? = binding.root.findViewById(R.id.tv_ui_confirm)

    val negativeButton: TextView? = binding.root.findViewById(R.id.tv_ui_cancel)

    private var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        // The message view comes from code, not from the layout, and takes the container's full
        // width and its own height.
        container.addView(messageView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        positiveButton?.setOnClickListener {
            // The dialog closes before the callback runs; with no callback set, the button only
            // closes it.
            dismiss()
            onPositive?.invoke()
        }
        negativeButton?.setOnClickListener {
            dismiss()
            onNegative?.invoke()
        }
    }

    fun getConfirmButton(): TextView? = positiveButton

    /**
     * Overrides Dialog.setTitle, so the text goes to the layout's title view.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setMessage(message: CharSequence?) {
        messageView?.text = message
    }

    fun setPositiveText(text: CharSequence?) {
        positiveButton?.text = text
    }

    fun setNegativeText(text: CharSequence?) {
        negativeButton?.text = text
    }

    fun setPositiveListener(listener: () -> Unit) {
        onPositive = listener
    }

    fun setNegativeListener(listener: () -> Unit) {
        onNegative = listener
    }

    fun setOnConfirm(listener: () -> Unit) = setPositiveListener(listener)

    fun setOnCancel(listener: () -> Unit) = setNegativeListener(listener)

    fun setConfirmListener(listener: () -> Unit) = setPositiveListener(listener)
}
