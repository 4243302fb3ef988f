/*
 * Bundles a DisBase record, an application, a code and a file list into one object that Gson fills
 * by the annotated keys; keys missing from the JSON leave fields null.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import com.welrevex.mvi.dao.bean.DisBase

data class AidModel(
    @SerializedName("DisBase")
    var disBase: DisBase? = null,

    @SerializedName("ApplyModel")
    var aidApply: AidApply? = null,

    @SerializedName("AidCode")
    var aidCode: AidCode? = null,

    @SerializedName("Apply_File")
    var aidFile: List<AidFile>? = null
)
