/*
 * Form row with a title, a value, an optional description and a checkbox, inflated from its layout
 * and set up from the title and required attributes. Tapping the value opens a free-text
 * InputDialog when disCode has no dictType, and otherwise a RadDialog listing the dictionary
 * entries for that type. Both dialog callbacks pass disCode's code and the chosen value to
 * listener. The view does not write the value itself; that is left to setValue, so disCode has to
 * be set before the value is tapped.
 */
package com.welrevex.mvi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.ui.dialog.InputDialog
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.util.DaoProvider

class AidApplyItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleLayout(context, attrs, defStyleAttr) {

    /**
     * Its code is read with !! in both callbacks, so a null disCode or code throws once a choice
     * is made.
     */
    var disCode: DisCode? = null
    var listener: ((String, String) -> Unit)? = null

    /**
     * Resolved on first use, after the inflate in init; !! throws if the layout lacks the id.
     */
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val tvValue by lazy { findViewById<TextView>(R.id.tv_value)!! }
    private val tvDesc by lazy { findViewById<TextView>(R.id.tv_desc)!! }
    private val cb by lazy { findViewById<CheckBox>(R.id.cb)!! }

    init {
        // Must run before the attributes are read, since the title and the required star go to
        // views from this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aid_applya_item, this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.AidApplyItemView)
        if (array.hasValue(R.styleable.AidApplyItemView_title)) {
            tvTitle?.text = array.getString(R.styleable.AidApplyItemView_title)
        }
        if (array.hasValue(R.styleable.AidApplyItemView_required)) {
            setRequired(array.getBoolean(R.styleable.AidApplyItemView_required, false))
        }
        array.recycle()

        tvValue.setOnClickListener {
            // isNullOrEmpty is also true when disCode is null, so that case opens the input
            // dialog.
            if (disCode?.dictType.isNullOrEmpty()) showInpDialog() else showRadDialog()
        }
    }

    private fun showInpDialog() {
        InputDialog(context, disCode?.code ?: "", 0).apply {
            setTitle(disCode?.name ?: "")
            setCallback(AidApplyItemViewShowInpDialogCallback(this@AidApplyItemView))
        }.show()
    }

    private fun showRadDialog() {
        // The entries are the dictionary of the item's type; the current value is highlighted.
        RadDialog(context, disCode?.remark).apply {
            setTitleText(disCode?.name ?: "")
            // dictType!! holds here because this path only runs when dictType is non-empty.
            setItems(DaoProvider.getDictDao2().getDictListFromDataType(disCode?.dictType!!).toMutableList())
            callBack = AidApplyItemViewShowRadDialogCallback(this@AidApplyItemView)
        }.show()
    }

    /** The picked dictionary entry becomes the item's value. */
    class AidApplyItemViewShowRadDialogCallback(private val view: AidApplyItemView) : (Any) -> Unit {
        override fun invoke(data: Any) {
            // Anything other than a Dict passed in throws ClassCastException.
            view.listener?.invoke(view.disCode?.code!!, (data as Dict).dataValue)
        }
    }

    /** The typed text becomes the item's value. */
    class AidApplyItemViewShowInpDialogCallback(private val view: AidApplyItemView) : (String) -> Unit {
        override fun invoke(text: String) {
            view.listener?.invoke(view.disCode?.code!!, text)
        }
    }

    fun isChecked(): Boolean = cb.isChecked

    fun showCheckBox() {
        cb.visibility = View.VISIBLE
    }

    fun setRequired(required: Boolean) {
        if (required) {
            ContextCompat.getDrawable(context, R.drawable.ic_star)?.let {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
            }
        } else {
            // Zero ids clear all four compound drawables, which removes the star.
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun setDesc(desc: String?) {
        tvDesc.text = desc
        tvDesc.visibility = View.VISIBLE
    }

    fun setValue(value: String?) {
        tvValue.text = value
        // Only a non-empty value ticks the box; an empty one leaves its earlier state.
        if (!value.isNullOrEmpty()) {
            cb.isChecked = true
        }
    }

    fun setEditable(flag: Boolean) {
        // Disabling the value view stops either dialog from opening.
        tvValue.isEnabled = flag
        cb.isClickable = flag
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
