package com.welrevex.mvi.util

/** Code lists shown as text. */
object CodeUtil {
    /** The names of the units whose codes are given, joined by "," (a code with no unit is left out). */
    @JvmStatic
    fun joinCodes(codes: List<String>): String =
        codes.map { AppUtils.unitName(it.trim()) }.filter { it.isNotEmpty() }.joinToString(",")
}
