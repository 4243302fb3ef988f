/*
 * Reloads the list from page one whenever the admin checkbox toggles, whatever its new state.
 */
package com.welrevex.mvi.ui.activity.staff

import android.widget.CompoundButton

/**
 * 管理员复选框监听。
 *
 * 勾选状态变化后重新加载列表。
 */
internal class DisListCheckListener(private val activity: DisListActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.loadInitialData()
    }
}
