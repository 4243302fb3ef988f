package listener

import android.view.View
import per.goweii.anylayer.Layer

/** OK on the result of a deletion: closes the result and the screen of the deleted record. */
class ConfirmClickListener(private val layer: Layer) : View.OnClickListener {
    override fun onClick(v: View?) {
        layer.dismiss()
        layer.activity()?.finish()
    }
}
