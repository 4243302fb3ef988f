package com.welrevex.mvi.util

/** The text as an Int, or [default] when it is null or not an integer. */
fun String?.toIntOr(default: Int): Int = parseIntOrDefault(this, default)
