package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.welrevex.mvi.util.Defaults

/** 标题右侧“添加”按钮和“筛选”按钮共用的点击监听。 */
internal class DisListClickListener(private val activity: DisListActivity, private val kind: Int = 0) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            activity.toAdd()
        } else {
            DisRecordActivity.startDisRecord(activity, Defaults.SCREEN, "", false, false)
        }
    }
}
