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

/**
 * Form row with a title, a tappable value, an optional description and a hidden checkbox.
 */
class AidApplyItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleLayout(context, attrs, defStyleAttr) {

    var disCode: DisCode? = null
    var listener: ((String, String) -> Unit)? = null

    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val tvValue by lazy { findViewById<TextView>(R.id.tv_value)!! }
    private val tvDesc by lazy { findViewById<TextView>(R.id.tv_desc)!! }
    private val cb by lazy { findViewById<CheckBox>(R.id.cb)!! }

    init {
        // Must run before the lazy view lookups below are first touched, or findViewById finds
        // nothing.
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
            // A null or empty typeCode opens free-text input. Otherwise the value is picked from
            // the dictionary of that type.
            if (disCode?.dictType.isNullOrEmpty()) showInpDialog() else showRadDialog()
        }
    }

    private fun showInpDialog() {
        InputDialog(context).apply {
            // disCode and its code must be set before a result arrives, because the !! throws
            // otherwise.
            onResult = { result: Any ->
                val value = result.toString()
                listener?.invoke(disCode?.code!!, value)
            }
        }.show()
    }

    private fun showRadDialog() {
        RadDialog(context, disCode?.dictType).apply {
            onSelect = { dict: Dict ->
                listener?.invoke(disCode?.code!!, dict.dataValue)
            }
        }.show()
    }

    fun isChecked(): Boolean = cb.isChecked

    fun showCheckBox() {
        cb.visibility = View.VISIBLE
    }

    /**
     * The star is placed at the end of the title. Passing false clears every compound drawable on
     * the title.
     */
    fun setRequired(required: Boolean) {
        if (required) {
            ContextCompat.getDrawable(context, R.drawable.ic_star)?.let {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
            }
        } else {
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun setDesc(desc: String?) {
        tvDesc.text = desc
        // Shown even when desc is null or empty.
        tvDesc.visibility = View.VISIBLE
    }

    fun setValue(value: String?) {
        tvValue.text = value
        // Only ever checks the box. An empty value leaves an earlier check in place.
        if (!value.isNullOrEmpty()) {
            cb.isChecked = true
        }
    }

    fun setEditable(flag: Boolean) {
        tvValue.isEnabled = flag
        // Stops checkbox toggling but leaves its current state unchanged.
        cb.isClickable = flag
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
