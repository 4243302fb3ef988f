package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.hjq.shape.view.ShapeButton
import com.welrevex.mvi.R
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.view.UnitView
import java.util.LinkedHashMap

class AidCustApplDialogBuilder(context: Context) : BaseDialog(context) {

    private var unitMap: LinkedHashMap<*, *>? = null
    private val postalAddressEt by lazy { findViewById<TextInputEditText>(R.id.et_customer_paper) }
    private val phoneEt by lazy { findViewById<TextInputEditText>(R.id.et_customer_msg_phone) }
    private val newPhoneEt by lazy { findViewById<TextInputEditText>(R.id.et_customer_new_phone) }
    private val codeEt by lazy { findViewById<TextInputEditText>(R.id.et_customer_code) }
    private val unitView by lazy { findViewById<UnitView>(R.id.cust_sign_org) }
    private val unitLayout by lazy { findViewById<LinearLayout>(R.id.ll_lay_unit) }
    private val resetPhoneLayout by lazy { findViewById<LinearLayout>(R.id.ll_reset_phone) }

    private var isSubmitting = false
    private var isLoaded = false
    private val submitText by lazy { findViewById<TextView>(R.id.tv_search) }
    private val resetUnitBtn by lazy { findViewById<ShapeButton>(R.id.btn_reset_unit) }
    private val resetPhoneBtn by lazy { findViewById<ShapeButton>(R.id.btn_reset_phone) }
    private val countDownText by lazy { findViewById<TextView>(R.id.tv_code_countdown) }
    init {
        // The lazy views below are first read after this call, so they resolve against this
        // layout.
        setContentLayout(R.layout.dialog_aid_cust_appl)

        // Starts the unit picker at a fixed default unit. The tag keeps the whole UnitNode, so
        // later reads get both the name and the code.
        unitView?.apply {
            // 填充默认单位信息
            UnitNode("00000-00001", "四川省").let {
                setText(it.unitName)
                tag = it
                this.unitName = it.unitName
                this.unitCode = it.unitCode
            }
        }

        // 重置按钮
        resetUnitBtn?.let { it.setOnClickListener(EditToggleListener(this@AidCustApplDialogBuilder, it, 0)) }
        // The third argument tells the buttons apart: 0 goes with the unit reset button and 1 with
        // the phone reset button.
        resetPhoneBtn?.let { it.setOnClickListener(EditToggleListener(this@AidCustApplDialogBuilder, it, 1)) }
    }
}
