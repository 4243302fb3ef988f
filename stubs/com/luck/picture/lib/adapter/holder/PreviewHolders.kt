// Stand-in for PictureSelector's preview holders (io.github.lucksiege:pictureselector): mPreviewEventListener is the holder's preview event listener.
package com.luck.picture.lib.adapter.holder

open class BasePreviewHolder {
    @JvmField var mPreviewEventListener: OnPreviewEventListener? = null

    interface OnPreviewEventListener {
        fun onBackPressed()
    }
}
class PreviewAudioHolder : BasePreviewHolder()
class PreviewImageHolder : BasePreviewHolder()
class PreviewVideoHolder : BasePreviewHolder()
