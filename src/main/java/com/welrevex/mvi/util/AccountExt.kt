package com.welrevex.mvi.util

import com.welrevex.mvi.entity.UserKind

/**
 * The password screen offers the ID-card mode to a disabled person, whose user name is the ID
 * card number.
 */
fun AppUtils.shouldShowModeSwitch(): Boolean = getUser()?.userKind == UserKind.DisableUser

/** The name of the logged-in user's unit when it has the given code (as the login reply gave it), else "". */
fun AppUtils.getUnitNames(unitCode: String?): String =
    getUser()?.unit?.takeIf { it.unitCode == unitCode }?.unitName ?: ""
