/*
 * Its captured generic type lets Gson parse JSON into a List of NewMsg.
 */
package com.welrevex.mvi.ui.activity

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.NewMsg

class NewMsgListTypeToken : TypeToken<List<NewMsg>>()
