/*
 * Gson type token for reading JSON into a Committee.
 */
package com.welrevex.mvi.ui.activity.staff

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.Committee

class CommitteeTypeToken : TypeToken<Committee>()
