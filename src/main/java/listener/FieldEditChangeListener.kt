package listener

import android.text.Editable
import android.text.TextWatcher
import format.LabelFormatter
import net.welrevex.zhlf.ui.activity.staff.UserInfoPerfectActivity

/** Checks a profile field while it is typed: an ID number or phone number must be valid. */
class FieldEditChangeListener(private val activity: UserInfoPerfectActivity, private val code: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()?.trim() ?: ""
        val error = when {
            text.isEmpty() -> null
            code == "identNum" && !LabelFormatter.isIdentNum(text) -> "身份证号码格式不正确"
            code == "phone" && !LabelFormatter.isPhoneNumber(text) -> "电话号码格式不正确"
            else -> null
        }
        activity.selnameTIL.error = error
        activity.confirm.isEnabled = error == null
    }
}
