/*
 * Builds home-screen tiles from maps whose Int key is passed to the image loader and whose value
 * is the label. For the tile labelled with main_xxtb, it queries getSynchroDisBase on a background
 * thread. Back on the UI thread, it either shows a badge on that tile's image or hides the badge.
 */
package com.welrevex.mvi.ui.adapter

import android.view.Gravity
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemHomeBinding
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import q.rorbin.badgeview.QBadgeView

class HomeItemAdapter :
    BaseQuickAdapter<Map<Int, String>, BaseDataBindingHolder<ItemHomeBinding>>(R.layout.item_home) {
    /**
     * One badge view serves every row of this adapter; lazy creation means context is first read
     * during a bind, not when the adapter is constructed.
     */
    private val syncBadgeView by lazy { QBadgeView(context) }
    override fun convert(holder: BaseDataBindingHolder<ItemHomeBinding>, item: Map<Int, String>) {
        val binding = holder.dataBinding
        binding?.let {
            item.forEach { entry ->
                val imageView = it.ivItemHome
                imageView.load(entry.key)
                it.tvItemHome.text = entry.value
                if (entry.value == context.getString(R.string.main_xxtb)) {
                    doAsync {
                        val account = AppUtils.getUnitCode()
                        // Runs inside doAsync; the unit code followed by "%" is the argument given
                        // to getSynchroDisBase.
                        val isBases = DaoProvider.getDisBaseDao2().getSynchroDisBase("$account%")
                        runOnUi {
                            imageView.post {
                                if (isBases.isNullOrEmpty()) {
                                    // A null or empty result hides the badge, but only when its
                                    // number is not already 0.
                                    if (syncBadgeView.badgeNumber != 0) syncBadgeView.hide(false)
                                } else {
                                    // A non-empty result binds the shared badge to this image with
                                    // number -1 rather than a count.
                                    syncBadgeView.bindTarget(imageView)
                                        .setBadgeGravity(Gravity.END or Gravity.TOP)
                                        .setBadgeNumber(-1).setBadgeTextSize(6f, true)
                                        .setShowShadow(true)
                                        .setOnDragStateChangedListener { _, _, _ -> }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
