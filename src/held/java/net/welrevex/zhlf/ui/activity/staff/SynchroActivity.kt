/*
 * Lists records flagged for synchronisation within the signed-in user's unit, and reloads them on
 * every resume. The query runs off the main thread, and each entity is flattened into a string map
 * with the keys that ItemClickOpener reads. The finished list then goes to the adapter through
 * setListData on the UI thread.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import util.UserSession
import m5.WhereCondition
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.DisListAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DisBaseDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SynchroActivity : BaseVmCommonActivity() {

    /**
     * The adapter is built on first access in initView, so the click listener is attached before
     * any data arrives.
     */
    private val adapter by lazy { DisListAdapter(defaultIndex, 1).apply {
        setOnItemClickListener(ItemClickOpener) // 注册点击事件
    } }

    companion object {
        private const val defaultIndex = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvHeaderTitle).text = getString(R.string.main_xxtb)
        statusView = findViewById(R.id.multipleStatusView)
        statusView?.e()
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        bindAdapter(adapter)
    }

    override fun onResume() {
        super.onResume()
        val user = UserSession.currentUser()
        // With no signed-in user nothing is queried, and the list keeps whatever state initView
        // gave it.
        user?.let { _user ->
            doAsync {
                val mList = ArrayList<Map<String, String>>()
                // Records of the user's unit (and its sub-units) that are marked for synchronisation
                val list = DaoFactory.instance.getDisBaseDao()
                    .queryBuilder().where(
                        DisBaseDao.Properties.SynchFlag.`in`("1","2"),
                        WhereCondition.StringCondition("unitCode like ?", "${_user.unit?.unitCode}%")
                    ).orderRaw("updateTime DESC").apply { f() }.list()
                for (entity in list) {
                    run {
                        val map: MutableMap<String, String> = LinkedHashMap()
                        // Null columns become empty strings, so the !! reads in ItemClickOpener do
                        // not fail on rows built here.
                        map["Name"] = entity.name ?: ""
                        map["IdentNum"] = entity.identNum ?: ""
                        map["DisableNum"] = entity.disableNum ?: ""
                        map["UpdateTime"] = entity.updateTime ?: ""
                        map["UnitCode"] = entity.unitCode ?: ""
                        mList.add(map)
                    }
                }
                uiThread {
                    // The result is marked successful even when the query returns no rows.
                    val data = GetData()
                    data.isSuccess = true
                    setListData(data,mList,adapter)
                }
            }
        }
    }
}
