/*
 * Gives Gson the full generic type of OrgInfo through a subclass.
 */
package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.OrgInfo

class OrgInfoTypeToken : TypeToken<OrgInfo>()
