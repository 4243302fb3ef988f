/*
 * Forwards a preview of the given image URL to the activity's previewImage helper for the owner.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity

class OrgPreviewAction(private val owner: AidApplyInfoActivity) : (String) -> Unit {
    override fun invoke(url: String) = AidApplyInfoActivity.previewImage(owner, url)
}
