package com.welrevex.mvi.ui.dialog

import kotlin.jvm.internal.Lambda

internal class BuilderFundSourcesLambda(private val dialog: OrgDetailedDialog) : Lambda<MutableList<String>>(0),
    kotlin.jvm.functions.Function0<MutableList<String>> {
    override fun invoke(): MutableList<String> {
        // Names of the fund source dictionary entries, headed by the "not selected" entry
        val list = mutableListOf<String>()
        dialog.fundSourceList.forEach {
            // A null dataName throws NullPointerException here.
            list.add(it.dataName!!)
        }
        // The placeholder at index 0 shifts each dictionary entry i to position i+1.
        list.add(0, "未选择")
        return list
    }
}
