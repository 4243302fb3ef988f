/*
 * Singleton function that loads dictionary entries through the DAO and returns them as a new
 * mutable list.
 */
package com.welrevex.mvi.ui.dialog

import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.util.DaoProvider
import kotlin.jvm.internal.Lambda

internal object BuilderDictListLambda : Lambda<MutableList<Dict>>(0),
    kotlin.jvm.functions.Function0<MutableList<Dict>> {
    override fun invoke(): MutableList<Dict> {
        // Runs the query by data type "56" again on every call.
        return DaoProvider.getDictDao2().getDictListFromDataType("56").toMutableList()
    }
}
