/*
 * Starts the status check for a new record: non-empty input is stored as searchText, the loading
 * dialog is shown and the encrypted ID number is dispatched; onOtherData handles the reply.
 */
package com.welrevex.mvi.ui.activity.staff

import com.welrevex.mvi.http.GetOtherData
import common.aesEncrypt

/**
 * 新增时的输入回调。
 *
 * 记录输入的证件号，显示查询弹窗并请求该人员的状态。
 */
internal class DisListToAdd(private val activity: DisListActivity) : (Any) -> Unit {
    override fun invoke(it: Any) {
        if (it.toString().isNotEmpty()) {
            activity.searchText = it.toString()
            activity.loading.show()
            val map = linkedMapOf(
                "ID" to "",
                "IdentNum" to it.toString().aesEncrypt(),
                "param" to "Get_Base_Status"
            )
            activity.viewModel.dispatch(GetOtherData(map))
        }
    }
}
