package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import java.util.Date

//机构服务详细信息

data class OrgSerDetail(
    @field:SerializedName("ID") var id:String? = null,
    @field:SerializedName("DisableID") var disId:String? = null,
    @field:SerializedName("UserID") var userId:String? = null,
    @field:SerializedName("UpdateTime") var updateTime:Date? = null,
    @field:SerializedName("CreateTime") var createTime:Date? = null,
    @field:SerializedName("SerIndDetail") var serDetail:String? = null,
    @field:SerializedName("SerDevDetail") var devDetail:String? = null,
    @field:SerializedName("Schemer") var schemer:String? = null,
    @field:SerializedName("SchemerPhone") var schemerPhone:String? = null,
    @field:SerializedName("SchemeTime") var schemerTime:String? = null,
    @field:SerializedName("DisableIdea") var rating:String? = null,
    @field:SerializedName("SerUpdateTime") var serUpdateTime:String? = null,
    @field:SerializedName("SerDepart") var serDepart:String? = null,
    @field:SerializedName("SerTime") var serTime:String? = null,
    @field:SerializedName("SerResult") var serResult:String? = null,
    @field:SerializedName("SerRemark") var serRemark:String? = null
)
