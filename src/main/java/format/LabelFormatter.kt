package format

/** Label texts and the number and ID checks of the input forms. */
object LabelFormatter {

    /** "label：value", with an empty value for null. */
    @JvmStatic
    fun format(label: String?, value: Any?): String = "${label ?: ""}：${value ?: ""}"

    @JvmStatic
    fun toIntOrDefault(s: String?, def: Int): Int = s?.trim()?.toIntOrNull() ?: def

    @JvmStatic
    fun toInt(s: String?, def: Int): Int = toIntOrDefault(s, def)

    @JvmStatic
    fun toIntOr(s: String?, def: Int): Int = toIntOrDefault(s, def)

    @JvmStatic
    fun parseOrDefault(s: String?, def: Int): Int = toIntOrDefault(s, def)

    @JvmStatic
    fun parseNumber(s: String?, def: Int): Int = toIntOrDefault(s, def)

    @JvmStatic
    fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()

    /** An 18-character ID number: 17 digits and a digit or X, with a valid check character. */
    @JvmStatic
    fun isIdentNum(s: String?): Boolean {
        if (s == null || !Regex("^\\d{17}[\\dXx]$").matches(s)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checks = "10X98765432"
        var sum = 0
        for (i in 0 until 17) sum += (s[i] - '0') * weights[i]
        return checks[sum % 11] == s[17].uppercaseChar()
    }

    @JvmStatic
    fun isCertNumber(s: String?): Boolean = isIdentNum(s)

    /** A mainland mobile number (11 digits from 1) or a landline with area code. */
    @JvmStatic
    fun isPhoneNumber(s: String?): Boolean =
        s != null && (Regex("^1\\d{10}$").matches(s) || Regex("^0\\d{2,3}-?\\d{7,8}$").matches(s))

    @JvmStatic
    fun isChinese(s: String?): Boolean = s != null && Regex("^[\\u4e00-\\u9fa5·]+$").matches(s)

    @JvmStatic
    fun isChineseLetterOrDigit(s: String?): Boolean = s != null && Regex("^[\\u4e00-\\u9fa5A-Za-z0-9]+$").matches(s)

    /** An ID number with the birthday digits hidden. */
    @JvmStatic
    fun mask(s: String?): String {
        if (s == null || s.length < 15) return s ?: ""
        return s.substring(0, 6) + "********" + s.substring(14)
    }
}
