/*
 * Wraps AppCompatDialog with helpers that act on its window, plus a self-typed Builder for
 * subclasses. The Builder keeps its own content view, apart from any dialog, so its findViewById
 * gives null until a setContentView call. create() then puts that view into a plain BaseDialog.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog

/**
 * 对话框基类: a dialog with show/dismiss helpers; the Builder holds the content view its lookups read.
 */
open class BaseDialog(context: Context) : AppCompatDialog(context) {

    fun showDialog() {
        show()
    }

    fun dismissDialog() {
        // Dismisses only while showing, so a second call, or one before show, does nothing.
        if (isShowing) dismiss()
    }

    fun setContentLayout(@LayoutRes id: Int) = setContentView(id)

    fun setWidth(width: Int) {
        // Only the width is set; the height always wraps the content.
        window?.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    /** Makes this dialog the click listener of the views, when it is one. */
    fun setOnClickListener(vararg views: View?) {
        // A view that is null is skipped.
        views.forEach { it?.setOnClickListener(this as? View.OnClickListener) }
    }

    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(val context: Context) {
        var contentView: View? = null
            private set

        fun setContentView(@LayoutRes id: Int): B {
            contentView = LayoutInflater.from(context).inflate(id, null, false)
            // This cast holds only when B is the subclass itself, as LoadingDialog.Builder
            // declares it.
            return this as B
        }

        fun setContentView(view: View): B {
            contentView = view
            return this as B
        }

        fun <V : View> findViewById(@IdRes id: Int): V? = contentView?.findViewById(id)

        open fun create(): BaseDialog = BaseDialog(context).also { dialog ->
            contentView?.let { dialog.setContentView(it) }
        }
    }
}
