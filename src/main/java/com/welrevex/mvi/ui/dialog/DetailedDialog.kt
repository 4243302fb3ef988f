/*
 * Lets the user edit one indicator's service entry and, on confirm, copies the validated values
 * into the shared ser* maps. The caller must assign code, item and every map before confirm is
 * tapped. init wires the views, the two spinners and the text watchers. Confirm runs validateInput
 * first and keeps the dialog open with a toast if it returns a message. Values stored under the
 * plain code are then copied to a composite key made of item.code and its two-character group, and
 * code 1DAA also gets 1_1DAA flag entries based on whether its fund is missing or zero.
 */
package com.welrevex.mvi.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.welrevex.mvi.R
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.adapter.node.IndNode
import com.welrevex.mvi.util.AppUtils

/** The indicator's group: its two-character section code (the list's section rows). */
private val IndNode.pCode: String get() = code.take(2)

@SuppressLint("SetTextI18n")
class DetailedDialog(context: Context) : BaseDialog(context) {

    // Key of the entry being edited. validateInput and confirm read the service time from
    // serTimeMap under this key, while the fund checks look up item.code.
    lateinit var code: String
    // Supplies isFund, fundMin/fundMax and the code whose first two characters form the group
    // suffix of composite keys.
    lateinit var item: IndNode
    lateinit var disabledInfo: Disabled

    // Entries for the service-time spinner, computed the first time init reads them.
    val months: Lazy<List<String>> = lazy(DetailedDialogMonthsSource)

    // Keyed by entry code or by composite code_group keys. Confirm writes into these instances in
    // place, so whoever assigned them sees the results. All of them must be set before confirm or
    // validateInput runs, or the lateinit access throws.
    lateinit var serIndFundMap: HashMap<String, String>
    lateinit var serIndFundNoDPFMap: HashMap<String, String>
    lateinit var serResultMap: HashMap<String, String>
    lateinit var serRemarkMap: HashMap<String, String>
    lateinit var serDepartMap: HashMap<String, String>
    lateinit var serTimeMap: HashMap<String, String>
    lateinit var serFundSourceMap: HashMap<String, String>
    lateinit var serMap: HashMap<String, String>

    val dictList = lazy(DetailedDialogDictListSource)

    // Each view is held as a Lazy whose value may be null, so the ?. calls below silently skip a
    // missing view.
    val tvDesc = lazy(DetailedDialogTvDescLookup(this))
    val tvSerItem = lazy(DetailedDialogTvSerItemLookup(this))

    val llFund = lazy(DetailedDialogLlFundLookup(this))
    val llNoFund = lazy(DetailedDialogLlNoFundLookup(this))
    val llFundSource = lazy(DetailedDialogLlFundSourceLookup(this))

    val ckFree = lazy(DetailedDialogCkFreeLookup(this))

    val tvSerDepart = lazy(DetailedDialogTvSerDepartLookup(this))
    val etSerIndFund = lazy(DetailedDialogEtSerIndFundLookup(this))
    val etSerFundNoDPF = lazy(DetailedDialogEtSerFundNoDpfLookup(this))
    val etSerResult = lazy(DetailedDialogEtSerResultLookup(this))
    val etSerRemark = lazy(DetailedDialogEtSerRemarkLookup(this))
    val fundSourceSpinner = lazy(DetailedDialogFundSourceSpinnerLookup(this))
    val serTimeSpinner = lazy(DetailedDialogSerTimeSpinnerLookup(this))


    val tvClose = lazy(DetailedDialogTvCloseLookup(this))
    val tvConfirm = lazy(DetailedDialogTvConfirmLookup(this))

    // The first entry is the placeholder that confirm also writes as the 1DAA fund source while
    // the fund flag is "1".
    private val fundSources by lazy {
        listOf(
            "请选择",
            "居家养老服务照护保障专项资金",
            "残联补助经费",
            "镇街补助",
            "天河区福利彩票公益金项目资助资金",
            "养老服务补助资金"
        )
    }

    init {

        // This runs before any lazy view is first read. A Lazy keeps its first result, so reading
        // a view earlier would fix whatever was found at that point.
        setContentLayout(R.layout.dialog_detailed)

        fundSourceSpinner.value?.setItems(fundSources as List<String>?)
        // The second argument tells the shared listener class which spinner fired: 1 here for fund
        // source, 0 below for service time.
        fundSourceSpinner.value?.setOnItemSelectedListener(SpinnerSelectListener(this, 1))

        serTimeSpinner.value?.setItems(months.value)
        serTimeSpinner.value?.setOnItemSelectedListener(SpinnerSelectListener(this, 0))


        // Each of the four text inputs gets its own SearchTextWatcher paired with this dialog.
        etSerIndFund.value?.let {
            it.addTextChangedListener(
                SearchTextWatcher(
                    it, this
                )
            )
        }
        etSerFundNoDPF.value?.let {
            it.addTextChangedListener(
                SearchTextWatcher(
                    it, this
                )
            )
        }
        etSerResult.value?.let {
            it.addTextChangedListener(
                SearchTextWatcher(
                    it, this
                )
            )
        }
        etSerRemark.value?.let {
            it.addTextChangedListener(
                SearchTextWatcher(
                    it, this
                )
            )
        }
        tvClose.value?.setOnClickListener { dismiss() }
        tvConfirm.value?.setOnClickListener {
            // An empty message means every check passed. Any other message is shown, and the maps
            // are left untouched.
            val msg = validateInput()
            if (!TextUtils.isEmpty(msg)) {
                msg.toastMessage()
                return@setOnClickListener
            }

            //服务内容id
            serMap[code] = "1"

            //服务次数
            serTimeMap[code] = if (serTimeMap[code].isNullOrEmpty()) "0" else serTimeMap[code]!!

            //内容id_组名
            serMap["${item.code}_${item.pCode}"] = "1"
            // Example: item.code "1AB" gives group "1A", so the composite key is "1AB_1A". Both
            // serMap and serTimeMap mark that key with "1".
            serTimeMap["${item.code}_${item.pCode}"] = "1"
            if (item.isFund) {
                // For fund items the service time under code is always overwritten with "1",
                // replacing whatever was stored there.
                serTimeMap[code] = "1"

                //累计资金
                with(serIndFundMap) {
                    // Each block below copies the value stored under code to the composite key,
                    // and uses "" when code has no entry.
                    val txt = if (!containsKey(code)) "" else this[code]
                    serIndFundMap["${item.code}_${item.pCode}"] = txt!!
                }

                //其中其他部门
                with(serIndFundNoDPFMap) {
                    val txt = if (!containsKey(code)) "" else this[code]
                    serIndFundNoDPFMap["${item.code}_${item.pCode}"] = txt!!
                }

                //医疗费用额（元）
                with(serResultMap) {
                    val txt = if (!containsKey(code)) "" else this[code]
                    serResultMap["${item.code}_${item.pCode}"] = txt!!
                }

                //备注
                with(serRemarkMap) {
                    val txt = if (!containsKey(code)) "" else this[code]
                    serRemarkMap["${item.code}_${item.pCode}"] = txt!!
                }

                //服务部门
                with(serDepartMap) {
                    val txt = if (!containsKey(code)) "" else this[code]
                    // For code 1A, if serMap marks 1AA with "1", the department at the composite
                    // key is blanked instead of copied.
                    if(code=="1A" && serMap.containsKey("1AA") && serMap.get("1AA")=="1"){
                        serDepartMap["${item.code}_${item.pCode}"] = ""
                    } else {
                        serDepartMap["${item.code}_${item.pCode}"] = txt!!
                    }
                }

                //资金来源
                with(serFundSourceMap) {
                    val txt = if (!containsKey(code)) "" else this[code]
                    serFundSourceMap["${item.code}_${item.pCode}"] = txt!!
                }


                //外出就医一次性慰问 状态下
                if (code == "1DAA") {
                    //累计资金
                    with(serIndFundMap) {
                        // The flag is "1" when 1DAA has no entry or an entry of "0", and "0"
                        // otherwise; for example, a stored "200" yields "0". A flag of "1" also
                        // clears the 1DAA_1 entry of the same map.
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        if (txt != "0") {
                            this["1DAA_1"] = ""
                        }
                        serIndFundMap["1_1DAA"] = txt
                    }

                    //其中其他部门
                    with(serIndFundNoDPFMap) {
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        if (txt != "0") {
                            this["1DAA_1"] = ""
                        }
                        serIndFundNoDPFMap["1_1DAA"] = txt
                    }

                    //医疗费用额（元）
                    with(serResultMap) {
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        if (txt != "0") {
                            this["1DAA_1"] = ""
                        }
                        serResultMap["1_1DAA"] = txt
                    }

                    //备注
                    with(serRemarkMap) {
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        if (txt != "0") {
                            this["1DAA_1"] = ""
                        }
                        serRemarkMap["1_1DAA"] = txt
                    }

                    //服务部门
                    with(serDepartMap) {
                        // The department is taken from "1DA". The check below reads the "1_1DAA"
                        // flag set in serIndFundMap above.
                        val txt = if (!containsKey("1DA") || this["1DA"].isNullOrEmpty()) "" else this["1DA"]
                        if(serIndFundMap["1_1DAA"]=="1"){
                            serDepartMap["1_1DAA"] = ""
                        } else {
                            serDepartMap["1_1DAA"] = txt!!
                        }
                    }

                    //资金来源
                    with(serFundSourceMap) {
                        // The fund source falls back to the placeholder first entry of fundSources
                        // rather than "". It is forced to that placeholder while the 1_1DAA flag
                        // is "1".
                        val txt = if (!containsKey("1DA") || this["1DA"].isNullOrEmpty()) "请选择" else this["1DA"]
                        if(serIndFundMap["1_1DAA"]=="1"){
                            serFundSourceMap["1_1DAA"] = "请选择"
                        } else {
                            serFundSourceMap["1_1DAA"] = txt!!
                        }
                    }
                }
            } else {
                //累计资金 服务次数
                if (item.code == "1A") {
                    // A missing or empty fund under code defaults to "1" at the composite key. The
                    // key is blanked instead while serMap marks 1AA with "1".
                    with(serIndFundMap) {
                        val txt = if (!containsKey(code) || this[code].isNullOrEmpty()) "1" else this[code]
                        if(serMap.containsKey("1AA") && serMap.get("1AA")=="1"){
                            serIndFundMap["${item.code}_${item.pCode}"] = ""
                        } else {
                            serIndFundMap["${item.code}_${item.pCode}"] = txt!!
                        }
                    }
                    with(serTimeMap) {
                        // Service time uses the same default of "1" for a missing or empty entry.
                        val txt = if (!containsKey(code) || this[code].isNullOrEmpty()) "1" else this[code]
                        serTimeMap["${item.code}_${item.pCode}"] = txt!!
                    }
                } else if (item.code == "1AA") {
                    // When the free box is ticked, item 1AA writes "0" under the fixed key 1A_0 of
                    // serIndFundMap.
                    if (ckFree.value?.isChecked == true) {
                        serIndFundMap["1A_0"] = "0"
                    }
                }

                //外出就医一次性慰问 状态下
                if (code == "1DAA") {
                    //累计资金
                    with(serIndFundMap) {
                        // These are the same flags as in the fund branch, except that the 1DAA_1
                        // entries are not cleared here.
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        serIndFundMap["1_1DAA"] = txt
                    }

                    //其中其他部门
                    with(serIndFundNoDPFMap) {
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        serIndFundNoDPFMap["1_1DAA"] = txt
                    }

                    //医疗费用额（元）
                    with(serResultMap) {
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        serResultMap["1_1DAA"] = txt
                    }

                    //备注
                    with(serRemarkMap) {
                        val txt = if (!containsKey("1DAA") || this["1DAA"] == "0") "1" else "0"
                        serRemarkMap["1_1DAA"] = txt
                    }

                    //服务部门
                    with(serDepartMap) {
                        val txt = if (!containsKey("1DA") || this["1DA"].isNullOrEmpty()==null) "" else this["1DA"]
                        if(serIndFundMap["1_1DAA"]=="1"){
                            serDepartMap["1_1DAA"] = ""
                        } else {
                            serDepartMap["1_1DAA"] = txt!!
                        }
                    }

                    //资金来源
                    with(serFundSourceMap) {
                        val txt = if (!containsKey("1DA") || this["1DA"].isNullOrEmpty()) "请选择" else this["1DA"]
                        if(serIndFundMap["1_1DAA"]=="1"){
                            serFundSourceMap["1_1DAA"] = "请选择"
                        } else {
                            serFundSourceMap["1_1DAA"] = txt!!
                        }
                    }
                }
            }


            // The dialog closes only after all map writes are done; every earlier return keeps it
            // open.
            dismiss()
        }

    }

    // Returns the message of the first rule that fails, or "" when all rules pass. Confirm treats
    // any non-empty result as a rejection.
    fun validateInput(): String {

        // These three codes are always rejected, before any map is read.
        if (code == "1DBA" || code == "1DBB" || code == "1DBC") {
            return "该项目不允许修改!"
        }

        val time = serTimeMap[code]

        if (time.isNullOrEmpty()) {
            return "请填写服务时间!"
        }

        // Only fund items are checked further; a non-fund item passes as soon as it has a time.
        if (item.isFund) {

            val indFund = serIndFundMap[item.code]
            // -1 is the default passed to parseInt, and any result of -1 skips the range check
            // below.
            val indFundVal = AppUtils.parseInt(indFund, -1)
            if (indFund.isNullOrEmpty()) {
                if (item.code == "1AA") {
                    // An empty fund is allowed only for 1AA with the free box ticked.
                    // ckFree.value!! throws if that view was not found.
                    if (!ckFree.value!!.isChecked) {
                        return "请填写累计资金!"
                    }
                } else {
                    return "请填写累计资金!"
                }
            }

            if (item.code == "1DA") {
                if (serFundSourceMap[item.code].isNullOrEmpty()) {
                    return "请填写资金来源!"
                }
            }
            if (indFundVal != -1) {
                // Example: with fundMin 100 and fundMax 500, "600" returns the over-limit message
                // and "50" returns the under-limit one.
                if (indFundVal < item.fundMin) {
                    return "累计资金不能低于 ${item.fundMin}（元）!"
                }

                if (indFundVal > item.fundMax) {
                    return "累计资金不能超过 ${item.fundMax}（元）!"
                }
            }

            val fundNoDPF = serIndFundNoDPFMap[item.code]
            if (!fundNoDPF.isNullOrEmpty()) {
                // The other-department amount is compared with the fund floored at 0. A fund of
                // "300" with an other amount of "350" fails. With no parsed fund, -1 becomes 0, so
                // any positive other amount fails.
                if (AppUtils.parseInt(serIndFundNoDPFMap[item.code], 0) > maxOf(indFundVal, 0)) {
                    return "其中其他部门资金不能大于累计资金!"
                }
            }
        }

        return ""

    }

}
