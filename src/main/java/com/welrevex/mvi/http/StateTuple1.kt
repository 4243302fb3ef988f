package com.welrevex.mvi.http

/**
 * LiveData的临时包装类.
 */
data class StateTuple1<A>(val a: A)
