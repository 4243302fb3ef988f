/*
 * Gives Gson the full generic type Map<String, String> through a subclass.
 */
package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
