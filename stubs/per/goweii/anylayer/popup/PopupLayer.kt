// Stand-in for AnyLayer's PopupLayer (per.goweii.anylayer, JitPack only), with the members as the app calls them.
package per.goweii.anylayer.popup

import android.view.View
import per.goweii.anylayer.dialog.DialogLayer

open class PopupLayer(val targetView: View) : DialogLayer(targetView.context) {

    class Align {
        enum class Direction { HORIZONTAL, VERTICAL }
        enum class Horizontal { CENTER, TO_LEFT, TO_RIGHT, ALIGN_LEFT, ALIGN_RIGHT, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT }
        enum class Vertical { CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM }
    }

    var direction: Align.Direction? = null
    var horizontal: Align.Horizontal? = null
    var vertical: Align.Vertical? = null

    /**
     * Only stored here: this stub still shows the popup centred, not placed beside targetView as
     * AnyLayer does.
     */
    fun align(d: Align.Direction, h: Align.Horizontal, v: Align.Vertical, inside: Boolean): PopupLayer {
        direction = d; horizontal = h; vertical = v
        return this
    }
}
