package com.welrevex.mvi.util

/**
 * The name shown for a selected value: the unit's name for a unit code, else the value itself.
 */
object SelNameUtil {
    @JvmStatic
    fun nameOf(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return try {
            DaoProvider.getUnitDao2().getUnitByUnitCode(value)?.unitName ?: value
        } catch (e: Exception) {
            value
        }
    }
}
