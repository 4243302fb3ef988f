/*
 * Applies a picked item to the current application: it copies the code, sets productCustom to "1"
 * or "2", shows or hides the required buyTheWay field to match, then saves the item and redraws
 * both sections.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import android.view.View
import com.welrevex.mvi.entity.AidCode

/**
 * 选择项目后的回调
 */
internal class SelectItemCallback(
    private val owner: AidApplyInfoActivity
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        (it as AidCode)
        // Nothing happens when the model or its application is null.
        owner.aidModel?.aidApply?.let { aidApply ->

            aidApply.code = it.code
            // Both spellings become "1". Any other value becomes "2" and clears buyTheWay, so the
            // hidden field keeps no old answer.
            if (it.productCustom == "成品" || it.productCustom == "1") {
                it.productCustom = "1"
                owner.binding.aidBuyTheWay.let { view ->
                    view.visibility = View.VISIBLE
                    view.setRequired(true)
                }
            } else {
                it.productCustom = "2"
                aidApply.buyTheWay = ""
                owner.binding.aidBuyTheWay.let { view ->
                    view.visibility = View.GONE
                    view.setRequired(false)
                }
            }
            owner.aidModel?.aidCode = it
            owner.setAidCodeInfo(owner.binding)
            owner.setAidApplyInfo(owner.binding)

        }
    }
}
