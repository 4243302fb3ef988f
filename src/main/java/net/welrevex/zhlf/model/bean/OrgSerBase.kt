package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import java.util.Date

//机构服务基础信息
data class OrgSerBase(
    @field:SerializedName("ID") var id:String? = null,
    @field:SerializedName("UpdateTime") var updateTime:Date?= null,
    @field:SerializedName("CreateTime") var createTime:Date?= null,
    @field:SerializedName("DisableID") var disId:String? = null,
    @field:SerializedName("UserID") var userId:String? = null,
    @field:SerializedName("SerReq") var serReq:String? = null,
    @field:SerializedName("SerIndeed") var serInd:String? = null
)
