// Stand-in for ImageSelector's builder (com.donkingliang:ImageSelector, JitPack only): builder() with useCamera, setSingle, canPreview; start(activity, requestCode) opens the picker.
package com.donkingliang.imageselector.utils

import android.app.Activity
import android.content.Intent
import com.donkingliang.imageselector.ImageSelectorActivity

class ImageSelector {
    class Builder {
        private var useCamera = false
        private var isSingle = false
        private var canPreview = false

        fun useCamera(useCamera: Boolean): Builder { this.useCamera = useCamera; return this }
        fun setSingle(isSingle: Boolean): Builder { this.isSingle = isSingle; return this }
        fun canPreview(canPreview: Boolean): Builder { this.canPreview = canPreview; return this }

        /**
         * Ignores the builder's settings and opens the system chooser, unlike the library's
         * picker, which applies them.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ImageSelectorActivity::class.java), requestCode)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
