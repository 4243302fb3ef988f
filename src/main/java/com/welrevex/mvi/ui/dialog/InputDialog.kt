/*
 * Shows a single text field whose keyboard, length cap and validation rule are all chosen by
 * inputCode. At construction it inflates its own input layout into the CommonDialog container,
 * sets the input type and filters for that code, and registers itself as the field's TextWatcher.
 * After every edit, afterTextChanged clears the old error, then checks the text against the rule
 * for the code; on failure it shows a message and disables the confirm button, and on success it
 * enables it again. setConfirmListener passes the text to a callback and dismisses the dialog, and
 * limit is read only for the familySize and disableSize bounds.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welrevex.mvi.R
import com.welrevex.mvi.ext.isValidIdCard
import com.welrevex.mvi.ext.isValidPhone
import com.welrevex.mvi.util.toIntOr

// 输入框
class InputDialog(context: Context,private val inputCode: String, private val limit: Int?) : CommonDialog(context), TextWatcher {

    val inputLayout by lazy(InpDialogInputLayoutLookup(this))
    /**
     * The Lazy object is kept as its own property, while inputEt delegates to it, so other code
     * can reach the lazy holder as well as the view.
     */
    val editText = lazy(InpDialogInputEtLookup(this))
    val inputEt by editText
    var onConfirm: ((String) -> Unit)? = null
    private val confirmButton
        /**
         * A custom getter on a private property produces a getConfirmButton method, which would
         * clash on the JVM with the inherited getConfirmButton(); the JvmName gives it a different
         * name.
         */
        @JvmName("inputConfirmButton") get() = getConfirmButton()
    init {
        // attachToRoot is false so the view can be added by hand at index 1, right after the
        // container's first child. If containerLayout is not a ViewGroup, the inflated view is
        // never added.
        val inputSearchBuilder = LayoutInflater.from(this.context).inflate(R.layout.dialog_inp, containerLayout as? ViewGroup, false)
        (containerLayout as? ViewGroup)?.addView(inputSearchBuilder,1)
        inputEt?.addTextChangedListener(this)
        // Any exception while configuring the field is printed, and construction still finishes.
        try {
            when (inputCode) {
                "mobilephone","telephone","mobilePhone","recorderPhone","surveyPhone","agentPhone","inquirerPhone" -> {
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    // Setting filters replaces any filters already on the field, so for phone
                    // codes the 11-character cap is the only one.
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                }
                "disableNum" -> {
                    // Only disableNum also allows a decimal point.
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                "familySize", "disableSize" -> { inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER }
                "subsidy" -> {
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(7))
                }
                "postcode" -> {
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                }
                "associationSubsidy" -> {
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                }
                "specialSubsidy" -> {
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                }
                "phone" -> {
                    // The default input type stays so the hyphen can be typed. For example,
                    // "028-87654321" is exactly 12 characters.
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(12))
                }
                "trainTime" -> {
                    inputEt?.inputType = android.text.InputType.TYPE_CLASS_PHONE
                    inputEt?.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                }else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty text re-enables confirm, so an empty value can always be submitted. Each branch
     * returns right after its first failed check.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        inputLayout?.isErrorEnabled=false
        if (text.isEmpty()){
            confirmButton?.setEnabled(true)
            return
        }
        when (inputCode) {
            "name","inquirer","recorder","agentName","guardianName","principal","houserName" -> {
                // The text must consist only of characters in the CJK unified range or the one
                // extra code point listed in the pattern. Spaces, letters and digits are all
                // rejected.
                if (!text.matches("^([\\u4e00-\\u9fa5]|\\ue82d)+\$".toRegex())){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "只能输入汉字！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "contractTime","nativePlace","address","workUnit","position","otherGoodTypeRemark","remark" -> {
                if (!text.matches("^([\\u0391-\\uFFE5]|[a-zA-Z0-9]|[\\@\\%\\-\\+\\=\\.])+$".toRegex())){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "只能输入中文，字母和数字！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "phone" -> {
                // matches() needs the whole text to fit one of two forms: a 3-digit area code with
                // an 8-digit number, or a 4-digit area code with a 7-digit number. In both, the
                // number must start with 2 to 9. For example, "028-87654321" and "0816-2345678"
                // pass, but "028-12345678" fails.
                if (!text.matches("^((0[0-9]{2}\\-)+([2-9][0-9]{7}))|((0[0-9]{3}\\-)+([2-9][0-9]{6}))\$".toRegex())){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "无效的固话号码(格式：xxx-xxxxxxxx)！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "agentPhone","recorderPhone","mobilePhone","mobilephone","surveyPhone","telephone","inquirerPhone" -> {
                if (!isValidPhone(text)) {
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入正确的手机号码！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "subsidy" -> {
                // -1 is the fallback given to toIntOr, so a result of -1 is treated as
                // non-numeric.
                val value = text.toIntOr(-1)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入数字！"
                    return
                }
                // The range is inclusive: 1 and 100000 pass, while 0 fails.
                if (value !in 1..100_000){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "待遇补贴额应大于0小于100000！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "specialSubsidy" -> {
                val value = text.toIntOr(-1)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入数字！"
                    return
                }
                // The 5-character filter allows up to 99999, and this check lowers the cap to
                // 50000.
                if (value !in 1..50_000){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "残疾人工作专项补贴应大于0小于50000！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "associationSubsidy" -> {
                val value = text.toIntOr(-1)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入数字！"
                    return
                }
                if (value !in 1..5_000){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "协会工作专项补贴应大于0小于5000！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "trainTime" -> {
                val value = text.toIntOr(-1)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入数字！"
                    return
                }
                // The 4-character filter allows up to 9999, and this check lowers the cap to 300.
                if (value !in 1..300){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "每年培训时间应大于0小于300！"
                    return
                }
                confirmButton?.setEnabled(true)

            }
            "houseAveNum" -> {
                // init sets no input type for houseAveNum, so any character can reach this parse.
                val value = text.toIntOr(-1)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "输入值只能是数字"
                    return
                }
                if (value !in 1..300) {
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "人均住房面积应不小于1，且不大于最大允许值300"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "postcode" -> {
                // Together with the 6-character filter, this accepts exactly six digits, such as
                // "610000".
                if (!text.matches("[0-9]\\d{5}(?!\\d)".toRegex())){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入正确的邮政编码！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "familySize" -> {
                // Here the fallback is 0, so text that cannot be parsed becomes 0 and is judged by
                // the range check below.
                val value = text.toIntOr(0)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "输入值只能是数字"
                    return
                }
                // limit must be non-null here, or !! throws. With limit 2, the value 1 is rejected
                // and 2 to 10 pass. If limit is above 10, the range is empty and every value
                // fails.
                if (value !in limit!!..10) {
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "家庭人数应不小于家庭残疾人数${limit}，且不大于最大允许值10"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "disableSize" -> {
                val value = text.toIntOr(0)
                if (value == -1){
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "输入值只能是数字"
                    return
                }
                // 仅在数值不小于 1 时才与家庭人数比较
                if (value < 1 || value > limit!!) {
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "残疾人数应不小于1，且不大于家庭人数${limit}"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            "houserIdentNum","identNum" -> {
                if (!text.isValidIdCard()) {
                    confirmButton?.setEnabled(false)
                    inputLayout?.error = "请输入正确的身份证号！"
                    return
                }
                confirmButton?.setEnabled(true)
            }
            else -> {}
        }
    }

    /**
     * Only afterTextChanged does any work. The two other TextWatcher callbacks are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * The text is read when the button is clicked, not when the listener is set. Calling this
     * again replaces both the stored callback and the click handler.
     */
    fun setConfirmListener(listener: (String) -> Unit) {
        onConfirm = listener
        confirmButton?.setOnClickListener {
            onConfirm?.invoke(inputEt?.text.toString())
            dismiss()
        }
    }

    /**
     * This only forwards to setConfirmListener, so it behaves the same.
     */
    fun setCallback(listener: (String) -> Unit) = setConfirmListener(listener)

    /**
     * The no-argument form inherited from CommonDialog always throws NullPointerException, so the
     * confirm button can be wired only through the String-callback form.
     */
    override fun setConfirmListener(callback: () -> Unit): CommonDialog {
        throw NullPointerException()
    }

}
