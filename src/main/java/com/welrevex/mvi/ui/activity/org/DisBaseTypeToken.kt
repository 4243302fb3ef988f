package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.dao.bean.DisBase

/**
 * Gives Gson the full generic type of DisBase through a subclass.
 */
class DisBaseTypeToken : TypeToken<DisBase>()
