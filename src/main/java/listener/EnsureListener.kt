package listener

import android.view.View
import android.widget.EditText
import utils.AesUtils
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.activity.staff.DisRecordAddActivity
import per.goweii.anylayer.Layer

/** OK of the new record's ID number dialog: asks the server whether the person may be added (Get_Base_Status). */
class EnsureListener(private val activity: DisRecordAddActivity) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        val text = layer.getView<EditText>(R.id.selName)?.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) return
        activity.identNum = text
        activity.getViewModel().getOtherData(
            linkedMapOf("ID" to "", "IdentNum" to AesUtils.encrypt(text), "param" to "Get_Base_Status")
        )
    }
}
