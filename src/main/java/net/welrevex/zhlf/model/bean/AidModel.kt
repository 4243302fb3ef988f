/*
 * Groups an application's DisBase record, its AidApply, its AidCode and its AidFile attachments
 * into one object that Gson parses; any part may be null.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import net.welrevex.zhlf.model.daobean.DisBase

data class AidModel(
    @SerializedName("DisBase") var disBase: DisBase? = null,
    @SerializedName("ApplyModel") var aidApply: AidApply? = null,
    @SerializedName("AidCode") var aidCode: AidCode? = null,
    @SerializedName("Apply_File") var aidFile: List<AidFile>? = null
)
