/*
 * Gson TypeToken for Disabled, capturing the same type as DisabledRecordTypeToken.
 */
package com.welrevex.mvi.ui.activity.staff

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.Disabled

class DisabledTypeToken : TypeToken<Disabled>()
