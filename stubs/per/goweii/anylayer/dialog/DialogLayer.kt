// Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, JitPack only), with the members as the app calls them.
package per.goweii.anylayer.dialog

import android.content.Context
import per.goweii.anylayer.Layer

open class DialogLayer(context: Context) : Layer(context) {

    enum class AnimStyle { ALPHA, ZOOM, LEFT, TOP, RIGHT, BOTTOM }

    var animStyle: AnimStyle? = null
    var gravity = android.view.Gravity.CENTER

    fun animStyle(style: AnimStyle): DialogLayer { animStyle = style; return this }
    fun cancelableOnTouchOutside(cancelable: Boolean): DialogLayer { cancelableOutside = cancelable; return this }
    fun gravity(g: Int): DialogLayer { gravity = g; return this }
    /**
     * Does nothing in this stub, so no dim is drawn behind the dialog, unlike AnyLayer.
     */
    fun backgroundDimDefault(): DialogLayer = this
    /** cancelableOnTouchOutside */
    fun Z(cancelable: Boolean): DialogLayer { cancelableOutside = cancelable; return this }

    /** The dialog's config. */
    class Config { @JvmField var avoidStatusBar = false; @JvmField var i = false }
    val config = Config()
    fun swipeDismiss(direction: Int): DialogLayer = this
}
