/*
 * Writes strings into MMKV's default instance, which is fetched again on each access.
 */
package com.welrevex.mvi.util

import com.tencent.mmkv.MMKV

object KvStore {
    val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun putString(key: String?, value: String) {
        mmkv.encode(key, value)
    }
}
