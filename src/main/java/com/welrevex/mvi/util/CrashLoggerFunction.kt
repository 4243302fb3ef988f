/*
 * One shared handler that prints each throwable's stack trace it receives.
 */
package com.welrevex.mvi.util

internal object CrashLoggerFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
