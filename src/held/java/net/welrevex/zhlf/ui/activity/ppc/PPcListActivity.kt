/*
 * Shows a paged, searchable list of records from the server and opens a record's detail screen
 * when a row is tapped. loadData builds a SQL WHERE clause from a stored filter plus the search
 * text, encrypts it and sends it with limit and offset through viewModel.getList. The result goes
 * to observeData and then into DisListAdapter through handleListResult. The stored filter comes
 * from the launching intent, from a PpcQueryActivity result, or, when empty, from a default based
 * on the current user's unit code.
 */
package net.welrevex.zhlf.ui.activity.ppc

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer

import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import util.UserSession

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import format.LabelFormatter

import kotlinx.android.synthetic.main.activity_dis_list.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.DisListAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData

@Suppress("PropertyName")
class PPcListActivity : BaseVmCommonActivity(), OnItemClickListener {

    companion object {
        const val initialPage = 0
    }

    /**
     * An empty value means loadData fills in the default filter. That default is kept here, so
     * later page loads reuse it.
     */
    private var whereSql = ""

    private val listAdapter by lazy {
        DisListAdapter().apply {
            setOnItemClickListener(this@PPcListActivity)
        }
    }

    override fun setListeners() {
        // Request code 1001 is the code that onActivityResult listens for when a new filter comes
        // back.
        tv1.setOnClickListener {
            ActivityNavigator.startActivityForResult(
                    PpcQueryActivity::class.java,
                    1001,
                    mapOf("from_ppc_list_activity" to 1001))
        }
    }

    override fun initView() {
        statusView = multipleStatusView
        searchInput = acetInput
        whereSql = intent?.run {
            this.getStringExtra("param_whereSql")
        } ?: ""
        tvHeaderTitle.text = getString(R.string.main_xxlb)
        tv1.run {
            text = getString(R.string.screening)
            visibility = View.VISIBLE
        }
        mRecyclerView.adapter = listAdapter
        bindListAdapter(listAdapter)
    }

    override fun loadData() {
        super.loadData()
        // Nothing is requested when there is no current user.
        UserSession.currentUser()?.let {
            val sbSQL = StringBuffer()
            if (0 == whereSql.length) {
                // The default filter matches unit codes that start with the user's unit code, for
                // example unitCode "12" gives like '12%', and only cardStatus '1'.
                whereSql = " where unitCode like '${it.unit?.unitCode}%' and cardStatus = '1' "
            }
            sbSQL.run {
                append(whereSql)
                val strKey = acetInput.text.toString().trim()
                if (strKey.isNotEmpty()) {
                    // Doubled quotes keep the search text inside the SQL string literal
                    val safeKey = strKey.replace("'", "''")
                    // Text that LabelFormatter accepts as an ident number is matched as a prefix
                    // of identNum; any other text is matched as a prefix of name.
                    if (LabelFormatter.isIdentNum(strKey)) {
                        append(" AND identNum LIKE '" + safeKey + "%'")
                    } else {
                        append(" AND name LIKE '" + safeKey + "%'")
                    }
                }
                // This is added after the filter and the search text, so every request is limited
                // to 35-character unit codes. All the appended clauses start with AND, so whereSql
                // must already contain a WHERE.
                append(" AND len(UnitCode) = 35 ")
            }
            params["limit"] = limit.toString()
            params["offset"] = offset.toString()
            // Only the WHERE clause is encrypted, while limit and offset are sent as plain
            // strings.
            params["whereSQL"] = AesUtils.encrypt(sbSQL.toString())
            params["param"] = "Staff_Get_Disable_List"
            viewModel.getList(params)
        }

    }

    override fun observeData() {
        super.observeData()
        @Suppress("UNCHECKED_CAST")
        viewModel.listResult.observe(this, Observer<GetData> {
            handleListResult(it, JsonHelper.parseList(it.data), listAdapter)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> when (resultCode) {
                1003 -> {
                    // A result without the extra leaves whereSql empty, so loadData falls back to
                    // the default filter.
                    whereSql = data?.run { data.getStringExtra("param_whereSql") } ?: ""
                    // Going back to offset 0 makes the new filter start from the first page.
                    offset = 0
                    loadData()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_dis_list

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rows are maps, and the "!!" below throws if a row has no "Name" or "IdentNum".
        val name = listAdapter.data[position].run {
            @Suppress("UNCHECKED_CAST")
            this as Map<String, String>
            this["Name"]
        }
        val identNum = listAdapter.data[position].run {
            @Suppress("UNCHECKED_CAST")
            this as Map<String, String>
            this["IdentNum"]
        }
        val mBundle = mapOf(
                "param_identNum" to identNum!!,
                "param_name" to name!!
        )
        // This launch reuses request code 1001, so a 1003 result from PpcDisRecordActivity would
        // also be read as a new filter.
        ActivityNavigator.startActivityForResult(PpcDisRecordActivity::class.java, 1001, mBundle)
    }

}
