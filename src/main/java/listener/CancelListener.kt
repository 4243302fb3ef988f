package listener

import android.view.View
import net.welrevex.zhlf.ui.activity.staff.DisRecordAddActivity
import per.goweii.anylayer.b_2

/** Cancel of the new record's ID number dialog: nothing to add, the screen closes. */
class CancelListener(private val activity: DisRecordAddActivity) : b_2.e_2 {
    override fun a(layer: b_2, v: View) {
        layer.dismiss()
        activity.finish()
    }
}
