package net.welrevex.zhlf.ui.activity.ppc

/** Adds one condition to a SQL WHERE clause: the joining word, the expression and its value. */
object ConditionAppender {
    fun append(sql: StringBuilder, join: String, expression: String, value: CharSequence) {
        sql.append(join).append(expression).append(value)
    }
}
