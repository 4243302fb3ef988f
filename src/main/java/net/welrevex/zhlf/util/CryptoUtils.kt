package net.welrevex.zhlf.util

import java.security.MessageDigest

/** The password form the server stores and compares: MD5 as upper-case hex. */
object CryptoUtils {
    @JvmStatic
    fun encrypt(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02X".format(it) }
}
