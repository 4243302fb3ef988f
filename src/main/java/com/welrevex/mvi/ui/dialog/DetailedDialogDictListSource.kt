/*
 * Loads the Dict rows for data type "56" through DaoProvider's second dict DAO on each call,
 * unfiltered.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.util.DaoProvider

object DetailedDialogDictListSource : () -> List<Dict> {
    override fun invoke(): List<Dict> {
        return DaoProvider.getDictDao2().getDictListFromDataType("56")
    }
}
