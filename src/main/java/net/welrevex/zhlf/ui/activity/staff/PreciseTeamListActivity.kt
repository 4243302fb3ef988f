/*
 * Shows a searchable, filterable list of committee records for the staff screen and opens a
 * record's detail screen when a row is tapped. loadData builds a SQL where-clause from three
 * parts: the unit picked in the UnitView, the name or ID text typed in the search box, and any
 * filter text held in extraWhere. It encrypts the clause and passes it to the view model, and
 * observeData renders whatever list comes back. The query popup's controls get their listeners
 * only after the popup is first shown. condName and showCondDialog fill the condition fields,
 * storing the chosen code or value on each EditText's tag.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener


import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.TeamListAdapter
import net.welrevex.zhlf.adapter.section.node.ItemUnitNode
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.CdpfCodeDao
import net.welrevex.zhlf.dao.CdpfDictDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.daobean.CdpfCode
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.model.daobean.DisCode
import com.welrevex.mvi.view.ClearEditText
import net.welrevex.zhlf.view.UnitView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread


import per.goweii.anylayer.dialog.DialogLayer
import per.goweii.anylayer.popup.PopupLayer

import format.LabelFormatter

import listener.TeamTypeListener
import listener.CheckBoxOneListener
import listener.CheckBoxTwoListener
import listener.CondName1Listener
import listener.CondName2Listener
import listener.CondValue1Listener
import listener.CondValue2Listener
import listener.ConfirmListener
import listener.ResetListener
import listener.CadresTypeCallback
import listener.CondNameCallback

import utils.ActivityNavigator
import utils.AesUtils
import utils.JsonHelper
import util.ResultCallback
import utils.ToastUtil
import util.UserSession

class PreciseTeamListActivity : BaseVmCommonActivity(), OnItemClickListener {

    /**
     * 查询条件弹窗
     */
    val queryDialog: DialogLayer by lazy {
        val dialog = PopupLayer(findViewById<Toolbar>(R.id.toolbar))
        dialog.align(
            PopupLayer.Align.Direction.VERTICAL,
            PopupLayer.Align.Horizontal.CENTER,
            PopupLayer.Align.Vertical.BELOW,
            true
        )
        dialog.contentView(R.layout.view_team_query)
        dialog.backgroundDimDefault()
        dialog.gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dialog.animStyle(DialogLayer.AnimStyle.TOP)
        dialog
    }

    /**
     * When non-empty, loadData appends this text as-is in place of the default DeleteFlag clause,
     * so it must start with its own " and ".
     */
    var extraWhere: StringBuilder = StringBuilder() // 筛选条件
    /**
     * Passed unchanged to PreciseTeamRecordActivity as param_cadresType on every row click.
     */
    var cadresType: String = ""

    /**
     * 弹窗首次显示后再绑定其中控件的监听器
     */
    private var listenersPending = true

    override fun bindEvents() {

        findViewById<TextView>(R.id.tv1).setOnClickListener { // 查询按钮
            val dialog = queryDialog
            when {
                // Acts as a toggle: a second tap on tv1 while the popup is open closes it with
                // animation.
                dialog.isShown() -> queryDialog.dismiss(true)
                else -> {
                    queryDialog.show()
                    if (listenersPending) {
                        findViewById<EditText>(R.id.team_type).setOnClickListener(TeamTypeListener(this@PreciseTeamListActivity))
                        findViewById<CheckBox>(R.id.ck1).setOnClickListener(CheckBoxOneListener(this@PreciseTeamListActivity))
                        findViewById<CheckBox>(R.id.ck2).setOnClickListener(CheckBoxTwoListener(this@PreciseTeamListActivity))
                        findViewById<EditText>(R.id.etCondName1).setOnClickListener(CondName1Listener(this@PreciseTeamListActivity))
                        findViewById<EditText>(R.id.etCondName2).setOnClickListener(CondName2Listener(this@PreciseTeamListActivity))
                        findViewById<EditText>(R.id.etCondValue1).setOnClickListener(CondValue1Listener(this@PreciseTeamListActivity))
                        findViewById<EditText>(R.id.etCondValue2).setOnClickListener(CondValue2Listener(this@PreciseTeamListActivity))
                        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener(ConfirmListener(this@PreciseTeamListActivity))
                        findViewById<TextView>(R.id.tv_reset).setOnClickListener(ResetListener(this@PreciseTeamListActivity))
                        listenersPending = false
                    }
                }
            }
        }

        // Looks up the single CdpfCode whose code is "cadresType", then lists every dict entry
        // whose dataType equals that code's dictType. These are offered in a select dialog titled
        // with the code's name.
        findViewById<TextView>(R.id.tv2).setOnClickListener { // 干部类别
            val disCodeDao = DaoFactory.instance.getCdpfCodeDao()
            val dictQueryBuilder = disCodeDao.queryBuilder()
            dictQueryBuilder.where(CdpfCodeDao.Properties.Code.eq("cadresType"))
            val cdpfCode = dictQueryBuilder.build().unique() as CdpfCode
            val dictDao = DaoFactory.instance.getCdpfDictDao()
            val disDictQueryBuilder = dictDao.queryBuilder()
            disDictQueryBuilder.where(CdpfDictDao.Properties.DataType.eq(cdpfCode.dictType))
            val dictList = disDictQueryBuilder.build().list()
            ToastUtil.showSelectDialog(cdpfCode.name, "", dictList, CadresTypeCallback())
        }
    }

    override fun initViews() {
        // Without a logged-in user, setup stops here and searchInput, statusView and unitView stay
        // unassigned.
        if (UserSession.getCurrentUser() == null) {
            return
        }
        findViewById<TextView>(R.id.tvHeaderTitle).text = getString(R.string.main_jzdw)
        searchInput = findViewById<ClearEditText>(R.id.acetInput)
        searchInput!!.hint = getString(R.string.name_or_identNum)

        statusView = findViewById(R.id.multipleStatusView)
        findViewById<TextView>(R.id.tv1).text = getString(R.string.screening)
        findViewById<TextView>(R.id.tv2).text = getString(R.string.add)

        // Only users with edit permission see tv2.
        if (!UserSession.hasEditPermission()) {
            findViewById<TextView>(R.id.tv2).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tv2).setVisibility(View.VISIBLE)
        }

        // The inflated UnitView's tag is read by loadData as the selected ItemUnitNode, so a unit
        // must be set before the first load.
        unitView = LayoutInflater.from(this).inflate(R.layout.unit_view, null) as UnitView
        val linearLayout: LinearLayout = findViewById(R.id.ll_condition)
        linearLayout.addView(unitView)

        // Reading teamAdapter here triggers its lazy creation, which also registers this activity
        // as its item-click listener.
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = teamAdapter
        setupAdapter(teamAdapter)
    }

    val teamAdapter: TeamListAdapter by lazy {
        val adapter = TeamListAdapter()
        adapter.setOnItemClickListener(this)
        adapter
    }

    override fun loadData() {
        super.loadData()

        // Example: unit code 3201 with search text ab'c and no filters gives " unitCode like
        // '3201%' and name Like 'ab''c%'  and comm.DeleteFlag = 'false' ". This is then prefixed
        // with " where " and encrypted.
        val whereSqlBuffer = StringBuffer()
        // 组织查找
        val unitTag = unitView?.tag as ItemUnitNode
        whereSqlBuffer.append(" unitCode like '" + unitTag.unitCode + "%' ")
        // 姓名、身份证号查找
        val nameOrIdent = searchInput?.text?.toString() ?: "null"
        val len = nameOrIdent.length
        // Empty search text adds no name or ID condition.
        if (len > 0) {
            // 单引号转义，避免破坏查询语句
            val safeInput = nameOrIdent.replace("'", "''")
            when {
                // The input is tested on its raw form, but the escaped form is what goes into the
                // query. Text that passes the ID check is matched as an identNum prefix; anything
                // else is matched as a name prefix.
                LabelFormatter.isIdentNum(nameOrIdent) -> whereSqlBuffer.append("and identNum Like '" + safeInput + "%' ")
                else -> whereSqlBuffer.append("and name Like '" + safeInput + "%' ")
            }
        }
        // 筛选项查找
        if (extraWhere.isNotEmpty()) {
            whereSqlBuffer.append(extraWhere)
        } else {
            whereSqlBuffer.append(" and comm.DeleteFlag = 'false' ")
        }

        // The offset and limit are read from the base class, which controls paging. The param
        // value chooses the server-side list query.
        params["whereSQL"] = AesUtils.encrypt(" where $whereSqlBuffer")
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        params["param"] = "Get_Committee_List"
        viewModel.getList(params)
    }

    override fun observeData() {
        super.observeData()
        viewModel.listData.observe(this, Observer {
            val getData = it as GetData
            // tv1 (the filter button) is revealed only after a successful response. The list is
            // still passed to showListData on failure, so the base class can show the error state.
            if (getData.isSuccess) {
                findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            }

            showListData(getData, JsonHelper.parseList(getData.data), teamAdapter)
        })
    }

    override fun getLayoutId(): Int { //设置布局文件
        return R.layout.activity_dis_list
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Each row is treated as a string map. A missing IdentNumX key sends an empty ID number to
        // the detail screen.
        val data = teamAdapter.data[position] as Map<String, String>
        val identNum = data["IdentNumX"] ?: ""

        ActivityNavigator.startActivity(
            PreciseTeamRecordActivity::class.java,
            mapOf(
                "param_identNum" to identNum,
                "param_cadresType" to cadresType
            )
        )
    }

    /**
     * 延迟后在后台读取条件项，再回到主线程弹出选择框
     */
    fun condName(resId: Int, view: View) {
        // The soft keyboard is hidden first. The dialog is shown 100 ms later, and the database
        // lookups run off the main thread.
        hideSoftInput()
        window.decorView.postDelayed({
            doAsync {
                val stringArray = resources.getStringArray(resId)
                val datas = ArrayList<CdpfCode>()
                // resId names a string-array resource whose items are code values. Each one is
                // looked up as a single CdpfCode, in array order.
                for (code in stringArray) {
                    val disCodeDao = DaoFactory.instance.getCdpfCodeDao()
                    val queryBuilder = disCodeDao.queryBuilder()
                    queryBuilder.where(CdpfCodeDao.Properties.Code.eq(code))
                    val disCode: CdpfCode = queryBuilder.build().unique()
                    datas.add(disCode)
                }
                uiThread {
                    val disCodes = ArrayList<DisCode>()
                    for (cdpfCode in datas) {
                        // Every CdpfCode is copied field by field into a DisCode. The dialog is
                        // built from these on the UI thread.
                        disCodes.add(
                            DisCode(
                                cdpfCode.id, cdpfCode.code, cdpfCode.name, cdpfCode.type, cdpfCode.grp,
                                cdpfCode.dictType, cdpfCode.isCond, cdpfCode.remark
                            )
                        )
                    }
                    ToastUtil.showCondDialog(disCodes, view, CondNameCallback(this@PreciseTeamListActivity, view))
                }
            }
        }, 100L)
    }

    /**
     * A value field can only be filled after its paired name field holds a DisCode in its tag.
     * etCondValue1 pairs with etCondName1, and etCondValue2 pairs with etCondName2.
     */
    fun onCondNameClicked(view: View) {
        when (view.id) {
            R.id.etCondValue1 -> {
                showCondDialog(findViewById<EditText>(R.id.etCondName1).tag, view)
            }
            R.id.etCondValue2 -> {
                showCondDialog(findViewById<EditText>(R.id.etCondName2).tag, view)
            }
        }
    }

    /**
     * The parameter it is the paired name field's tag. A null tag only shows a toast asking for a
     * condition to be chosen first.
     */
    fun showCondDialog(it : Any?, view: View?) {
        when (it) {
            null -> {
                ToastUtil.showToast("请先选择查询条件")
            }
            else -> {
                val disCond = it as DisCode
                // Only the types "inp" and "rad" open a dialog; any other type does nothing.
                when (disCond.getType()) {
                    "inp"  -> {
                        // The dialog starts from the field's current text. The TextWatcher does
                        // nothing, and the entered string is stored as both the visible text and
                        // the tag.
                        ToastUtil.showInputDialog(disCond.name, (view as EditText).text.toString(), object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }
                        }, object : ResultCallback<String> {
                            override fun onResult(t: String) {
                                val editText = view as EditText
                                editText.setText(t)
                                editText.tag = t
                            }
                        })
                    }
                    "rad" -> {
                        // Options are the dict entries whose dataType matches the condition's
                        // dictType. The field displays the chosen dataName but stores dataValue in
                        // its tag.
                        val dictDao = DaoFactory.instance.getCdpfDictDao()
                        val queryBuilder = dictDao.queryBuilder()
                        queryBuilder.where(CdpfDictDao.Properties.DataType.eq(disCond.dictType))
                        val dictList = queryBuilder.build().list()
                        ToastUtil.showRadioDialog(disCond.name!!, view, dictList, object : ResultCallback<Dict> {
                            override fun onResult(dict: Dict) {
                                val editText = view as EditText
                                editText.setText(dict.dataName)
                                editText.tag = dict.dataValue
                            }
                        })
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

    }
}
