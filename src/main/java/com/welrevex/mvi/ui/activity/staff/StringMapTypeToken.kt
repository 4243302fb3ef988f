/*
 * Lets Gson read JSON objects into Map<String, String> despite generic type erasure.
 */
package com.welrevex.mvi.ui.activity.staff

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
