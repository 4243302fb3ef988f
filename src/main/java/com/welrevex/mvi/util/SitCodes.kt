package com.welrevex.mvi.util

import com.welrevex.mvi.dao.bean.SitCode

/** Situation codes of basic.db: with no parent the first level (two-character codes), else the codes under the parent. */
fun getSitCodes(parentCode: String?): List<SitCode> =
    if (parentCode == null) DaoProvider.getSitCodeDao2().getSitCodeListByCodeLength(2)
    else DaoProvider.getSitCodeDao2().getSitCodeListLikeCode(parentCode + "_%")
