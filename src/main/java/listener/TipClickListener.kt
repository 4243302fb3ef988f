package listener

import android.view.View
import utils.ToastUtil

/** Shows a requirement's tip text. */
class TipClickListener(private val text: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtil.showTipDialog(text) {}
    }
}
