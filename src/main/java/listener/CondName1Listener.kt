package listener

import android.view.View
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** Condition field 1 of the team query: picks one of the team record's fields (show_team_query_files1). */
class CondName1Listener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.condName(R.array.show_team_query_files1, v)
    }
}
