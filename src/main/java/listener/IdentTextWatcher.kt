package listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import format.LabelFormatter

/** Checks the ID number while it is typed: OK is enabled only for a valid number. */
class IdentTextWatcher(private val til: TextInputLayout?, private val ensure: TextView?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val valid = LabelFormatter.isIdentNum(s?.toString()?.trim() ?: "")
        til?.error = if (valid) null else "无效的身份证号！"
        ensure?.isEnabled = valid
    }
}
