package app.disability.rule

/** Checks of a record's values against the form's rules. */
object ValidationUtil {

    /** Whether the text holds any of the alternatives of the pattern, e.g. a code of "1BA|1BB" in a sitCode. */
    @JvmStatic
    fun matchesPattern(text: String?, pattern: String): Boolean = Regex(pattern).containsMatchIn(text ?: "")
}
