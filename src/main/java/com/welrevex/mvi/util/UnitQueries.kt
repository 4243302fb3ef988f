package com.welrevex.mvi.util

import com.welrevex.mvi.dao.bean.Unit

/** Level of a unit from its code: "00001" is level 0, each ".xxxxx" one level more, so a village (35 characters) is the unit tree's last level (maxDepth 5). */
fun String.getUnitLevel(): Int = (length + 1) / 6 - 1

/** Units of basic.db for a unit picker: mode 0 the unit itself, mode 1 the units directly under it. */
fun queryUnits(unitCode: String, mode: Int): List<Unit> =
    if (mode == 0) DaoProvider.getUnitDao2().getUnitListByUnitCode(unitCode)
    else DaoProvider.getUnitDao2().getUnitByUnitCodeAndLength("$unitCode.%", unitCode.length + 6)

/** The name of the unit with this code; "" when unknown. */
fun String.unitNameOf(): String = AppUtils.unitName(this)
