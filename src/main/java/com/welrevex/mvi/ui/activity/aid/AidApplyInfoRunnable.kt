/*
 * Carries out the steps of an aid application screen, picked by kind: 0 closes it, 1 requests the
 * stored application photos, and 2 shows a dialog and dispatches a save together with the photo
 * files. Any other kind hides the keyboard and schedules kind 2 to run 500 ms later. Requests go
 * to the activity's viewModel as string maps whose param entry names the server action.
 */
package com.welrevex.mvi.ui.activity.aid

import com.welrevex.mvi.ext.hideKeyboard
import com.welrevex.mvi.http.GetOtherData
import com.welrevex.mvi.http.SaveDataAndUploadFile
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil

class AidApplyInfoRunnable(val activity: AidApplyInfoActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.apply {
                    finish()
                }
            }
            1 -> {
                activity.apply {
                    // A LinkedHashMap keeps its keys in insertion order, and its other entries
                    // carry the arguments for the param action.
                    val map = linkedMapOf<String, String>()
                    map["disableID"] = disableID
                    map["param"] =
                        "Get_Aid_Apply_Photo"
                    viewModel.dispatch(GetOtherData(map))
                }
            }
            2 -> {
                activity.apply {
                    showDialog()
                    val map = linkedMapOf<String, String>()
                    map["userJson"] = JsonUtil.toJson2(
                        user
                    )
                    map["aidApplyJson"] = JsonUtil.toJson2(
                        aidModel?.aidApply
                    )
                    map["mobileVerCode"] = JsonUtil.toJson2(
                        AppUtils.verCodeName(
                            this
                        )
                    )
                    map["editCode"] = editCode
                    map["param"] =
                        "Save_Aid_Apply"
                    // When adding with earlier photos, an earlier file is kept only if its flag
                    // has no new photo in photoFiles. param then switches to the default-photo
                    // save, even when the filtered list is empty.
                    if (editCode == "Aid_Add" && hasPreviousPhotos) {
                        val aidFile = aidModel?.aidFile?.let {
                            it.filterTo(ArrayList()) { aFil ->
                                !photoFiles.containsKey(aFil.photoFlag)// 删除与之重复的照片
                            }
                        }
                        // aidFiles is left out when nothing remains after filtering or when
                        // aidModel has no files.
                        if ((aidFile?.size ?: 0) > 0) {
                            map["aidFiles"] = JsonUtil.toJson2(
                                aidFile
                            )
                        }
                        map["param"] =
                            "Save_Aid_Apply_Default_photo"
                    }
                    viewModel.dispatch(
                        SaveDataAndUploadFile(
                            map,
                            photoFiles
                        )
                    )

                }
            }
            else -> {

                activity.apply {
                    val mDecorView = window.decorView
                    // 先隐藏键盘再保存
                    mDecorView.hideKeyboard()
                    // Saving runs 500 ms later on the decor view's queue, which gives the keyboard
                    // time to close; it reuses this activity with kind 2.
                    mDecorView.postDelayed(
                        AidApplyInfoRunnable(this, 2),
                        500L
                    )// 延迟保存
                }
            }
        }
    }
}
