package util

import java.util.regex.Pattern

/** Checks of Base64 text. */
object Base64Utils {
    /** Base64 characters in groups of four, with "=" padding at the end only. */
    @JvmField
    val BASE64_PATTERN: Pattern = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$")
}
