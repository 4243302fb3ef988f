/*
 * Binds DisCode items into ItemRadBinding rows for the shared radio-style list adapter, showing
 * each item's name in the base text color and hiding the selection marker.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ItemRadBinding
import com.welrevex.mvi.ui.adapter.CommonRadAdapter

class DisCodeAdapter(context: Context) : CommonRadAdapter<Any?>(0) {
    override fun convert(holder: BaseDataBindingHolder<ItemRadBinding>, item: Any?) {
        // This cast throws a ClassCastException for a non-DisCode item.
        item as DisCode
        // A null dataBinding leaves the row unbound.
        holder.dataBinding?.apply {
            tvName.text = item.name
            // Color and marker visibility are set on every bind, so a reused holder does not carry
            // them over from an earlier item.
            tvName.setTextColor(ContextCompat.getColor(context, R.color.text_base_color))
            tvSelected.visibility = View.GONE
        }
    }
}
