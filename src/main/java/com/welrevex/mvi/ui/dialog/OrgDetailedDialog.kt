/*
 * Builds a detail-entry dialog whose lazily built views and spinners feed per-code string maps,
 * then checks those maps before submission. The init block sets the layout, loads the month and
 * fund-source spinners and attaches change listeners to the four text fields, while the close
 * label only dismisses. Callers must assign the lateinit fields, above all code, item and the ser
 * maps, before validateInput runs, or Kotlin throws UninitializedPropertyAccessException.
 * validateInput returns an empty string when every check passes, otherwise the first failing
 * message.
 */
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

class OrgDetailedDialog(context: Context) : BaseDialog(context) {

    val tvTip by lazy { BuilderTvDescLambda(this).invoke() }
    val tvName by lazy { BuilderTvSerItemLambda(this).invoke() }
    val llFund by lazy { BuilderLlFundLambda(this).invoke() }
    val llFundNoDPF by lazy { BuilderLlNoFundLambda(this).invoke() }
    val llFundSource by lazy { BuilderLlFundSourceLambda(this).invoke() }
    val cbNoFund by lazy { BuilderCkFreeLambda(this).invoke() }
    val tvSerDepart by lazy { BuilderTvSerDepartLambda(this).invoke() }
    val etIndFund by lazy { BuilderEtSerIndFundLambda(this).invoke() }
    val etFundNoDPF by lazy { BuilderEtSerFundNoDpfLambda(this).invoke() }
    val etSerResult by lazy { BuilderEtSerResultLambda(this).invoke() }
    val etSerRemark by lazy { BuilderEtSerRemarkLambda(this).invoke() }
    val spFundSource by lazy { BuilderFundSourceSpinnerLambda(this).invoke() }
    val spSerTime by lazy { BuilderSerTimeSpinnerLambda(this).invoke() }
    private val tvClose by lazy { BuilderTvCloseLambda(this).invoke() }
    val tvSubmit by lazy { BuilderTvConfirmLambda(this).invoke() }
    /**
     * Placeholder first, then "1月" to "12月", giving 13 entries, so spinner position n is month n
     * and position 0 means nothing chosen.
     */
    val monthList by lazy {
        val result = arrayListOf<String>("未选择")
        for (i in 1..12) {
            result.add("${i}月")
        }
        result
    }
    val fundSourceList by lazy { BuilderDictListLambda.invoke() }
    /**
     * The same placeholder sits at index 0, so spinner position p maps to fundSourceList[p - 1]; a
     * null dataName shows as an empty row.
     */
    private val fundSources by lazy {
        val result = arrayListOf<String>("未选择")
        fundSourceList.forEach { result.add(it.dataName ?: "") }
        result
    }

    lateinit var orgService: OrgService
    lateinit var code: String
    lateinit var item: IndNode
    var tempMap: HashMap<String, String>? = null
    var cacheMap: HashMap<String, String>? = null
    lateinit var indMap: HashMap<String, String>
    lateinit var serDepartMap: HashMap<String, String>
    lateinit var serFundSourceMap: HashMap<String, String>//资金来源
    lateinit var serTimeMap: HashMap<String, String>//服务时间

    lateinit var serResultMap: HashMap<String, String>//服务结果
    lateinit var serRemarkMap: HashMap<String, String>//备注
    lateinit var serIndFundMap: HashMap<String, String>//资金
    lateinit var serIndFundNoDPFMap: HashMap<String, String>//其他部门资金

    /**
     * Each view is a nullable lazy value, so when one resolves to null the safe calls skip its
     * setup instead of failing.
     */
    init {
        setContentView(R.layout.dialog_detailed)
        // The two spinners get different kind arguments, 0 here for fund source and 1 below for
        // service time.
        spFundSource?.setItems(fundSources)
        spFundSource?.setOnItemSelectedListener(DialogSpinnerListener(this, 0))
        spSerTime?.setItems(monthList)
        spSerTime?.setOnItemSelectedListener(DialogSpinnerListener(this, 1))
        etIndFund?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        etFundNoDPF?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        etSerResult?.let {
            it.addTextChangedListener(
                DialogTextWatcher(
                    it,
                    this
                )
            )
        }
        etSerRemark?.let {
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
    fun validateInput(): String {
        // Every branch returns right after appending, so at most one message comes back.
        var errorMsg = ""
        // These three codes are rejected before any field is checked.
        if (code == "1DBC" || code == "1DBA" || code == "1DBB") {
            errorMsg += "该项目不允许修改!"
            return errorMsg
        }
        // Service time is looked up by code, while the fund checks below use item.code.
        if (serTimeMap[code].isNullOrEmpty()) {
            errorMsg += "请填写服务时间!"
            return errorMsg
        }
        // Items that are not fund items pass once service time is set.
        if (item.isFund) {
            if (serIndFundMap[item.code].isNullOrEmpty()) {
                //1AA 勾选免费时可以不填资金
                if ((item.code != "1AA" || !cbNoFund!!.isChecked)) {
                    errorMsg += "请填写累计资金!"
                    return errorMsg
                }
            }
            if (item.code == "1DA" && serFundSourceMap[item.code].isNullOrEmpty()) {
                errorMsg += "请填写资金来源!"
                return errorMsg
            }
            // Passes -1 as the fallback, and a result of -1 skips the range test; with fundMin 100
            // and fundMax 1000, 50 fails low, 1500 fails high and 500 passes.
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
                // Other-department text that does not parse counts as 0; with a fund of 500, 600
                // here fails while 500 passes, since only strictly greater is rejected.
                if (AppUtils.parseIntOrDefault(serIndFundNoDPFMap[item.code], 0) > fund) {
                    errorMsg += "其中其他部门资金不能大于累计资金!"
                    return errorMsg
                }
            }
        }
        // An empty string means the input is valid.
        return errorMsg
    }

}
