/*
 * Stores each publicity field edit on the shared AidApply and, whenever the value is "1" for any
 * field, shows the toast below.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.entity.AidApply
import com.welrevex.mvi.ext.toastMessage
import util.setPrivateField

class PublicityFieldAction(private val apply: AidApply) : (String, String) -> Unit {
    override fun invoke(submit: String, value: String) {
        setPrivateField(submit, value, apply)
        if (value.equals("1")) toastMessage("公示7天后，无异议的，系统会自动通过，无需录入【公示结果】！")
    }
}
