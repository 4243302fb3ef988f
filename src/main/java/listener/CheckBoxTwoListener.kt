package listener

import android.view.View
import android.widget.CheckBox
import net.welrevex.zhlf.R
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** "Deleted" of the team query: the other state (in office) is unticked. */
class CheckBoxTwoListener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if ((v as CheckBox).isChecked) activity.findViewById<CheckBox>(R.id.ck1).isChecked = false
    }
}
