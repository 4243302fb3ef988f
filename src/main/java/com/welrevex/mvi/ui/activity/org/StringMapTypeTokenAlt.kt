/*
 * Gives Gson the full generic type Map<String, String> through a subclass.
 */
package com.welrevex.mvi.ui.activity.org

import com.google.gson.reflect.TypeToken

class StringMapTypeTokenAlt : TypeToken<Map<String, String>>()
