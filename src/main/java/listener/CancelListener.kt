package listener

import android.view.View
import net.welrevex.zhlf.ui.activity.staff.DisRecordAddActivity
import per.goweii.anylayer.Layer

/** Cancel of the new record's ID number dialog: nothing to add, the screen closes. */
class CancelListener(private val activity: DisRecordAddActivity) : Layer.OnClickListener {
    override fun onClick(layer: Layer, v: View) {
        layer.dismiss()
        activity.finish()
    }
}
