// Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer, JitPack only), with the members as the app calls them.
package per.goweii.anylayer.dialog

import android.content.Context
import per.goweii.anylayer.b_2

open class DialogLayer(context: Context) : b_2(context) {

    enum class AnimStyle { ALPHA, ZOOM, LEFT, TOP, RIGHT, BOTTOM }

    var animStyle: AnimStyle? = null
    var gravity = android.view.Gravity.CENTER

    fun animStyle(style: AnimStyle): DialogLayer { animStyle = style; return this }
    /** animStyle */
    fun G(style: AnimStyle): DialogLayer = animStyle(style)
    /** cancelableOnTouchOutside */
    fun J(cancelable: Boolean): DialogLayer { cancelableOutside = cancelable; return this }
    fun gravity(g: Int): DialogLayer { gravity = g; return this }
    fun backgroundDimDefault(): DialogLayer = this
    /** cancelableOnTouchOutside */
    fun Z(cancelable: Boolean): DialogLayer { cancelableOutside = cancelable; return this }

    /** The dialog's config: a = avoid the status bar. */
    class Config { @JvmField var a = false; @JvmField var i = false }
    @JvmField val d_3 = Config()
    /** getViewHolder-style access to the config. */
    fun u(): Config = d_3
    /** backgroundDimDefault */
    fun H(): DialogLayer = this
    /** gravity */
    fun Q(g: Int): DialogLayer = gravity(g)
    /** swipeDismiss(direction) */
    fun b0(direction: Int): DialogLayer = this
}
