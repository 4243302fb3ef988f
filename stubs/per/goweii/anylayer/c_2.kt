// Stand-in for AnyLayer's merged click listener that dismisses its layer (per.goweii.anylayer, JitPack only).
package per.goweii.anylayer

import android.view.View

class c_2(private val layer: b_2, private val next: b_2.e_2?) : b_2.e_2 {
    override fun a(layer: b_2, v: View) {
        this.layer.dismiss()
        next?.a(layer, v)
    }
}
