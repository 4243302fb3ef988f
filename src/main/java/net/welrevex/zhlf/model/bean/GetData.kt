/*
 * Maps a JSON reply envelope whose payload and extra arrive as plain strings.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName

class GetData {
    @SerializedName("IsSuccess")
    var isSuccess = false

    @SerializedName("Message")
    var message = ""

    @SerializedName("Data")
    var data = ""

    @SerializedName("Extra")
    var extra = ""

}
