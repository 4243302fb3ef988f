package net.welrevex.zhlf.ui.activity.ppc

import net.welrevex.zhlf.adapter.section.node.SerCodeNode

/** Puts a service code between the start of a SQL condition and its end. */
object SerCodeSqlFormatter {
    fun format(node: SerCodeNode, start: StringBuilder, end: String): String = start.append(node.code).append(end).toString()
}
