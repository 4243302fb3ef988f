package com.welrevex.mvi.ext

/** An ID card (or certificate) number with its middle hidden: "510122********2713"; null gives "". */
fun String?.maskIdCard(): String {
    if (this.isNullOrEmpty()) return ""
    if (length <= 10) return this
    return substring(0, 6) + "*".repeat(length - 10) + substring(length - 4)
}
