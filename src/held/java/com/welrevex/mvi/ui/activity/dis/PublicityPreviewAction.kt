package com.welrevex.mvi.ui.activity.dis

class PublicityPreviewAction(private val owner: AidApplyInfoActivity) : (String) -> Unit {
    /**
     * A thin delegate: the url goes straight to owner.previewImage, untouched.
     */
    override fun invoke(url: String) = owner.previewImage(url)
}
