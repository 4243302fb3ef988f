// Stand-in for Toaster's gravity style decorator (com.hjq.toast.style) under its shrunk name.
package toaststyle

import com.hjq.toast.Toaster

class GravityStyle(
    private val base: Toaster.IToastStyle?,
    private val gravity: Int,
    private val yOffset: Int
) : Toaster.IToastStyle {
    override fun getGravity() = gravity
    override fun getXOffset() = base?.xOffset ?: 0
    override fun getYOffset() = yOffset
}
