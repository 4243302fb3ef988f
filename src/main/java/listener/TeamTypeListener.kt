package listener

import android.view.View
import utils.ToastUtil
import net.welrevex.zhlf.dao.CdpfCodeDao
import net.welrevex.zhlf.dao.CdpfDictDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.ui.activity.staff.PreciseTeamListActivity

/** The team query's cadres type field: picks one of the types; the field keeps the entry as its tag. */
class TeamTypeListener(private val activity: PreciseTeamListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.hideSoftInput()
        val code = DaoFactory.instance.getCdpfCodeDao().queryBuilder().where(CdpfCodeDao.Properties.Code.eq("cadresType")).build().unique() ?: return
        val dicts = DaoFactory.instance.getCdpfDictDao().queryBuilder().where(CdpfDictDao.Properties.DataType.eq(code.dictType)).list()
        ToastUtil.showRadioDialog(code.name, v, dicts, null)
    }
}
