/*
 * Opens TeamRecordActivity for a cadres type and, when one is given, an identity number. Each
 * value is passed as an intent extra.
 */
package com.welrevex.mvi.ui.activity.staff

import android.app.Activity
import android.content.Intent
import com.welrevex.mvi.ext.putPairExtras

object TeamRecordNavigator {
    @JvmStatic
    fun startTeamRecord(context: Activity, identNum: String?, cadresType: String) {
        val param = mutableMapOf<String, String?>()
        // Null or empty identNum is left out, so the record screen gets no identNum extra.
        if (!identNum.isNullOrEmpty()) {
            param["identNum"] = identNum
        }
        param["cadresType"] = cadresType
        val intent = Intent(context, TeamRecordActivity::class.java)
        for ((key, value) in param) {
            // Null values are skipped before putPairExtras.
            if (value != null) {
                intent.putPairExtras(key to value)
            }
        }
        context.startActivity(intent)
    }
}
