/*
 * Lists organization records page by page for the signed-in user, with a keyword search box and a
 * separate filter screen. requestData builds a where clause from whereSql, an optional prefix
 * match on identNum or name, and a fixed UnitCode length condition. It encodes that clause and
 * sends it with paging and unit parameters through the view model, and observeData passes the
 * returned list to showResult. A return from OrgQueryActivity with result 1003 replaces the filter
 * and reloads from offset 0, while tapping a row opens OrgDisRecordActivity for that row.
 */
package net.welrevex.zhlf.ui.activity.org

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.OrgListAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import com.welrevex.mvi.view.ClearEditText
import format.LabelFormatter

class OrgListActivity : BaseVmCommonActivity(), OnItemClickListener {
    /**
     * Comes first from the launching intent and later from the filter screen; each request appends
     * " AND ..." clauses after it.
     */
    private var whereSql: String = ""
    private var unitCode: String = ""
    /**
     * Lazy, so the adapter registers this activity as its click listener when initViews first
     * touches it.
     */
    private val mAdapter: OrgListAdapter by lazy {
        OrgListAdapter().also { it.setOnItemClickListener(this) }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            // Request code 1001 is the one onActivityResult checks.
            ActivityNavigator.startForResult(
                OrgQueryActivity::class.java, 1001, mapOf(
                    "from_org_list_activity" to 1001
                )
            )
        }
    }

    override fun initViews() {
        loadingStatusView = findViewById(R.id.multipleStatusView)
        mSearchInput = findViewById(R.id.acetInput)
        whereSql = intent?.getStringExtra("param_whereSql") ?: ""
        // This default applies only at launch; after a filter return, an absent unitCode becomes
        // an empty string instead.
        unitCode = intent?.getStringExtra("unitCode") ?: "00000-00001"
        findViewById<TextView>(R.id.tvHeaderTitle).text = getString(R.string.main_xxlb)
        findViewById<TextView>(R.id.tv1).apply {
            text = getString(R.string.screening)
            visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        initAdapter(mAdapter)
    }

    override fun requestData() {
        super.requestData()
        val user = UserSession.currentUser() ?: return
        val sql = StringBuffer()
        sql.append(whereSql)
        val s = findViewById<ClearEditText>(R.id.acetInput).text.toString().trim()
        if(s.isNotEmpty()) {
            // 转义单引号，防止输入内容破坏 SQL 语句
            val keyword = s.replace("'", "''")
            // The identNum check runs on the trimmed input, while the clause uses the
            // quote-doubled keyword; for example, input O'Brien gives name LIKE 'O''Brien%'.
            if(LabelFormatter.isIdentNum(s)){
                sql.append(" AND identNum LIKE '${keyword}%'")
            }else{
                sql.append(" AND name LIKE '${keyword}%'")
            }
        }
        // Added after any keyword clause, so it constrains every request.
        sql.append(" AND len(UnitCode) = 35 ")
        params["limit"] = limit.toString()
        // offset is reset to 0 when a new filter comes back, so results start from the first page.
        params["offset"] = offset.toString()
        params["unitCode"] = unitCode
        params["userJson"] = JsonHelper.toJson(user)
        params["whereSQL"] = AesUtils.encode(sql.toString())
        params["param"] = "Org_Get_Disable_List"

        viewModel().request(params)
    }

    override fun observeData() {
        super.observeData()
        viewModel().result.observe(this, Observer {
            val getData = it as GetData
            // Parses the data as a list and lets showResult fill or page mMultiple rows into the
            // adapter.
            showResult(getData, JsonHelper.toList(getData.data), mAdapter)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dis_list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){

            1001 -> {
                when(resultCode){
                    // Only result 1003 for request 1001 changes the filter; any other combination
                    // leaves the current list untouched.
                    1003 -> {
                        whereSql = data?.getStringExtra("param_whereSql") ?: ""
                        unitCode = data?.getStringExtra("unitCode") ?: ""
                        offset = 0
                        requestData()
                    }
                }
            }
        }
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each row is a map, and a missing or null name or identNum is passed on as an empty
        // string.
        val name = ((mAdapter.data[position]) as Map<String, Any>)["name"] as String? ?: ""
        val identNum = ((mAdapter.data[position]) as Map<String, Any>)["identNum"] as String? ?: ""
        // This reuses request code 1001, so a 1003 result from this screen would also be handled
        // as a filter change.
        ActivityNavigator.startForResult(
            OrgDisRecordActivity::class.java,
            1001,
            mapOf(
                "param_identNum" to identNum,
                "param_name" to name
            )
        )
    }
}
