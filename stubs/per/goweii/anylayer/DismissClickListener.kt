// Stand-in for the click listener that AnyLayer's onClickToDismiss sets (per.goweii.anylayer, JitPack only): dismisses its layer.
package per.goweii.anylayer

import android.view.View

class DismissClickListener(private val layer: Layer, private val next: Layer.OnClickListener?) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        this.layer.dismiss()
        next?.onClick(layer, v)
    }
}
