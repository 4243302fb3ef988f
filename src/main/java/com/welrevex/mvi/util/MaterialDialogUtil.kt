package com.welrevex.mvi.util

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

/** Material dialogs the lists open (e.g. the shop choice of an approved aid). */
class MaterialDialogUtil(private val context: Context) {
    /** One choice of items; the callback gets the dialog, the chosen text and its index. */
    fun singleChose(items: List<String>, title: String, callback: (MaterialDialog, CharSequence, Int) -> Unit) {
        MaterialDialog(context).show {
            if (title.isNotEmpty()) title(text = title)
            listItems(items = items) { dialog, index, text -> callback(dialog, text, index) }
        }
    }
}
