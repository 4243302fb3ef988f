package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity
import com.welrevex.mvi.entity.AidFile

class OtherResultAction(
    private val aidFiles: List<AidFile>,
    private val owner: AidApplyInfoActivity
) : () -> Unit {

    override fun invoke() {
        // Files with these photo flags are left out of the model
        val blackLs = setOf("211", "212", "311")
        aidFiles.filterNot { it.photoFlag in blackLs }
            .let { owner.aidModel?.aidFile = it }
        owner.setPhotoViews(owner.binding)
    }
}
