package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.OrgService
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.util.AppUtils

/**
 * Every field check in checkInput returns "" when the input is valid, or only the first failing
 * message.
 */
class OrgDetailedDialog(context: Context) : BaseDialog(context) {

    private val descView by lazy { getViewById<TextView>(R.id.tv_desc) }
    private val serItemView by lazy { getViewById<TextView>(R.id.tv_serItem) }
    private val fundLayout by lazy { getViewById<LinearLayout>(R.id.ll_serFund) }
    private val noFundLayout by lazy { getViewById<LinearLayout>(R.id.ll_serNoFund) }
    private val fundSourceLayout by lazy { getViewById<LinearLayout>(R.id.ll_serFundSource) }
    private val freeCheckBox by lazy { getViewById<CheckBox>(R.id.cb_serFree) }
    private val serDepartView by lazy { getViewById<TextView>(R.id.tv_serDepart) }
    private val indFundEdit by lazy { getViewById<EditText>(R.id.et_serIndFund) }
    private val fundNoDpfEdit by lazy { getViewById<EditText>(R.id.et_serFund_NoDPF) }
    private val serResultEdit by lazy { getViewById<EditText>(R.id.serResult) }
    private val serRemarkEdit by lazy { getViewById<EditText>(R.id.serRemark) }
    private val fundSourceSpinner by lazy { getViewById<MaterialSpinner>(R.id.sp_serFundSource) }
    private val serTimeSpinner by lazy { getViewById<MaterialSpinner>(R.id.sp_serTime) }
    private val tvClose by lazy { getViewById<AppCompatTextView>(R.id.tv_close) }
    private val confirmView by lazy { getViewById<TextView>(R.id.tv_confirm) }
    /**
     * Index 0 is the "未选择" placeholder, so "1月".."12月" sit at positions 1..12 and the position
     * equals the month number.
     */
    private val months by lazy {
        val result = arrayListOf<String>("未选择")
        for (i in 1..12) {
            result.add("${i}月")
        }
        result
    }
    private val dictList by lazy { AppUtils.getDictList() }
    /**
     * Position 0 is the "未选择" placeholder; dictionary labels follow in dictList order.
     */
    private val fundSources by lazy {
        val result = arrayListOf<String>("未选择")
        dictList.forEach { result.add(it.dataLabel) }
        result
    }

    /**
     * The lateinit maps must be assigned before any listener fires or checkInput runs, or access
     * throws UninitializedPropertyAccessException.
     */
    var org: OrgService? = null
    lateinit var code: String
    lateinit var item: IndNode
    var tempMap: HashMap<String, String>? = null
    var cacheMap: HashMap<String, String>? = null
    lateinit var serFundSourceMap: HashMap<String, String>//资金来源
    lateinit var serTimeMap: HashMap<String, String>//服务时间

    lateinit var serResultMap: HashMap<String, String>//服务结果
    lateinit var serRemarkMap: HashMap<String, String>//备注
    lateinit var serIndFundMap: HashMap<String, String>//资金
    lateinit var serIndFundNoDPFMap: HashMap<String, String>//其他部门资金

    init {
        // This must run before the lazy views are first read: each lookup runs once and its result
        // is cached.
        setContentView(R.layout.dialog_detailed)
        fundSourceSpinner?.setItems(fundSources)
        fundSourceSpinner?.setOnItemSelectedListener(DialogSpinnerListener(this, 0))
        serTimeSpinner?.setItems(months)
        serTimeSpinner?.setOnItemSelectedListener(DialogSpinnerListener(this, 1))
        indFundEdit?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        fundNoDpfEdit?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        serResultEdit?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        serRemarkEdit?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        tvClose?.setOnClickListener { dismiss() }
    }

    /**
     * 检查数据
     */
    fun checkInput(): String {
        var errorMsg = ""
        // These three codes are rejected before any other rule is checked.
        if (code == "1DBC" || code == "1DBA" || code == "1DBB") {
            errorMsg += "该项目不允许修改!"
            return errorMsg
        }
        // The time is keyed by code, while the fund checks below are keyed by item.code.
        if (serTimeMap[code].isNullOrEmpty()) {
            errorMsg += "请填写服务时间!"
            return errorMsg
        }
        if (item.isFund) {
            if (serIndFundMap[item.code].isNullOrEmpty()) {
                //1AA 勾选免费时可以不填资金
                if ((item.code != "1AA" || !freeCheckBox!!.isChecked)) {
                    errorMsg += "请填写累计资金!"
                    return errorMsg
                }
            }
            if (item.code == "1DA" && serFundSourceMap[item.code].isNullOrEmpty()) {
                errorMsg += "请填写资金来源!"
                return errorMsg
            }
            // An empty or unparseable fund gives -1, which skips the range check. The bounds are
            // inclusive, so fund == fundMax passes.
            val fund = AppUtils.parseIntOrDefault(serIndFundMap[item.code], -1)
            if (fund != -1) {
                if (fund < item.fundMin) {
                    errorMsg += "累计资金不能低于 ${item.fundMin}（元）!"
                    return errorMsg
                } else if (fund > item.fundMax) {
                    errorMsg += "累计资金不能超过 ${item.fundMax}（元）!"
                    return errorMsg
                }
            }
            if (!serIndFundNoDPFMap[item.code].isNullOrEmpty()) {
                // An unparseable other-department amount counts as 0. When fund is -1, any amount
                // of 0 or more fails: for example, fund "" with other "0" gives 0 > -1.
                if (AppUtils.parseIntOrDefault(serIndFundNoDPFMap[item.code], 0) > fund) {
                    errorMsg += "其中其他部门资金不能大于累计资金!"
                    return errorMsg
                }
            }
        }
        return errorMsg
    }

}
