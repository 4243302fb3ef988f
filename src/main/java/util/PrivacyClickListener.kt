package util

import android.view.View
import utils.ActivityNavigator
import per.goweii.anylayer.Layer
import kotlin.jvm.internal.Ref

/** "Disagree" on the privacy dialog: closes the dialog and, while cancel holds, leaves the app. */
class PrivacyClickListener(private val cancel: Ref.BooleanRef) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        layer.dismiss(true)
        if (cancel.element) ActivityNavigator.current().finish()
    }
}
