package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.PpcService
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.util.parseIntOrDefault

class PpcDetailedDialog(context: Context) : BaseDialog(context) {
    private val tvDesc by lazy { findViewById<TextView>(R.id.tvDesc) }
    private val tvSerItem by lazy { findViewById<TextView>(R.id.tvSerItem) }
    private val llFund by lazy { findViewById<View>(R.id.llFund) }
    private val llNoFund by lazy { findViewById<View>(R.id.llNoFund) }
    private val llFundSource by lazy { findViewById<View>(R.id.llFundSource) }
    private val ckFree by lazy { findViewById<CheckBox>(R.id.ckFree) }
    private val tvSerDepart by lazy { findViewById<TextView>(R.id.tvSerDepart) }
    private val etSerIndFund by lazy { findViewById<EditText>(R.id.etSerIndFund) }
    private val etSerFundNoDPF by lazy { findViewById<EditText>(R.id.etSerFundNoDPF) }
    private val etSerResult by lazy { findViewById<EditText>(R.id.etSerResult) }
    private val etSerRemark by lazy { findViewById<EditText>(R.id.etSerRemark) }
    private val fundSourceSpinner by lazy { findViewById<MaterialSpinner>(R.id.fundSourceSpinner) }
    private val serTimeSpinner by lazy { findViewById<MaterialSpinner>(R.id.serTimeSpinner) }
    private val tvConfirm by lazy { findViewById<AppCompatTextView>(R.id.tvConfirm) }

    private val months by lazy { getMonths() }

    init {
        setContentLayout(R.layout.dialog_detailed)
        fundSourceSpinner?.setItems(getFundSources(this))
        fundSourceSpinner?.setOnItemSelectedListener { _, _, _, selected ->
            serFundSourceMap[item.code] = selected.toString()
        }

        serTimeSpinner?.setItems(months)
        serTimeSpinner?.setOnItemSelectedListener { _, _, _, selected ->
            serTimeMap[code] = selected.toString()
        }

        etSerIndFund?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }
        etSerFundNoDPF?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }
        etSerResult?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }
        etSerRemark?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }

        findViewById<AppCompatTextView>(R.id.tvClose)?.setOnClickListener {
            dismiss()
        }
    }

    lateinit var code: String
    lateinit var service: PpcService
    lateinit var item: IndNode

    lateinit var serTimeMap: HashMap<String, String>
    lateinit var serIndFundMap: HashMap<String, String>
    lateinit var serIndFundNoDPFMap: HashMap<String, String>
    lateinit var serResultMap: HashMap<String, String>
    lateinit var serDepartMap: HashMap<String, String>
    lateinit var serFundSourceMap: HashMap<String, String>
    lateinit var serTypeMap: HashMap<String, String>
    lateinit var serDescMap: HashMap<String, String>

    private val dictList by lazy { getDictList() }

    fun validate(): String {
        if (code == "1DBA" || code == "1DBB" || code == "1DBC") return "该项目不允许修改!"

        val cdzq = serTimeMap[code]
        if (cdzq.orEmpty().isEmpty()) return "请填写服务时间!"

        if (item.isFund()) {//是需要填写资金的字段
            val fund = serIndFundMap[item.code]
            if (fund.orEmpty().isEmpty()) {
                if (item.code == "1AA") {
                    if (ckFree!!.isChecked) {//选择免费的
                    } else {//没选免费的
                        return "请填写累计资金!"
                    }
                } else {
                    return "请填写累计资金!"
                }
            }

            if (item.code == "1DA") {
                val source = serFundSourceMap[item.code]
                if (source.orEmpty().isEmpty()) return "请填写资金来源!"
            }

            val hasFund = parseIntOrDefault(serIndFundMap[item.code], -1)
            if (hasFund != -1) {
                if (hasFund < item.fundMin) {
                    return "累计资金不能低于 ${item.fundMin}（元）!"
                }
                if (hasFund > item.fundMax) {
                    return "累计资金不能超过 ${item.fundMax}（元）!"
                }
            }
            val fundNoDPF = serIndFundNoDPFMap[item.code]
            if (!fundNoDPF.isNullOrEmpty()) {
                val noDPF = parseIntOrDefault(serIndFundNoDPFMap[item.code], 0)
                if (noDPF > hasFund) {
                    return "其中其他部门资金不能大于累计资金!"
                }
            }
        }
        return ""
    }
}
