package util

import android.view.View
import utils.ActivityNavigator
import per.goweii.anylayer.b_2
import kotlin.jvm.internal.Ref

/** "Disagree" on the privacy dialog: closes the dialog and, while cancel holds, leaves the app. */
class PrivacyClickListener(private val cancel: Ref.BooleanRef) : b_2.e_2 {
    override fun a(layer: b_2, v: View) {
        layer.d(true)
        if (cancel.element) ActivityNavigator.current().finish()
    }
}
