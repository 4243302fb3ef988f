package popup

import android.view.View
import per.goweii.anylayer.popup.PopupLayer

/** A popup shown against the view it belongs to. */
class AnchorPopupLayer(anchor: View) : PopupLayer(anchor)
