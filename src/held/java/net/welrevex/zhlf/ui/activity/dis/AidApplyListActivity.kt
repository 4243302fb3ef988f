/*
 * Shows a paged list of aid applications for review. loadData builds an encrypted SQL filter from
 * the user's unit, the search box text and the user's role, then asks the view model for one page.
 * observeViewModel feeds each result into the adapter. It also restarts from the first page on two
 * broadcasts: a plain refresh, and a new filter string that replaces the default unit condition.
 * Tapping an item opens the detail screen with an edit code chosen from the user's role group and
 * unit code length.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import e2.a_2
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.AidApplyListAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.view.ClearEditText
import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import utils.UserSession

class AidApplyListActivity : BaseVmCommonActivity(), OnItemClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_dis_list
    }

    /**
     * Created on first use and wired so that item taps come back to onItemClick here.
     */
    private val mAdapter by lazy {
        AidApplyListAdapter().apply {
            setOnItemClickListener(this@AidApplyListActivity)
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvHeaderTitle).text = "辅具审核"
        //edit
        searchEdit = findViewById(R.id.acetInput)
        searchEdit?.hint = "辅具名称"
        statusView = findViewById(R.id.multipleStatusView)
        // tv1 becomes the filter button, which opens AidQueryActivity through QueryClickListener.
        findViewById<TextView>(R.id.tv1).apply {
            text = getString(R.string.screening)
            visibility = View.VISIBLE
        }.setOnClickListener(QueryClickListener)

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        bindAdapter(mAdapter)
    }

    /**
     * 用于服务端查询的筛选条件sql
     */
    private var whereSql = ""

    /**
     * Sends no request at all when no user is logged in. Paging comes from the shared limit and
     * offset fields.
     */
    override fun loadData() {
        super.loadData()
        val sbWhereSql = StringBuilder()
        val user = UserSession.currentUser()
        if (user != null) {
            // With no filter received yet, records are limited to units whose code starts with the
            // user's unit code. A received filter replaces this condition entirely instead of
            // being added to it.
            if (whereSql.isNullOrEmpty()) {
                sbWhereSql.append(" and fb.UnitCode like '${user.unit?.unitCode}%' ")
            } else {
                sbWhereSql.append(whereSql)
            }
            val name = findViewById<ClearEditText>(R.id.acetInput).text.toString().trim()
            if (name.isNotEmpty()) {
                // 转义单引号，避免拼接的条件被篡改
                sbWhereSql.append(" and aco.name LIKE '${name.replace("'", "''")}%'")
            }
            // Users in role group "15" only see records whose OrgAudit is '1'.
            if (user.role?.roleGroup == "15") {
                sbWhereSql.append(" and aco.OrgAudit = '1' ")
            }

            params["userJson"] = JsonHelper.toJson(UserSession.currentUser())
            // The whole assembled condition is encrypted before it is sent as whereSQL.
            params["whereSQL"] = AesUtils.encrypt(sbWhereSql.toString())
            params["limit"] = limit.toString()
            params["offset"] = offset.toString()
            params["param"] = "Get_Aid_Apply_List"
            getViewModel().requestList(params)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().listResult.observe(this) { data ->
            data as GetData
            setListData(
                data,
                JsonHelper.toMapList(data.data),
                mAdapter
            )
        }
        //刷新广播
        a_2.a("refresh_aid_apply_list", Boolean::class.javaObjectType).b(this, Observer<Boolean> {
            // Resetting offset and clearing the list makes the reload start again from the first
            // page, so stale rows are not kept.
            offset = DEFAULT_INDEX
            mAdapter.setList(ArrayList())
            loadData()
        })
        //筛选条件广播
        a_2.a("param_whereSql", String::class.java)
            .b(this, Observer<String> { whereSql ->
                offset = DEFAULT_INDEX
                // Stored so that later loadData calls, such as the next page, keep using the
                // received filter.
                this.whereSql = whereSql
                mAdapter.setList(ArrayList())
                loadData()
            })

    }

    /**
     * Role group "6" maps to Aid_Apply and "15" to Aid_Org. For "1" the unit code length decides:
     * 23 characters gives Aid_County, 29 gives Aid_Town and 35 gives Aid_Community. Any other
     * length or role gives an empty code.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position) as Map<*, *>
        val roleGroup = UserSession.currentUser()?.role?.roleGroup ?: ""
        val unitCode = UserSession.currentUser()?.unit?.unitCode ?: ""
        //辅具申请编辑
        var aidCode = when (roleGroup) {
            "6" -> "Aid_Apply"
            "1" -> {
                when (unitCode.length) {
                    23 -> "Aid_County"
                    29 -> "Aid_Town"
                    35 -> "Aid_Community"
                    else -> ""
                }
            }

            "15" -> "Aid_Org"
            else -> ""
        }

        // Values are passed with toString, so a key missing from the row map arrives as the text
        // "null".
        ActivityNavigator.startActivity(
            AidApplyInfo2Activity::class.java,
            mapOf(
                Pair("applyID", item["ID"].toString()),
                Pair("editCode", aidCode),
                Pair("selCode", item["Code"].toString()),
                Pair("disableID", item["DisableID"].toString())
            )
        )

    }

    //查询按钮
    object QueryClickListener : View.OnClickListener {
        /**
         * Declared as a singleton object, so it keeps no reference to the activity.
         */
        override fun onClick(view: View) {
            ActivityNavigator.startActivity(AidQueryActivity::class.java)
        }
    }
}
