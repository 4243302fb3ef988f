package net.welrevex.zhlf.ui.activity.ppc

import net.welrevex.zhlf.adapter.section.node.SitCodeNode

/** Puts a situation code between the start of a SQL condition and its end. */
object SitCodeSqlFormatter {
    fun format(node: SitCodeNode, start: StringBuilder, end: String): String = start.append(node.code).append(end).toString()
}
