package helper

import android.view.View
import android.widget.EditText
import net.welrevex.zhlf.R
import per.goweii.anylayer.Layer
import util.ResultCallback

/** OK of a field's input dialog: a text without error closes the dialog and goes to handler. */
class ResultListener(private val handler: ResultCallback<Any?>) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        if (DictPickerHelper.inputLayout.error != null) return
        val text = layer.getView<EditText>(R.id.selName)?.text?.toString() ?: ""
        layer.dismiss()
        handler.onResult(text)
    }
}
