package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 业务小类
 */
@Entity(tableName = "SerCode")
data class SerCode(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int?,
    @ColumnInfo(name = "code")
    var code: String,  //代码
    @ColumnInfo(name = "name")
    var name: String,  //名称
    @ColumnInfo(name = "type")
    var type: String?,  //大类代码
    @ColumnInfo(name = "valCondition")
    var valCondition: String?,  //有效条件
    @ColumnInfo(name = "unitScope")
    var unitScope: String?,  //使用单位
    @ColumnInfo(name = "valType")
    val valType: String?,  //有效期类型
    @ColumnInfo(name = "remark")
    var remark: String?,  //备注
    @ColumnInfo(name = "baseFlag")
    var baseFlag: String?,  //是否基金（1是，0否）
    @ColumnInfo(name = "orgFlag")
    var orgFlag: String?,   //机构标志
    @ColumnInfo(name = "pccFlag")
    var pccFlag: String?,  //结算标志
    @ColumnInfo(name = "applyFlag")
    var applyFlag: String?,   //申请人必填（1是，0否）
    @ColumnInfo(name = "fundFlag")
    var fundFlag: String?,   //金额输入（1是，0否）
    @ColumnInfo(name = "projectFlag")
    var projectFlag: String?,   //单位内部编码（项目号）
    @ColumnInfo(name = "bodyFlag")
    var bodyFlag: String?,   //体检标志 1是 0否
    @ColumnInfo(name = "principal")
    var principal: String?,   //被保人标志 1是 0否
    @ColumnInfo(name = "nameTip")
    var nameTip: String?,   //申请标题标志 1是 0否
    @ColumnInfo(name = "reqTip")
    var reqTip: String?,   //申请原因标志 1是 0否
    @ColumnInfo(name = "serTip")
    var serTip: String?,   //服务描述标志 1是 0否
    @ColumnInfo(name = "overSeerTip")
    var overSeerTip: String?,   //服务后监督标志 1是 0否
    @ColumnInfo(name = "analyseTip")
    var analyseTip: String?,   //宣导材料标志 1是 0否
    @ColumnInfo(name = "photoFlag")
    var photoFlag: String?,   //是否需要参与人员照片上传 1是 0否
    @ColumnInfo(name = "photoMaxNum")
    var photoMaxNum: String?,   //照片上传最大数量
    @ColumnInfo(name = "provinceFlag")
    var provinceFlag: String?,   //省级项目（是否有市县小类） 1是 0否
    @ColumnInfo(name = "cityFlag")
    var cityFlag: String?,   //市级项目（是否可直接挂项目） 1是 0否
    @ColumnInfo(name = "countyFlag")
    var countyFlag: String?,   //县级项目（是否可直接挂项目） 1是 0否
    @ColumnInfo(name = "assessFlag")
    var assessFlag: String?,   //评估总结是否必填 1是 0否
    @ColumnInfo(name = "logicalCondition")
    var logicalCondition: String?,   //逻辑条件
    @ColumnInfo(name = "reqIndeed")
    var reqIndeed: String?  //签报是否必填事由。
)
