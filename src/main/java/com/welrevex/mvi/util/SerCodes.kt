package com.welrevex.mvi.util

import androidx.sqlite.db.SimpleSQLiteQuery
import com.welrevex.mvi.dao.bean.SerCode

/**
 * Service codes of basic.db: with no parent the first level (two-character codes), else the codes one
 * level (two characters) under the parent; reqIndeed 1 service items, 2 requirements, 3 both.
 */
fun getSerCodes(parentCode: String?, reqIndeed: Int): List<SerCode> {
    val sql = StringBuilder("SELECT * FROM SerCode WHERE length(code) = ?")
    val args = mutableListOf<Any>((parentCode?.length ?: 0) + 2)
    if (parentCode != null) {
        sql.append(" AND code LIKE ?")
        args.add("$parentCode%")
    }
    if (reqIndeed != 3) {
        sql.append(" AND reqIndeed = ?")
        args.add(reqIndeed.toString())
    }
    return DaoProvider.getSerCodeDao2().getSerCodeListBySQL(SimpleSQLiteQuery("$sql ORDER BY code", args.toTypedArray()))
        .distinctBy { it.code }
}
