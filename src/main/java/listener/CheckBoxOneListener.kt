package listener

import android.view.View
import android.widget.CheckBox
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** "In office" of the team query: the other state (deleted) is unticked. */
class CheckBoxOneListener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if ((v as CheckBox).isChecked) activity.findViewById<CheckBox>(R.id.ck2).isChecked = false
    }
}
