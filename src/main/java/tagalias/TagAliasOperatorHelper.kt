package tagalias

/**
 * The one helper of push tag and alias operations; the push receiver logs an operation's result
 * only while it exists.
 */
class TagAliasOperatorHelper private constructor() {
    companion object {
        private val instance = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance(): TagAliasOperatorHelper = instance
    }
}
