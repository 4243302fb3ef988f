package listener

import android.view.View
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** Value field 1 of the team query: asks for the value of the chosen condition. */
class CondValue1Listener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onCondNameClicked(v)
    }
}
