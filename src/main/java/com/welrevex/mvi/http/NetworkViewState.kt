/*
 * One snapshot of a screen's network results. Each GetData slot holds one kind of response and
 * stays null until set, pageStatus starts as PageStatusLoading, and downFile carries a raw
 * downloaded body.
 */
package com.welrevex.mvi.http

import com.welrevex.mvi.entity.GetData
import okhttp3.ResponseBody

data class NetworkViewState constructor(
    val data: GetData? = null,
    val refreshData: GetData? = null,
    val otherData:GetData?=null,
    val saveData:GetData?=null,
    val addData:GetData?=null,
    val delData:GetData?=null,
    val deleteData:GetData?=null,
    val serDetail:GetData?=null,
    val serPhotos:GetData?=null,
    val smsCode:GetData?=null,
    val smsValidate:GetData?=null,
    val checkState:GetData?=null,
    val saveCheckState:GetData?=null,
    var pageStatus: UiState = PageStatusLoading.INSTANCE,
    val downFile: ResponseBody? = null
)
