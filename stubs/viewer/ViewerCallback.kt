// Stand-in for PhotoView's attacher and PictureSelector's preview callback under the shrunk names the code uses.
package viewer

import android.graphics.Matrix

interface ViewerCallback {
    fun stopPlayback()
}

open class ZoomAttacher {
    val matrix = Matrix()
    var maximumScale = 3f
    fun getScale(): Float { val v = FloatArray(9); matrix.getValues(v); return v[Matrix.MSCALE_X] }
    open fun applyMatrix() {}
}
