/*
 * Gson type token for deserializing a list of Notice entities.
 */
package com.welrevex.mvi.ui.fragment

import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.entity.Notice

class NoticeListTypeToken : TypeToken<List<Notice>>()
