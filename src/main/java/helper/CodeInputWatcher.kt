package helper

import android.text.Editable
import android.text.TextWatcher
import format.LabelFormatter

/** Checks a committee field while it is typed (ID number, phone, Chinese name) and shows the dial icon for a text. */
class CodeInputWatcher(private val code: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        DictPickerHelper.inputLayout.error = when {
            text.isEmpty() -> null
            code == "identNum" && !LabelFormatter.isIdentNum(text) -> "无效的身份证号！"
            (code == "mobilePhone" || code == "phone") && !LabelFormatter.isPhoneNumber(text) -> "无效的电话号码！"
            code == "name" && !LabelFormatter.isChinese(text) -> "只能输入汉字！"
            else -> null
        }
        DictPickerHelper.bindInput(s)
    }
}
