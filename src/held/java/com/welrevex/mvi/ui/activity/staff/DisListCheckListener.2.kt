package com.welrevex.mvi.ui.activity.staff

import android.widget.CompoundButton

class DisListCheckListener(
    private val activity: DisListActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.loadInitialData()
    }
}
