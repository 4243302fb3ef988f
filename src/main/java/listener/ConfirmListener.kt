package listener

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import net.welrevex.zhlf.R
import net.welrevex.zhlf.model.daobean.CdpfDict
import net.welrevex.zhlf.model.daobean.DisCode
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/**
 * Query of the team list: the chosen cadres type, state and conditions become the list's filter
 * (an input condition matches its start, a choice its value); the list loads again from its first page.
 */
class ConfirmListener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val where = activity.extraWhere
        where.setLength(0)
        (activity.findViewById<EditText>(R.id.team_type).tag as? CdpfDict)?.dataValue?.let {
            where.append(" AND comm.CadresType").append(it).append(" = '").append(it.replace("'", "''")).append("' ")
            activity.cadresType = it
        }
        if (activity.findViewById<CheckBox>(R.id.ck1).isChecked) where.append(" AND comm.DeleteFlag = 'false' ")
        if (activity.findViewById<CheckBox>(R.id.ck2).isChecked) where.append(" AND comm.DeleteFlag = 'true' ")
        for ((name, value) in listOf(R.id.etCondName1 to R.id.etCondValue1, R.id.etCondName2 to R.id.etCondValue2)) {
            val code = activity.findViewById<EditText>(name).tag as? DisCode ?: continue
            val text = activity.findViewById<EditText>(value).tag as? String ?: continue
            val inp = code.type == "inp"
            where.append(" AND comm.").append(code.code).append(if (inp) " LIKE '" else " = '")
                .append(text.replace("'", "''")).append(if (inp) "%' " else "' ")
        }
        activity.queryDialog.dismiss(true)
        activity.offset = 0
        activity.loadData()
    }
}
