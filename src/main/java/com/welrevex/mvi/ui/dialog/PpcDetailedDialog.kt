/*
 * Dialog form for editing one service record. Two spinners and four text fields write into shared
 * maps keyed by the item code or the service code, and validate() checks those maps. The caller
 * must assign code, item, ppcService and the maps before the user interacts with the form or
 * validate runs, because the listeners and the checks read these lateinit fields directly.
 * Selections are stored as strings, and an empty string means nothing was chosen. validate returns
 * either the first error message or an empty string.
 */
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
    /**
     * Each view is looked up by its provider on first access. Init touches them only after
     * setContentView, so the lookups see the inflated layout.
     */
    val used by lazy(PpcDetailedTvDescProvider(this))
    val name by lazy(PpcDetailedTvSerItemProvider(this))
    val llFundSource by lazy(PpcDetailedLlFundProvider(this))
    val llFundSourceView by lazy(PpcDetailedLlNoFundProvider(this))
    val llWhoModifyFund by lazy(PpcDetailedLlFundSourceProvider(this))
    val cbReason by lazy(PpcDetailedCkFreeProvider(this))
    val etDepart by lazy(PpcDetailedTvSerDepartProvider(this))
    val etFund by lazy(PpcDetailedEtSerIndFundProvider(this))
    val etFundNoDPF by lazy(PpcDetailedEtSerFundNoDpfProvider(this))
    val etUsed by lazy(PpcDetailedEtSerResultProvider(this))
    val etReason by lazy(PpcDetailedEtSerRemarkProvider(this))
    val spinner by lazy(PpcDetailedFundSourceSpinnerProvider(this))
    val spState by lazy(PpcDetailedSerTimeSpinnerProvider(this))
    val tvDetailDisSubmit by lazy(PpcDetailedTvConfirmProvider(this))

    /**
     * Value lists for the two spinners, also built lazily. The fund-source listener reads dictList
     * at position - 1, so spinner position 1 maps to dictList[0].
     */
    val monthList by lazy(PpcDetailedMonthsProvider)
    val dictList by lazy(PpcDetailedDictListProvider)

    init {
        setContentView(R.layout.dialog_detailed)
        spinner?.setItems(PpcDetailedFundSourcesProvider(this)())
        // Kept as the dictionary value; position 0 is "未选择".
        spinner?.setOnItemSelectedListener { _, position, _, _ ->
            serFundSourceMap[item.code] = if (position == 0) "" else dictList[position - 1].dataValue
        }

        spState?.setItems(monthList)
        // Kept as the month number ("3月" → "3"), the form the record is read back in.
        spState?.setOnItemSelectedListener { _, position, _, selected ->
            serTimeMap[code] = if (position == 0) "" else selected.toString().removeSuffix("月")
        }

        etFund?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }
        etFundNoDPF?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }
        etUsed?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }
        etReason?.let { it.addTextChangedListener(OrgFieldTextWatcher(it, this)) }

        PpcDetailedTvCloseProvider(this)()?.setOnClickListener(DialogClickListener3(2, this, context))
    }

    lateinit var code: String
    lateinit var ppcService: PpcService
    lateinit var item: IndNode

    /**
     * Shared per-field stores. validate reads serTimeMap by code but the fund maps by item.code,
     * so the keys must match what the spinner listeners write.
     */
    lateinit var serTimeMap: HashMap<String, String>
    lateinit var serIndFundMap: HashMap<String, String>
    lateinit var serIndFundNoDPFMap: HashMap<String, String>
    lateinit var serResultMap: HashMap<String, String>
    lateinit var serDepartMap: HashMap<String, String>
    lateinit var serFundSourceMap: HashMap<String, String>
    lateinit var serTypeMap: HashMap<String, String>
    lateinit var indMap: HashMap<String, String>
    lateinit var serRemarkMap: HashMap<String, String>


    /** Locks the service department, which comes from the record (departName). */
    fun setEditable(editable: Boolean) {
        etDepart?.isEnabled = editable
    }

    /**
     * Checks run in a fixed order and the first failure wins: blocked codes, service time, and
     * then, for fund items, the amount, the source for 1DA, the min/max range and the
     * other-department share.
     */
    fun validate(): String {
        if (code == "1DBA" || code == "1DBB" || code == "1DBC") return "该项目不允许修改!"

        val cdzq = serTimeMap[code]
        if (cdzq.orEmpty().isEmpty()) return "请填写服务时间!"

        if (item.isFund) {//是需要填写资金的字段
            val fund = serIndFundMap[item.code]
            if (fund.orEmpty().isEmpty()) {
                if (item.code == "1AA") {
                    // For 1AA an empty amount is accepted only when the free checkbox is ticked.
                    // The !! throws if that checkbox view is absent.
                    if (cbReason!!.isChecked) {//选择免费的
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

            // Example: with fundMin 100 and fundMax 5000, an amount of "6000" returns the exceeds
            // message and "50" returns the below-minimum message. When parsing yields the -1
            // default, the range check is skipped.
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
                // This compares against hasFund even when it is -1, so any positive
                // other-department amount fails in that case. For example, an amount of "3000"
                // with "3500" here returns this error.
                if (noDPF > hasFund) {
                    return "其中其他部门资金不能大于累计资金!"
                }
            }
        }
        return ""
    }
}
