package listener

import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.CdpfDict
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamRecordActivity
import util.CommitteeFieldHelper
import util.ResultCallback

/**
 * A choice on the committee form: its value goes into the record (the yes/no flags as true/false)
 * and the form is built again, since a choice decides which fields show.
 */
class DictSelectListener(private val activity: PreciseTeamRecordActivity, private val viewData: ViewData) : ResultCallback<Any?> {
    override fun onResult(t: Any?) {
        val dict = t as CdpfDict
        val flag = viewData.code == "committeeFlag" || viewData.code == "jobFlag"
        CommitteeFieldHelper.setValue(viewData.code, if (flag) (dict.dataValue == "1").toString() else dict.dataValue, activity.committee)
        viewData.selName = dict.dataName
        viewData.selValue = dict.dataValue
        activity.initOnGetRecordAfter()
    }
}
