package listener

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** Reset of the team query: empties its fields and drops the filter. */
class ResetListener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        for (id in intArrayOf(R.id.team_type, R.id.etCondName1, R.id.etCondName2, R.id.etCondValue1, R.id.etCondValue2)) {
            activity.findViewById<EditText>(id).apply { setText(""); tag = null }
        }
        activity.findViewById<CheckBox>(R.id.ck1).isChecked = false
        activity.findViewById<CheckBox>(R.id.ck2).isChecked = false
        activity.extraWhere.setLength(0)
    }
}
