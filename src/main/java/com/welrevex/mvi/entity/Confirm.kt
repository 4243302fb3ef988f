/*
 * Holds a confirmation record whose fields are private with no accessors, so Gson reads and writes
 * them through reflection.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

    class Confirm {
        @SerializedName("UserID")
        private var UserID: String? = null
        @SerializedName("Code")
        private var code: String? = null
        @SerializedName("DeleteFlag")
        private var deleteFlag: String? = null
        @SerializedName("DisableID")
        private var disableID: String? = null
        @SerializedName("IsIndeed")
        private var isIndeed: String? = null

        /**
         * Gson parses this field into a Date using its configured date format, unlike the string
         * timestamps in AidSurvey.
         */
        @SerializedName("UpdateTime")
        private var updateTime: Date? = null

    }
