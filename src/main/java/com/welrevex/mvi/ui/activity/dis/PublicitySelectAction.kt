/*
 * Forwards a photo pick for the given photo flag to the owner activity's selectPhoto method.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity

class PublicitySelectAction(private val owner: AidApplyInfoActivity) : (String) -> Unit {
    override fun invoke(photoFlag: String) {
        owner.selectPhoto(photoFlag)
    }
}
