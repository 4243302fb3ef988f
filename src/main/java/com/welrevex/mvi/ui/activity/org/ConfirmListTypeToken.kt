package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.Confirm

/**
 * Gives Gson the full generic type List<Confirm> through a subclass.
 */
class ConfirmListTypeToken : TypeToken<List<Confirm>>()
