/*
 * Runs one blocking GET against Mobile/Ashx/MobiSource.ashx on an AsyncTask worker and parses the
 * reply as GetData. When the reply reports success, its contents are stored through the DAOs.
 * processSyncData first deletes base records listed in extra, then inserts each group of DisData
 * records. Each insert publishes a progress value in the slot for its group (base, survey, detail,
 * fund), with -1 for a failed insert. Whether or not the request succeeds, doInBackground ends by
 * publishing all nulls, which SyncProgressTask treats as the signal that this task is done.
 */
package com.welrevex.mvi.util

import android.os.AsyncTask
import com.welrevex.mvi.dao.bean.DisData
import com.welrevex.mvi.entity.GetData
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.SimpleParser

open class DataSyncTask : AsyncTask<Map<String, String>, Long?, Any?>() {
    @OptIn(ExperimentalStdlibApi::class)
    override fun doInBackground(vararg params: Map<String, String>?): Any? {
        try {
            // Only the first parameter map is used; a null or missing map throws, is caught below,
            // and still reaches the final all-null publish.
            params[0]!!.let {
                val para = mutableMapOf<String, String>()
                it.forEach { (key, value) ->
                    para.put(key, value)
                }
                val param = Param.get("Mobile/Ashx/MobiSource.ashx?")
                param.addAll(para)
                // 同步执行请求并解析为 GetData
                val parser = SimpleParser.get<GetData>(typeOf<GetData>().javaType)
                val request = param.buildRequest()
                // execute() blocks this worker thread; network and parse errors fall into the
                // catch rather than ending the task.
                val reply = parser.onParse(param.getOkHttpClient().newCall(request).execute())
                if (reply.isSuccess) {
                    processSyncData(reply)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sent after every outcome, so each started task reports completion exactly once.
        publishProgress(null, null, null, null)
        return null
    }

    fun processSyncData(result: GetData) {
        if (result.isSuccess) {
            // 删除 extra 中返回的证号对应的基础数据
            if (result.extra.isNotEmpty()) {
                try {
                    // 分割数据
                    val extraOne = result.extra.split("|||")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // 取第二段
                    val extraOneTwo = if (extraOne.size > 1) extraOne[1] else ""
                    // A malformed list is logged and treated as empty, so no rows are deleted and
                    // the inserts below still run.
                    val disable: List<String> = try {
                        JsonUtil.gson.fromJson(extraOneTwo, StringListTypeToken().type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyList()
                    }
                    // 按证号删除
                    if (disable.isNotEmpty()) {
                        DaoProvider.getDisBaseDao2().delDisBaseListInIdentNums(disable)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 保存新数据，插入失败记为 -1
            val data: DisData? = JsonUtil.gson.fromJson(result.data, DisData::class.java)
            data?.disBases?.forEach { record ->
                val insert = try {
                    DaoProvider.getDisBaseDao2().insert(record)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
                // One progress call per record lets the receiver keep per-row success and failure
                // counts.
                publishProgress(insert, null, null, null)
            }
            // For the map-typed groups only the values are inserted; the keys are ignored.
            data?.baseSurvey?.forEach { (_, record) ->
                val insert = try {
                    DaoProvider.getBaseSurveyDao2().insert(record)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
                publishProgress(null, insert, null, null)
            }
            data?.disDetailMap?.forEach { (_, record) ->
                val insert = try {
                    DaoProvider.getDisDetailDao2().insert(record)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
                publishProgress(null, null, insert, null)
            }
            data?.serMonthFundMap?.forEach { (_, record) ->
                val insert = try {
                    DaoProvider.getSerMonthFundDao2().insert(record)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1L
                }
                publishProgress(null, null, null, insert)
            }
        }
    }

}
