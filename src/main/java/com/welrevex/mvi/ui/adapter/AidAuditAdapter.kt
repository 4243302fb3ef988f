/*
 * Binds a list of audit form rows, each an AidAudit, choosing per row one of four widget sets by
 * item.type: text inputs for "inp", a pair of check boxes for "chk", and a clickable text value
 * for "rad" and "date". Every bind resets all widgets, fills only the one matching the type, then
 * attaches fresh listeners tied to that item. Row edits then reach the item and
 * valueChangeListener as a (code, value) pair. setAllEditable changes the editable flag of every
 * item and rebinds all rows, and the date and dict dialog callbacks in this package write into the
 * same tvValue and report through the same listener.
 */
package com.welrevex.mvi.ui.adapter

import android.annotation.SuppressLint
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ViewAuditItemBinding
import com.welrevex.mvi.entity.AidAudit
import com.welrevex.mvi.util.AppUtils

class AidAuditAdapter :
    BaseQuickAdapter<AidAudit, BaseDataBindingHolder<ViewAuditItemBinding>>(R.layout.view_audit_item) {

    /**
     * Set from a string by setSelectedIndexFromString; it starts at DEFAULT_VALUE.
     */
    var selectedIndex: Int = DEFAULT_VALUE
    /**
     * Receives the row's item.code and its new value: "1", "0" or "" from onOptionChecked, or
     * whatever the dialog callbacks in this package pass.
     */
    var valueChangeListener: ((String, String) -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Maps the check box pair to a stored value: checkFail gives "1", checkPass gives "0", and
     * neither gives "". checkFail is tested first, so it wins if both are checked. The value is
     * written to item.selValue before the listener is told.
     */
    fun ViewAuditItemBinding.onOptionChecked(item: AidAudit) {
        val selValue = when {
            checkFail.isChecked -> "1"
            checkPass.isChecked -> "0"
            else -> ""
        }
        item.selValue = selValue
        valueChangeListener?.invoke(item.code, selValue)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewAuditItemBinding>, item: AidAudit) {
        with(holder) {
            dataBinding?.apply {
                try {
                    // The star marks required rows, and the else branch clears it, since a
                    // recycled holder may still carry the star of a previous row.
                    if (item.isRequired) {
                        val rightDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star)
                        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)
                    } else {
                        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    tvTitle.text = item.title

                    // Holders are recycled, so every widget is hidden and cleared first; otherwise
                    // a previous row's widget or value would stay visible. The listeners of the
                    // holder's previous bind come off before that, so the clearing does not reach
                    // its item and they do not pile up.
                    (etValue.tag as? TextWatcher)?.let { etValue.removeTextChangedListener(it) }
                    (etInput.tag as? TextWatcher)?.let { etInput.removeTextChangedListener(it) }
                    checkFail.setOnCheckedChangeListener(null)
                    checkPass.setOnCheckedChangeListener(null)
                    etValue.visibility = View.GONE
                    flagLayout.visibility = View.GONE
                    tvValue.visibility = View.GONE
                    inputLayout.visibility = View.GONE

                    etValue.setText("")
                    checkFail.isChecked = false
                    checkPass.isChecked = false
                    tvValue.text = ""

                    // Enabled state is reapplied on every bind, which is how setAllEditable
                    // reaches rows already on screen.
                    etValue.isEnabled = item.editable
                    checkFail.isEnabled = item.editable
                    checkPass.isEnabled = item.editable
                    tvValue.isEnabled = item.editable
                    etInput.isEnabled = item.editable

                    // A type outside these four leaves all value widgets hidden, so only the title
                    // shows.
                    when (item.type) {
                        "inp" -> {
                            // Only the subsidyAll code uses the separate etInput layout; every
                            // other "inp" row uses etValue.
                            if (item.code == "subsidyAll") {
                                inputLayout.visibility = View.VISIBLE
                                etInput.hint = item.title
                                etInput.setText(item.selValue)
                            } else {
                                etValue.visibility = View.VISIBLE
                                etValue.hint = item.title
                                val value = item.selValue
                                // Titles containing that character restrict etValue to the
                                // pattern's character range. The pattern is cleared otherwise so a
                                // recycled holder does not keep it.
                                if (item.title.contains("人")) {
                                    etValue.inputRegex = "[\\u4e00-\\u9fa5]*"
                                } else {
                                    etValue.inputRegex = null
                                }
                                etValue.setText(value)
                            }
                        }
                        "chk" -> {
                            // Only the labels change for publicityFlag; the stored values stay "1"
                            // for checkFail and "0" for checkPass, matching onOptionChecked.
                            if (item.code == "publicityFlag") {
                                checkFail.text = "无异议"
                                checkPass.text = "有异议"
                            } else {
                                checkFail.text = "通过"
                                checkPass.text = "未通过"
                            }
                            flagLayout.visibility = View.VISIBLE
                            // Any other selValue leaves both boxes unchecked from the reset above.
                            // These lines run while no checked listener is attached, so they do
                            // not report back.
                            if (item.selValue == "1") {
                                checkFail.isChecked = true
                            }
                            if (item.selValue == "0") {
                                checkPass.isChecked = true
                            }
                        }
                        "rad" -> {
                            tvValue.visibility = View.VISIBLE
                            tvValue.hint = item.title
                            // "1" and "2" map to the two display labels; any other value, null
                            // included, shows an empty text.
                            val selValue = when {
                                item.selValue == "1" -> "线上"
                                item.selValue == "2" -> "线下"
                                else -> ""
                            }
                            tvValue.text = selValue
                        }
                        "date" -> {
                            tvValue.visibility = View.VISIBLE
                            tvValue.hint = item.title
                            // Keeps at most the first 10 characters, so a 23-character timestamp
                            // shows only its first 10. A null selValue sets null text.
                            tvValue.text = item.selValue?.let {
                                if (it.length > 10) it.substring(0, 10)
                                else it
                            }
                        }
                    }

                    // Listeners are attached only after the values above are set, so filling the
                    // fields does not fire them. Each watcher is kept in its view's tag so the
                    // next bind of this holder can remove it.
                    etValue.addTextChangedListener(
                        AidAuditNameWatcher(item, this@AidAuditAdapter).also { etValue.tag = it }
                    )
                    etInput.addTextChangedListener(
                        AidAuditAmountWatcher(this, this@AidAuditAdapter, item).also { etInput.tag = it }
                    )
                    // Check box listeners are replaced outright on the next bind, so no tag is
                    // needed for them.
                    checkFail.setOnCheckedChangeListener(
                        AuditCheckedListener(this, this@AidAuditAdapter, item, 0)
                    )
                    checkPass.setOnCheckedChangeListener(
                        AuditCheckedListener(this, this@AidAuditAdapter, item, 1)
                    )
                    // The row's type is passed along so one click listener serves both "rad" and
                    // "date" rows.
                    tvValue.setOnClickListener(
                        AuditValueClickListener(this, item, this@AidAuditAdapter, item.type)
                    )

                } catch (ex: Exception) {
                    // A failure stops the bind where it happened, so the remaining steps for that
                    // row, listeners included, are skipped.
                    ex.printStackTrace()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAllEditable(isEditable: Boolean) {
        data.forEach {
            it.editable = isEditable
            // Items with these four publicity codes stay read-only whatever isEditable is; other
            // codes with the same prefix follow isEditable.
            if (it.code.startsWith("publicity")) { // 公示相关项不可编辑
                if (it.code == "publicityFlag" ||
                    it.code == "publicityIdea" ||
                    it.code == "publicityDateStart" ||
                    it.code == "publicityDateEnd") {
                    it.editable = false
                }
            }
        }
        // Rebinds every row so convert applies the new editable flags to visible holders.
        notifyDataSetChanged()
    }

    fun setSelectedIndexFromString(value: String?) {  // 将字符串解析为选中索引
        // DEFAULT_VALUE is passed as the helper's fallback.
        selectedIndex = AppUtils.parseIntOrDefault(value, DEFAULT_VALUE)
    }
}
