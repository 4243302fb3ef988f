package dialog

import utils.ActivityNavigator
import per.goweii.anylayer.dialog.DialogLayer

/** New dialog layers over the screen in front. */
object DialogFactory {
    @JvmStatic
    fun create(): DialogLayer = DialogLayer(ActivityNavigator.current())

    @JvmStatic
    fun createDialog(): DialogLayer = create()
}
