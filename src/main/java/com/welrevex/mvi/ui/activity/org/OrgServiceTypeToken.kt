/*
 * Gives Gson the full generic type of OrgService through a subclass.
 */
package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.OrgService

class OrgServiceTypeToken : TypeToken<OrgService>()
