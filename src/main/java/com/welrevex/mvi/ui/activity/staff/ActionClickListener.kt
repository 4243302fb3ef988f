/*
 * Runs the button actions of three staff screens, picking the behaviour from an int code and
 * casting the given activity to the one screen that code belongs to. Code 0 confirms and clears
 * downloaded data, code 1 opens the survey status dialog, and any other code checks and saves
 * VillageInfoActivity's form.
 */
package com.welrevex.mvi.ui.activity.staff

import android.view.View
import com.welrevex.mvi.base.BaseBindingActivity
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil

class ActionClickListener(
    private val activity: BaseBindingActivity<*>,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {//删除下载数据
                // The action code must match the activity passed in, or this cast throws
                // ClassCastException.
                with(activity as CheckDownActivity) {
                    if (totalCount > 0) {
                        ConfirmDialog(this).apply {
                            setMessage("您确定要删除本地数据吗？")
                            setOnConfirm(ClearDialogAction(this@with))
                        }.show()
                    } else {
                        toastMessage("当前用户下载数据已清空")
                    }
                }
            }

            1 -> {
                with(activity as DisRecordActivity) {
                    showSurveyStatusDialog()
                }
            }

            else -> {//保存
                with(activity as VillageInfoActivity) {
                    adapter.data.forEach {
                        // A row blocks saving when it is not a section, its code is not in
                        // selectedCodes and it has no answer. Because forEach is inline, this
                        // return leaves onClick, so nothing is sent.
                        if (it.type != "section" && !selectedCodes.contains(it.code) && it.selName.isNullOrEmpty()) {
                            toastMessage(it.name + "必填。")
                            return
                        }
                    }
                    // Writes the edited codeMap back into the same communityCode field that
                    // onDataLoaded parsed with strToMap.
                    community?.communityCode = AppUtils.mapToStr(codeMap)
                    extras.run {
                        put("userJson", JsonUtil.toJson2(user))
                        put("coummunity", JsonUtil.toJson2(community))
                        put("param", "Save_Coummunity_Record")
                        activity.showDialog()
                        // Every extras value is sent in its string form.
                        activity.viewModel.request(SaveData(mapValues { "${it.value}" }))
                    }
                }
            }
        }
    }
}
