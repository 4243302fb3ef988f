/*
 * Sets up a dialog for an application form. The content layout is set first, then the unit text
 * view is filled with a default UnitNode, and the two reset buttons get EditToggleListener
 * handlers keyed 0 and 1. Every view property is lazy, so each one is resolved on its first
 * access, after the layout is already in place.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import com.welrevex.mvi.R
import com.welrevex.mvi.ui.adapter.node.UnitNode
import java.util.LinkedHashMap

class AidCustApplDialogBuilder(context: Context) : BaseDialog(context) {

    var params: LinkedHashMap<String, Any> = linkedMapOf()
    val postalAddressEt by lazy(EtPostalAddressLambda(this))
    val phoneEt by lazy(EtPhoneLambda(this))
    val newPhoneEt by lazy(EtNewPhoneLambda(this))
    val codeEt by lazy(EtCodeLambda(this))
    val unitView by lazy(TvUnitLambda(this))
    val unitLayout by lazy(LlUnitLambda(this))
    val resetPhoneLayout by lazy(LlResetPhoneLambda(this))

    var isChangingUnit = false
    var isChangingPhone = false
    val submitText by lazy(TvSubmitLambda(this))
    private val resetUnitBtn by lazy(BtnResetUnitLambda(this))
    private val resetPhoneBtn by lazy(BtnResetPhoneLambda(this))
    val countDownText by lazy(CountDownLambda(this))
    init {
        setContentLayout(R.layout.dialog_aid_cust_appl)

        unitView?.apply {
            // 填充默认单位信息
            UnitNode("00000-00001", "四川省").let {
                setText(it.unitName)
                // The whole node is kept as the tag, not just its displayed name, so the view
                // carries both the code and the name.
                tag = it
            }
        }

        // 重置按钮
        resetUnitBtn?.let { it.setOnClickListener(EditToggleListener(this@AidCustApplDialogBuilder, it, 0)) }
        // The same listener type serves both buttons, and the third argument, 1 here and 0 for the
        // unit button, tells the two apart.
        resetPhoneBtn?.let { it.setOnClickListener(EditToggleListener(this@AidCustApplDialogBuilder, it, 1)) }
    }
}
