package com.welrevex.mvi.relation

/** The tips of a service code: which one a page shows (need, service, supervision, analysis). */
class GetTip {
    enum class Tip { REQTIP, SERTIP, OVERSEERTIP, ANALYSETIP }
}
