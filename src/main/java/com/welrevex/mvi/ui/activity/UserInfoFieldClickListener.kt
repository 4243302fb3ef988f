/*
 * Click listener for the user info fields. Its type picks which field key, label and bar view are
 * handed to the activity's input dialog.
 */
package com.welrevex.mvi.ui.activity

import android.view.View
import com.welrevex.mvi.databinding.ActivityUserInfoBinding

class UserInfoFieldClickListener(
    private val activity: UserInfoActivity,
    private val binding: ActivityUserInfoBinding,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Types 0 to 2 map to the name, identNum and mobilephone fields, and any other type
            // edits workUnit.
            0 -> activity.showInpDialog("name", "姓名", binding.nameBar)
            1 -> activity.showInpDialog("identNum", "身份证号", binding.identNumBar)
            2 -> activity.showInpDialog("mobilephone", "电话", binding.phoneBar)
            else -> activity.showInpDialog("workUnit", "工作单位", binding.workUnitBar)
        }
    }
}
