/*
 * Queries the shared dictionary DAO for entries with data type "56", running the query again on
 * every invocation.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.util.DaoProvider

internal object PpcDetailedDictListProvider : () -> List<Dict> {
    override operator fun invoke(): List<Dict> {
        return DaoProvider.getDictDao2().getDictListFromDataType("56")
    }
}
