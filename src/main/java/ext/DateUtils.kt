package ext

import com.welrevex.mvi.util.AppUtils

/** Dates of the aid forms, as "yyyy-MM-dd" text. */
object DateUtils {
    /** Today. */
    @JvmStatic
    fun getNowDate(): String = AppUtils.todayString()

    /** Whether the day of a time ("yyyy-MM-dd..."), e.g. the county's approval, lies before today; false when it has none. */
    @JvmStatic
    fun isOverDate(time: String): Boolean = time.length >= 10 && time.substring(0, 10) < getNowDate()
}
