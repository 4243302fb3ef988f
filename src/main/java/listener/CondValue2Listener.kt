package listener

import android.view.View
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** Value field 2 of the team query: asks for the value of the chosen condition. */
class CondValue2Listener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onCondNameClicked(v)
    }
}
