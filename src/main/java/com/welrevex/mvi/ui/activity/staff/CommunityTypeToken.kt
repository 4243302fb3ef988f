/*
 * Captures the type Coummunity as a Gson TypeToken for runtime deserialization.
 */
package com.welrevex.mvi.ui.activity.staff

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.Coummunity

class CommunityTypeToken : TypeToken<Coummunity>()
