/*
 * Kotlin and Java forms of AppUtils.aesEncrypt.
 */
@file:JvmName("Crypto")

package common

import com.welrevex.mvi.util.AppUtils

/** 按程序的 AES 设置加密发给服务器的文本（查询条件、证件号等）。 */
fun aesEncrypt(text: String?): String = AppUtils.aesEncrypt(text)

/**
 * Renamed because both functions would compile to a static aesEncrypt(String).
 */
@JvmName("aesEncryptText")
fun String?.aesEncrypt(): String = AppUtils.aesEncrypt(this)
