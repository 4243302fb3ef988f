/*
 * A property reference to NetworkViewState.smsCode. Its get casts the receiver to NetworkViewState
 * and returns that field.
 */
package com.welrevex.mvi.ui.activity.dis

import com.welrevex.mvi.http.NetworkViewState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * smsCode属性
 */
internal object SmsCodeProperty : PropertyReference1Impl(
    NetworkViewState::class.java, "smsCode", "getSmsCode()Lcom/welrevex/mvi/entity/GetData;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as NetworkViewState).smsCode
    }
}
