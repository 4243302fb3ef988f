/*
 * Decodes a Base64 string into a Bitmap, dropping any prefix up to a comma and stripping
 * whitespace first; empty input, malformed Base64 and undecodable image bytes each throw
 * IllegalArgumentException.
 */
package com.welrevex.mvi.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.util.regex.Pattern

/**
 * Base64字符串解码
 */
object Base64Decoder {
    /**
     * Accepts whole four-character groups with an optional final group padded by one or two '=';
     * "abcde" fails because of its single trailing character.
     */
    val PATTERN: Pattern = Pattern.compile(
        "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$")

    @JvmStatic
    fun decodeBitmap(base64String: String):Bitmap {
        if (base64String.isEmpty()) {
            throw IllegalArgumentException("Base64 string is null or empty")
        } else {
            val rawBase64 =
                if (base64String.contains(",")) {
                    // Keeps only the text between the first and second comma, so
                    // "data:image/png;base64,QUJD" becomes "QUJD".
                    base64String.split(",")[1]
                } else {
                    base64String
                }
            /// 移除空白字符
            val trimmed = rawBase64.replace("\\s".toRegex(), "")
            if (!PATTERN.matcher(trimmed).matches()) {
                throw IllegalArgumentException("Invalid Base64 string: $base64String")
            } else {
                // Flag 0 is Base64.DEFAULT.
                val decoded = Base64.decode(trimmed, 0)
                return BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                    ?: throw IllegalArgumentException("Base64 data is not a decodable image")
            }
        }
    }
}
