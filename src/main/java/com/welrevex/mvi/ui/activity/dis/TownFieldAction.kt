/*
 * Passes each field edit, as a field name and value pair, to setPrivateField with the shared
 * AidApply.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.entity.AidApply
import util.setPrivateField

class TownFieldAction(private val apply: AidApply) : (String, String) -> Unit {
    override fun invoke(submit: String, value: String) {
        setPrivateField(submit, value, apply)
    }
}
