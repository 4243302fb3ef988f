package helper

import android.content.Intent
import android.net.Uri
import android.view.View
import utils.ToastUtil

/** Click handlers of the committee form's input dialog. */
object ClickHandlers {
    /** Dials the number typed in the dialog. */
    @JvmField
    val ivPhoneClick = View.OnClickListener { v ->
        try {
            v.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${DictPickerHelper.input.text}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            ToastUtil.showToast("拨号失败！")
        }
    }
}
