/*
 * A property reference to NetworkViewState.smsValidate. Its get casts the receiver to
 * NetworkViewState, throwing on any other type, and returns that field.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.http.NetworkViewState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * smsValidate属性
 */
internal object SmsValidateProperty : PropertyReference1Impl(
    NetworkViewState::class.java, "smsValidate", "getSmsValidate()Lcom/welrevex/mvi/entity/GetData;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NetworkViewState).smsValidate
    }
}
