package com.welrevex.mvi.util

import com.welrevex.mvi.ext.isValidIdCard
import java.util.Calendar

/**
 * 身份证号工具: sex, birthday and age read from an 18-digit ID number.
 */
object IdCardUtil {

    @JvmStatic
    fun isIdCard(id: String?): Boolean = id.isValidIdCard()

    /** "M" or "F" by the 17th digit; "" for no 18-character number. */
    @JvmStatic
    fun getSex(id: String?): String {
        if (id == null || id.length != 18) return ""
        val digit = id[16].digitToIntOrNull() ?: return ""
        return if (digit % 2 == 1) "M" else "F"
    }

    /** 男 or 女; "" when unknown. */
    @JvmStatic
    fun getGender(id: String?): String = when (getSex(id)) {
        "M" -> "男"
        "F" -> "女"
        else -> ""
    }

    @JvmStatic
    fun sexByIdCard(id: String?): String = getGender(id)

    /** yyyy-MM-dd; "" for no 18-character number. */
    @JvmStatic
    fun getBirthday(id: String?): String {
        if (id == null || id.length != 18) return ""
        return "${id.substring(6, 10)}-${id.substring(10, 12)}-${id.substring(12, 14)}"
    }

    @JvmStatic
    fun getBirthDay(id: String?): String = getBirthday(id)

    @JvmStatic
    fun getBirthByIdCard(id: String?): String = getBirthday(id)

    /** Full years of age today; 0 for no 18-character number. */
    @JvmStatic
    fun getAge(id: String?): Int {
        if (id == null || id.length != 18) return 0
        val year = id.substring(6, 10).toIntOrNull() ?: return 0
        val month = id.substring(10, 12).toIntOrNull() ?: return 0
        val day = id.substring(12, 14).toIntOrNull() ?: return 0
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - year
        val thisMonth = now.get(Calendar.MONTH) + 1
        if (thisMonth < month || (thisMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) age--
        return age.coerceAtLeast(0)
    }

    @JvmStatic
    fun ageByIdCard(id: String?): Int = getAge(id)
}
