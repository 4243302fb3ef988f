// Stand-in for PictureSelector's preview holders (io.github.lucksiege:pictureselector): g is the holder's preview event listener.
package com.luck.picture.lib.adapter.holder

open class BasePreviewHolder { @JvmField var g: Any? = null }
class PreviewAudioHolder : BasePreviewHolder()
class PreviewImageHolder : BasePreviewHolder()
class PreviewVideoHolder : BasePreviewHolder()
