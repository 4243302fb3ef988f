package listener

import android.view.View
import android.widget.EditText
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.activity.staff.UserInfoPerfectActivity
import com.welrevex.mvi.view.SettingBar
import per.goweii.anylayer.Layer

/**
 * Confirm of a profile field's input dialog: keeps a non-empty, valid input in the profile, shows
 * it on the field's row and closes the dialog.
 */
class FieldEditConfirmListener(private val activity: UserInfoPerfectActivity, private val code: String) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        val text = layer.getView<EditText>(R.id.selName)?.text?.toString()?.trim() ?: ""
        if (text.isEmpty() || activity.selnameTIL.error != null) return
        val info = activity.userAidInfo
        val row = when (code) {
            "name" -> { info.name = text; R.id.name }
            "identNum" -> { info.identNum = text; R.id.identNum }
            "phone" -> { info.phone = text; R.id.phone }
            else -> { info.workUnit = text; R.id.workUnit }
        }
        activity.findViewById<SettingBar>(row)?.setRightText(text)
        layer.dismiss(true)
    }
}
