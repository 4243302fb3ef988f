package com.welrevex.mvi.ui.activity.staff

import android.app.Activity
import android.content.Intent
import com.welrevex.mvi.ext.putPairExtras

object DisRecordLauncher {

    /**
     * 启动残疾人记录活动
     *
     * @param context Android活动实例
     * @param name 残疾人姓名
     * @param identNum 残疾人身份证号码
     * @param isLoadOffLine 是否加载离线数据，默认为true
     * @param isAdd 是否为新增，默认为false
     */
    fun startDisRecord(
        context: Activity,
        name: String?,
        identNum: String?,
        isLoadOffLine: Boolean = true,
        isAdd: Boolean = false,
    ) {
        val map = mapOf(
            Pair("name", name),
            Pair("identNum", identNum),
            Pair("isLoadOffLine", isLoadOffLine),
            Pair("isAdd", isAdd)
        )
        val intent = Intent(context, DisRecordActivity::class.java)
        // Only non-null values are put into the intent
        for ((key, value) in map) {
            if (value != null) {
                intent.putPairExtras(Pair(key, value))
            }
        }
        context.startActivity(intent)
    }
}
