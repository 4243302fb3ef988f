/*
 * Stores each county field edit on the shared AidApply and, when countyFlag changes, adjusts the
 * subsidyAll audit item and redraws the county audit list.
 */
package com.welrevex.mvi.ui.activity.dis

import android.util.Log
import com.welrevex.mvi.databinding.ActivityAidApplyBinding
import com.welrevex.mvi.entity.AidApply
import com.welrevex.mvi.entity.AidAudit
import util.setPrivateField

class CountyFieldAction(
    private val apply: AidApply,
    private val data: List<AidAudit>,
    private val aidBinding: ActivityAidApplyBinding
) : (String, String) -> Unit {
    override fun invoke(submit: String, value: String) {
        Log.i("avCounty", "$submit + $value")
        setPrivateField(submit, value, apply)
        // Only countyFlag affects other items; other field names are just stored.
        if (submit.equals("countyFlag")) {
            data.forEach {
                // A countyFlag of "0" clears and locks subsidyAll in both the list and the apply;
                // any other value unlocks it.
                if (it.code == "subsidyAll") if (value.equals("0")) {
                    it.selValue = ""
                    it.editable = false
                    setPrivateField("subsidyAll", "", apply)
                } else it.editable = true
            }
            aidBinding.avCounty.showAuditList(data)
        }
    }
}
