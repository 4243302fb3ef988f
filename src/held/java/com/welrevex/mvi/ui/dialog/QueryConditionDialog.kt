package com.welrevex.mvi.ui.dialog

import android.view.View
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.ui.activity.staff.DisRecordActivity
import com.welrevex.mvi.view.SmartSpinner
import com.welrevex.mvi.view.TitleLabelTextView

class QueryConditionDialog(activity: DisRecordActivity) : BaseDialog(activity) {

    var remark: String = ""
    private val statusSpinner by lazy { findViewById<SmartSpinner>(R.id.status_sp) }
    private val surveySpinner by lazy { findViewById<SmartSpinner>(R.id.survey_item_sp) }
    private val surveyLayout by lazy { findViewById<TitleLabelTextView>(R.id.survey_ye_ltv) }
    private val closeView by lazy { findViewById<View>(R.id.cancel_tv) }
    private val confirmView by lazy { findViewById<View>(R.id.confirm_tv) }

    init {
        // Being lazy, the lookup runs on first access below, after setContentView, so it searches
        // the inflated layout.
        val tvDesc by lazy { findViewById<TextView>(R.id.tv_desc) }
        setContentView(R.layout.dialog_survey_staus)
        tvDesc?.text = "注：核查为正常后请填写基础信息。"
    }
}
