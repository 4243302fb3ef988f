package listener

import utils.ActivityNavigator
import net.welrevex.zhlf.model.daobean.CdpfDict
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamRecordActivity
import util.ResultCallback

/** The cadres type picked for a new team member: opens an empty record of that type. */
class CadresTypeCallback : ResultCallback<Any?> {
    override fun onResult(t: Any?) {
        ActivityNavigator.startActivity(
            PreciseTeamRecordActivity::class.java,
            mapOf("param_identNum" to "", "param_cadresType" to (t as CdpfDict).dataValue)
        )
    }
}
