package helper

import android.view.View
import android.widget.EditText
import net.welrevex.zhlf.R
import per.goweii.anylayer.b_2
import util.ResultCallback

/** OK of a field's input dialog: a text without error closes the dialog and goes to handler. */
class ResultListener(private val handler: ResultCallback<Any?>) : b_2.e_2 {
    override fun a(layer: b_2, v: View) {
        if (DictPickerHelper.inputLayout.error != null) return
        val text = layer.e<EditText>(R.id.selName)?.text?.toString() ?: ""
        layer.dismiss()
        handler.onResult(text)
    }
}
