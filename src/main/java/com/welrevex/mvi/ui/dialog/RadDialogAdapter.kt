/*
 * Binds each Dict row of a RadDialog list. The row's dataName is shown in the base text color with
 * the selection mark hidden. When the entry's dataValue equals the dialog's non-empty getTitle()
 * value, the text is recolored and the mark is shown.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ItemRadBinding
import com.welrevex.mvi.ui.adapter.CommonRadAdapter

/**
 * Items are typed Any, but convert casts each one to Dict, so any other item type throws
 * ClassCastException.
 */
class RadDialogAdapter(private val ctx: Context, private val builder: RadDialog) : CommonRadAdapter<Any>(0) {
    override fun convert(holder: BaseDataBindingHolder<ItemRadBinding>, item: Any) {
        with(holder as BaseDataBindingHolder<*>) {
            (item as Dict).let { dict ->
                (dataBinding as ItemRadBinding?)?.run {
                    dict.dataName.run {
                        tvName.text = this
                        tvName.setTextColor(ContextCompat.getColor(ctx, R.color.text_base_color))
                        // Every row is reset here first, so a reused holder never keeps an earlier
                        // row's highlight.
                        tvSelected.visibility = View.GONE
                        // highlight the entry matching the current selection
                        if (dict.dataValue == builder.getTitle() && !builder.getTitle().isNullOrEmpty()) {
                            tvName.setTextColor(ContextCompat.getColor(ctx, R.color.vff5000))
                            tvSelected.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
