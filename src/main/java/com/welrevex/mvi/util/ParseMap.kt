package com.welrevex.mvi.util

/** A record's stored code map as a map (parseJsonMap: a JSON object or a code string). */
fun parseMap(text: String?): HashMap<String, String> = text.parseJsonMap()
