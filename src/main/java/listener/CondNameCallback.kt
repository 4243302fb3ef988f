package listener

import android.view.View
import android.widget.EditText
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.daobean.DisCode
import util.ResultCallback
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** A condition picked for the team query: the value field beside it is emptied for the new condition. */
class CondNameCallback(private val activity: PreciseTeamListActivity, private val view: View) : ResultCallback<Any?> {
    override fun onResult(t: Any?) {
        val value = activity.findViewById<EditText>(if (view.id == R.id.etCondName1) R.id.etCondValue1 else R.id.etCondValue2)
        value.setText("")
        value.tag = null
    }
}
