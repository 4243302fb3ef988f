/*
 * Binds photo slots, each showing an image, its name, and a star when the photo is required. The
 * image source is picked from item.url, and every bind resets size, text and star so recycled
 * holders show only the current item.
 */
package com.welrevex.mvi.ui.adapter

import androidx.core.content.ContextCompat
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemHomeBinding
import com.welrevex.mvi.entity.AidPhoto
import java.io.File

class AidPhotoAdapter :
    BaseQuickAdapter<AidPhoto, BaseDataBindingHolder<ItemHomeBinding>>(R.layout.item_home) {

    override fun convert(holder: BaseDataBindingHolder<ItemHomeBinding>, item: AidPhoto) {
        with(holder) {
            dataBinding?.apply {
                val url = item.url
                // A null or empty url shows the add image placeholder.
                if (url.isNullOrEmpty()) {
                    ivItemHome.load(R.mipmap.image_add_sel)
                } else {
                    // The prefix check also matches "https"; anything else is loaded as a local
                    // file path.
                    if (url.startsWith("http")) {
                        ivItemHome.load(url)
                    } else {
                        val file = File(url)
                        ivItemHome.load(file)
                    }
                }
                val lp = ivItemHome.layoutParams
                // Layout params are in pixels, so the image is 120 by 120 pixels whatever the
                // screen density.
                lp.width = 120
                lp.height = 120
                ivItemHome.layoutParams = lp
                tvItemHome.text = item.photoName
                tvItemHome.textSize = 12f
                // The else branch clears a star left by a recycled holder.
                if (item.requiredFlag) {
                    val rightDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star)
                    tvItemHome.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)
                } else {
                    tvItemHome.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }
}
