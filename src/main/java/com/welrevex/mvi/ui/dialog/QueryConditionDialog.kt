/*
 * Dialog for DisRecordActivity with two spinners, a survey section and close and confirm views.
 * Each is looked up by id on first use, after init has set the layout.
 */
package com.welrevex.mvi.ui.dialog

import android.view.View
import android.widget.TextView
import com.welrevex.mvi.R
import com.welrevex.mvi.ui.activity.staff.DisRecordActivity
import com.jaredrummler.materialspinner.MaterialSpinner

class QueryConditionDialog(activity: DisRecordActivity) : BaseDialog(activity) {

    var remark: String = ""
    val statusSpinner by lazy { findViewById<MaterialSpinner>(R.id.spinner1) }
    val surveySpinner by lazy { findViewById<MaterialSpinner>(R.id.spinner2) }
    val surveyLayout by lazy { findViewById<View>(R.id.ll_survey) }
    val closeView by lazy { findViewById<View>(R.id.tv_close) }
    val confirmView by lazy { findViewById<View>(R.id.tv_confirm) }

    init {
        // This is declared before setContentView, but the lookup runs only at the first read
        // below, once the layout is in place.
        val tvDesc by lazy { findViewById<TextView>(R.id.tv_desc) }
        setContentView(R.layout.dialog_survey_staus)
        tvDesc?.text = "注：核查为正常后请填写基础信息。"
    }
}
