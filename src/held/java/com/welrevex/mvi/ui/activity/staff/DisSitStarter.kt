package com.welrevex.mvi.ui.activity.staff

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.welrevex.mvi.entity.Disabled

object DisSitStarter {

    fun startDisSitActivity(activity: FragmentActivity, disabled: Disabled, name: String, code: String) {
        with(Intent(activity, DisSitOneActivity::class.java)) {
            putExtra("param_disabled", disabled)
            putExtra("name", name)
            putExtra("code", code)
            activity.startActivity(this)
        }
    }
}
