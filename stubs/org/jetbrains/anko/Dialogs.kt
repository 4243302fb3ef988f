// Stand-in for the parts of Anko (org.jetbrains.anko, JCenter only) the app calls: alert and selector dialogs.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment

class AlertBuilder<out D : DialogInterface>(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)
    var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }
    var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }
    fun positiveButton(text: String, onClicked: (DialogInterface) -> Unit) { builder.setPositiveButton(text) { d, _ -> onClicked(d) } }
    fun negativeButton(text: String, onClicked: (DialogInterface) -> Unit) { builder.setNegativeButton(text) { d, _ -> onClicked(d) } }
    fun positiveButton(textResource: Int, onClicked: (DialogInterface) -> Unit) = positiveButton(ctx.getString(textResource), onClicked)
    fun negativeButton(textResource: Int, onClicked: (DialogInterface) -> Unit) = negativeButton(ctx.getString(textResource), onClicked)
    fun build(): AlertDialog = builder.create()
    fun show(): AlertDialog = builder.show()
}

/**
 * A fixed label, where Anko's yesButton uses the platform string android.R.string.yes.
 */
fun AlertBuilder<*>.yesButton(handler: (DialogInterface) -> Unit) = positiveButton("确定", handler)
/**
 * Likewise a fixed label in place of Anko's android.R.string.no.
 */
fun AlertBuilder<*>.noButton(handler: (DialogInterface) -> Unit) = negativeButton("取消", handler)

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder<DialogInterface>.() -> Unit)? = null): AlertBuilder<DialogInterface> =
    AlertBuilder<DialogInterface>(this).apply {
        if (title != null) this.title = title
        this.message = message
        init?.invoke(this)
    }

fun Fragment.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder<DialogInterface>.() -> Unit)? = null) =
    requireContext().alert(message, title, init)

fun Context.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this).apply {
        if (title != null) setTitle(title)
        setItems(items.toTypedArray()) { d, which -> onClick(d, which) }
    }.show()
}

fun Fragment.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) =
    requireContext().selector(title, items, onClick)
